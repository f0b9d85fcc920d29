package com.selrotia.technology.activity.carbrands;

import java.util.Comparator;

public class ContactBrandItemComparator implements Comparator<ContactItemBrandInterface> {

	@Override
	public int compare(ContactItemBrandInterface lhs, ContactItemBrandInterface rhs) {
		// Puts any item with a null index first, but this breaks the Comparator contract when both
		// are null.
		if (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null)
            return -1;

        return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
	}

}
