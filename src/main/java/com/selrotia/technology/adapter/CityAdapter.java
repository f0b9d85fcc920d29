/*
 * Sorts the city items in place and builds a parallel list of their index strings.
 * ContactsBrandSectionIndexer works over that list, both to decide which rows show a letter header
 * and to answer the index bar's section queries. The adapter's row positions and the indexer's
 * positions agree only because both come from the same sorted list at construction.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.ContactItemBrandInterface;
import com.selrotia.technology.activity.carbrands.ContactsBrandSectionIndexer;
import com.selrotia.technology.widget.city.ContactItemComparator;
import com.selrotia.technology.widget.city.ContactItemInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cities of the picker, sorted by their index letter in the caller's own list, with the letter
 * shown on the first city of each letter; also the SectionIndexer of the list's index bar.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

	private int resource;
	private ContactsBrandSectionIndexer indexer;

	public CityAdapter(Context _context, int _resource, List<ContactItemInterface> _items) {
		super(_context, _resource, _items);
		resource = _resource;
		// Sorted in place, so the caller's list matches the rows.
		Collections.sort(_items, new ContactItemComparator());
		// Only the index string is copied into each BrandItem, which is all the indexer reads. The
		// list is built once, so later changes to the adapter's items do not reach the sections.
		List<ContactItemBrandInterface> indexes = new ArrayList<ContactItemBrandInterface>();
		for (ContactItemInterface item : _items) {
			indexes.add(new BrandItem(item.getItemForIndex(), null));
		}
		indexer = new ContactsBrandSectionIndexer(indexes);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemInterface item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		TextView sectionTextView = (TextView) convertView.findViewById(R.id.sectionTextView);
		// A header shows only where the section differs from the row above; for example, indexes
		// "Baoding", "Beijing", "Chengdu" give "B", none, "C". The GONE branch is needed because a
		// recycled row may still show an earlier header.
		if (indexer.isFirstItemInSection(position)) {
			sectionTextView.setText(indexer.getSectionTitle(item.getItemForIndex()));
			sectionTextView.setVisibility(View.VISIBLE);
		} else {
			sectionTextView.setVisibility(View.GONE);
		}
		// The name view is looked up inside infoRowContainer.
		TextView cityName = (TextView) convertView.findViewById(R.id.infoRowContainer)
				.findViewById(R.id.cityName);
		cityName.setText(item.getDisplayInfo());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return indexer.getSectionForPosition(position);
	}
}
