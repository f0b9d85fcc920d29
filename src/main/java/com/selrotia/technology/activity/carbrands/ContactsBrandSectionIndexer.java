package com.selrotia.technology.activity.carbrands;

import android.widget.SectionIndexer;

import java.util.List;

/**
 * Sections "#", "A".."Z" of a sorted brand list, by the first letter of each item's index ("#" for
 * anything else); the SectionIndexer the index bar of ContactListViewImpl reads.
 */
public class ContactsBrandSectionIndexer implements SectionIndexer {

	// One string per character.
	private static final String[] SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("(?!^)");

	/**
	 * Kept as given, not copied. The order must already be grouped by section for
	 * getPositionForSection and isFirstItemInSection to hold.
	 */
	private final List<ContactItemBrandInterface> items;

	public ContactsBrandSectionIndexer(List<ContactItemBrandInterface> sortedItems) {
		items = sortedItems;
	}

	/**
	 * Null or empty index text goes to section 0 ("#"). Letters are upper-cased first, so "b" and
	 * "B" both give 2, and "Z" gives 26. Digits, other scripts and symbols also give 0.
	 */
	private static int sectionOf(String itemForIndex) {
		char c = itemForIndex == null || itemForIndex.isEmpty() ? '#'
				: Character.toUpperCase(itemForIndex.charAt(0));
		return c >= 'A' && c <= 'Z' ? c - 'A' + 1 : 0;
	}

	public String getSectionTitle(String itemForIndex) {
		return SECTIONS[sectionOf(itemForIndex)];
	}

	public boolean isFirstItemInSection(int position) {
		// Position 0 always opens a section, so the first row always carries a header.
		return position == 0 || getSectionForPosition(position) != getSectionForPosition(position - 1);
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	/** The first row of the section, or of the next one that has rows; the last row past them all. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < items.size(); i++) {
			if (getSectionForPosition(i) >= section) {
				return i;
			}
		}
		return items.size() - 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionOf(items.get(position).getItemForIndex());
	}
}
