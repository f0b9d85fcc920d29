/*
 * Array adapter that sorts the given items in place by their index strings, then builds a section
 * indexer over the sorted list, so row positions match indexer positions. Rows are inflated from
 * brand_item when there is no recycled view. getView first shows or hides the row's section
 * header, then fills the body through populateDataForRow, which subclasses override. In search
 * mode every section header is hidden.
 */
package com.selrotia.technology.activity.carbrands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrotia.technology.R;

import java.util.Collections;
import java.util.List;

public class ContactBrandListAdapter extends ArrayAdapter<ContactItemBrandInterface> {

	private boolean inSearchMode = false;
	private ContactsBrandSectionIndexer indexer = null;
	
	public ContactBrandListAdapter(Context _context, int _resource, List<ContactItemBrandInterface> _items) {
		super(_context, _resource, _items);
		// Sorting must come before the indexer, which is built from the same, now sorted, list.
		Collections.sort(_items, new ContactBrandItemComparator());
		setIndexer(new ContactsBrandSectionIndexer(_items));
	}
	
	public TextView getSectionTextView(View rowView) {
        return (TextView) rowView
                .findViewById(R.id.text_brands);
    }

    public void showSectionViewIfFirstItem(View rowView,
    		ContactItemBrandInterface item, int position) {
        TextView sectionTextView = getSectionTextView(rowView);

        if (inSearchMode) {
            sectionTextView.setVisibility(View.GONE);
        } else if (indexer.isFirstItemInSection(position)) {
            String sectionTitle = indexer.getSectionTitle(item.getItemForIndex());
            sectionTextView.setText(sectionTitle);
            sectionTextView.setVisibility(View.VISIBLE);
        } else {
            sectionTextView.setVisibility(View.GONE);
        }
    }
    
    public void populateDataForRow(View parentView,
            ContactItemBrandInterface item, int position) {
        View infoView = parentView.findViewById(R.id.brand_infoRowContainer);
        TextView nicknameView = (TextView) infoView
                .findViewById(R.id.text_brand_values);
        nicknameView.setText(item.getItemForIndex());
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemBrandInterface rowItem = getItem(position);

        View rowView = convertView;
        // Recycled views are reused as they are, since the two calls below reset both the header
        // and the text.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.brand_item, null);

        }
        showSectionViewIfFirstItem(rowView, rowItem, position);
        populateDataForRow(rowView, rowItem, position);
        return rowView;
    }

    public boolean isInSearchMode() {
        return inSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

	public ContactsBrandSectionIndexer getIndexer() {
		return indexer;
	}

	public void setIndexer(ContactsBrandSectionIndexer indexer) {
		this.indexer = indexer;
	}
}
