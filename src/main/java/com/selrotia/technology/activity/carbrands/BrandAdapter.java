/*
 * Fills each brand row with the brand name from its bean and a fixed background image. It replaces
 * the parent adapter's row filling, which shows the index string, while sorting and section
 * headers still come from the parent.
 */
package com.selrotia.technology.activity.carbrands;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.technology.R;

import java.util.List;

public class BrandAdapter extends ContactBrandListAdapter {

	public BrandAdapter(Context _context, int _resource,
			List<ContactItemBrandInterface> _items) {
		super(_context, _resource, _items);
	}
	
	public void populateDataForRow(View parentView,
            ContactItemBrandInterface item, int position) {
        View infoView = parentView.findViewById(R.id.brand_infoRowContainer);
        TextView nicknameView = (TextView) infoView
                .findViewById(R.id.text_brand_values);
        ImageView imageView = (ImageView) infoView.findViewById(R.id.img_brands);
        // The cast assumes every list item is a BrandItem; any other implementation throws
        // ClassCastException.
        BrandItem brand = (BrandItem) item;
        String name = brand.brands().getName();
        nicknameView.setText(name);
        imageView.setBackgroundResource(R.drawable.del);
    }

}
