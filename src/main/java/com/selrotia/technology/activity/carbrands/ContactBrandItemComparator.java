package com.selrotia.technology.activity.carbrands;

import java.util.Comparator;

public class ContactBrandItemComparator implements Comparator<ContactItemBrandInterface> {

	@Override
	public int compare(ContactItemBrandInterface lhs, ContactItemBrandInterface rhs) {
		// Puts any item with a null index first; two null indexes are equal.
		if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null)
            return lhs.getItemForIndex() == rhs.getItemForIndex() ? 0 : lhs.getItemForIndex() == null ? -1 : 1;

        return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
	}

}
