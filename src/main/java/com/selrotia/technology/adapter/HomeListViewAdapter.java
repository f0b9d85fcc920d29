/*
 * Fills home page rows from HomeKvPublictyBean.DataBean items. The text view shows the item's
 * links value, and the image view loads its image URL through the shared ImageLoader with a fade
 * animation. When the URL is empty, the row falls back to a bundled drawable. Image height is
 * derived from LBApp's display array on each bind.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

/**
 * 该适配器用于首页列表
 */
public class HomeListViewAdapter extends BaseListAdapter {

    /**
     * Reassigned on every getView and read only during that bind; the load listener uses holder1,
     * not this field.
     */
    private HomeKvPublictyBean.DataBean dataBean;

    public HomeListViewAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dataBean = (HomeKvPublictyBean.DataBean) mList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the root's layout_ attributes
            // apply while the ListView still does the attaching.
            convertView = mInflater.inflate(R.layout.item_home_listview_layout, parent, false);
            holder = new ViewHolder();
            // 汽车图片
            holder.usedcar_listview_item_img = (ImageView) convertView.findViewById(R.id.usedcar_listview_item_img);
            // 汽车名称
            holder.usedcar_listview_item_car_name = (TextView) convertView.findViewById(R.id.usedcar_listview_item_car_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.usedcar_listview_item_img.getLayoutParams();
        // Height is 0.208 of element 0 of getDisplayHightAndWightPx, e.g. 1920 gives 399.36, cast
        // down to 399 px; the cast of the params requires the image's parent to be a
        // RelativeLayout.
        params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.208);
        holder.usedcar_listview_item_img.setLayoutParams(params);

        holder.usedcar_listview_item_car_name.setText(dataBean.getLinks());

        // Final copy so the anonymous listener can reach the holder.
        final ViewHolder holder1 = holder;

        String imageUrl = dataBean.getImgUrl();
        // The load is bound to the row's image view, so a load the view no longer shows is dropped.
        // Empty or null URLs skip loading; a pending load is cancelled and the row shows the
        // layout's placeholder instead of the previous item's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, holder.usedcar_listview_item_img,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The bitmap is wrapped in a drawable and set before the fade starts,
                            // so the animation runs on the new image.
                            Drawable d = new BitmapDrawable(loadedImage);
                            holder1.usedcar_listview_item_img
                                    .setImageDrawable(d);
                            holder1.usedcar_listview_item_img
                                    .startAnimation(AnimationUtils
                                            .loadAnimation(context,
                                                    R.anim.image_fade_out));
                            holder1.usedcar_listview_item_img
                                    .setImageDrawable(d);
                        }
                    });
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.usedcar_listview_item_img);
            holder.usedcar_listview_item_img.setImageResource(R.drawable.usedcar_carimg);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView usedcar_listview_item_img;
        TextView usedcar_listview_item_car_name;
    }
}
