/*
 * Orders items by their index strings in natural String order; if either index is null, the result
 * is -1 whichever argument it is.
 */
package com.selrotia.technology.widget.city;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

    @Override
    public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
        if (lhs.getItemForIndex() != null && rhs.getItemForIndex() != null)
            return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		return -1;	
    }

}
