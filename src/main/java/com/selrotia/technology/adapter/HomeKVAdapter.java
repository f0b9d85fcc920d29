/*
 * Feeds a ViewPager one inflated page per banner item and loads each page's image through
 * ImageLoader. instantiateItem adds each page to the container, and destroyItem removes it.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The home banner: one page per banner item, showing its image.
 */
public class HomeKVAdapter extends PagerAdapter {
	private List<HomeKvPublictyBean.DataBean> list;
	private Context context;

	public HomeKVAdapter(List<HomeKvPublictyBean.DataBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check tells the
		// pager which view belongs to which key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without attaching and then added by hand, so the returned view is
		// exactly the one in the container.
		View page = LayoutInflater.from(context).inflate(R.layout.diantai_layout, container, false);
		ImageView image = (ImageView) page.findViewById(R.id.diantai_viewpager_imageview);
		ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), image);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
