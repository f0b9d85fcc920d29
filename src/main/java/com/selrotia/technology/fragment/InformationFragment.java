/*
 * Shows a news screen with a title bar, three tabs and a swipeable pager of three pre-inflated
 * pages; the first page holds a list of news items. Tapping a tab moves the pager, recolours the
 * tab labels and slides an underline, and selecting the first page by tap or swipe fetches the
 * first page of news again. Tapping a list row sends a click-count request for that item, then
 * opens a web screen with the item's link and title. Item data is read from the shared
 * LBDataManage singleton, and sizes come from the display dimensions held by LBApp.
 */
package com.selrotia.technology.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.news.InfoWebActivity;
import com.selrotia.technology.adapter.InfoAdapte;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.NewsInfoBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.DetailViewPage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Tab labels, the pager and the underline share one index space: 0, 1 and 2 refer to the same tab
 * in each.
 */
@SuppressLint("ResourceAsColor")
public class InformationFragment extends Fragment implements View.OnClickListener {
	private View view;
	private View news_title_layout;
	private DetailViewPage news_content_layout;
	private ArrayList<View> mViews;
	private View news_zixun_layout, news_gonglue_layout, news_carpaty_layout;
	private TextView usedcar_title_search;
	private TextView usedcar_title_adress;
	private TextView usedcar_title_user;
	private TextView hangye_zixun, gouche_gonglue, car_paty;
	private View news_title_blue_line;
	private ListView hangye_zixun_listview;
	private InfoAdapte adapte;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Last page reported by the pager's selection callback; setAnimation reads it to compute where
	 * the underline slides to.
	 */
	private int currentposition = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params come from inflation alone until the
		// fragment container attaches the returned view.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information, null);
		initLayout();
		return view;
	}

	@SuppressLint("NewApi")
	private void initLayout() {
		news_title_layout = view.findViewById(R.id.news_title_layout);
		mViews = new ArrayList<View>();
		news_content_layout = (DetailViewPage) view
				.findViewById(R.id.news_content_layout);
		usedcar_title_user = (TextView) view.findViewById(R.id.usedcar_title_user);
		usedcar_title_search = (TextView) view
				.findViewById(R.id.usedcar_title_search);
		usedcar_title_search.setText("资讯");
		usedcar_title_user.setBackground(null);
		news_gonglue_layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_gonglue_layout, null);
		news_zixun_layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_zixun_layout, null);
		news_carpaty_layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_carpaty_layout, null);
		hangye_zixun_listview = (ListView) news_zixun_layout
				.findViewById(R.id.hangye_zixun_listview);
		// The order in which pages are added fixes their pager index, which must match the tab
		// order used in onClick and setAnimation.
		mViews.add(news_zixun_layout);
		mViews.add(news_gonglue_layout);
		mViews.add(news_carpaty_layout);
		usedcar_title_adress = (TextView) view
				.findViewById(R.id.usedcar_title_adress);
		usedcar_title_adress.setVisibility(View.GONE);
		hangye_zixun = (TextView) view.findViewById(R.id.hangye_zixun);
		// The first tab starts highlighted to match the pager's initial item 0.
		hangye_zixun.setTextColor(getResources().getColor(R.color.zixun_title_blue));
		gouche_gonglue = (TextView) view.findViewById(R.id.gouche_gonglue);
		car_paty = (TextView) view.findViewById(R.id.car_paty);
		hangye_zixun.setOnClickListener(this);
		gouche_gonglue.setOnClickListener(this);
		car_paty.setOnClickListener(this);
		news_title_blue_line = view
				.findViewById(R.id.news_title_blue_line);
		adapte = new InfoAdapte(getActivity());
		
		hangye_zixun_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(getActivity() , InfoWebActivity.class);
				
				// The click-count request is asynchronous and its result is ignored, so the web
				// screen opens without waiting for it.
				initNumberData(position);
				// The row position indexes straight into the singleton's news list, so rows and
				// list entries must stay in the same order.
				it.putExtra("NEWS_URL", "http://news.carsite.example:8080/" + LBDataManage.getInstance().getNewsinfobean().getData().get(position).getLinks());
				it.putExtra("title", LBDataManage.getInstance().getNewsinfobean().getData().get(position).getTitle());
				startActivity(it);
			}
			
		});
		// The adapter must be set before setCurrentItem, because the pager has no pages to select
		// until then.
		news_content_layout.setAdapter(new MyPagerAdapter());
		news_content_layout
				.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		news_content_layout.setCurrentItem(0);
		// initData runs after the list view and adapter exist, since its success callback attaches
		// the adapter to the list.
		initData();
		adapterPicture();
	}
	
	private void initNumberData(int position) {
		// Each call replaces the shared lbhttp field with a new request object; the boolean passed
		// here differs from initData's.
		lbhttp = new LBHttpRequestImpl(getActivity() , false);
		RequestParams params = new RequestParams();
		// The item is identified by its publicityId taken from the same singleton entry the row
		// position selects.
		params.put("publicityId", LBDataManage.getInstance().getNewsinfobean().getData().get(position).getPublicityId());
		lbhttp.requestZiXunNumberHandler("http://news.carsite.example:8080/birdie/publicity/clickRate", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}
		});
	}
	
	private void initData() {
		lbhttp = new LBHttpRequestImpl(getActivity() , true);
		RequestParams params = new RequestParams();
		// Always asks for page index 0 with 10 items, so every refresh reloads the same first
		// page.
		params.put("pageIndex", "0");
		params.put("pageSize", "10");
		lbhttp.requestNewsHandler("http://news.carsite.example:8080/birdie/publicity/findList2", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The list receives its adapter only after a successful response; if the request
				// fails the list stays empty.
				hangye_zixun_listview.setAdapter(adapte);
			}
		});
	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Log.d("tag", "是第几页-----------" + position);
			// Only the first page triggers a refetch; moving to pages 1 or 2 just records the
			// position.
			if(position == 0) {
				initData();
			}
			currentposition = position;

		}
	}

	/**
	 * Serves the three views held in mViews: instantiateItem adds the view for a position to the
	 * pager and returns it as the page key, destroyItem removes it, and isViewFromObject matches
	 * by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object arg2) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {

			return mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so the pager keeps nothing across recreation through this
			// adapter.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Slides the underline in thirds of the display width: the start is index × width / 3, and the
	 * end depends on the direction relative to currentposition.
	 */
	private void setAnimation(int index) {
		int startwidth = 0;
		// Index 1 of the display array is used as the horizontal extent here and in
		// adapterPicture.
		int indexwidth = LBApp.getInstance().getDisplayHightAndWightPx()[1];
		if (index == 0) {
			startwidth = 0;
		}
		if (index == 1) {
			startwidth = indexwidth / 3;
		}
		if (index == 2) {
			startwidth = indexwidth * 2 / 3;
		}
		int endwidth = 0;
		// Moving right ends at index × width / 3; otherwise the end is the start plus the signed
		// step count times one third of the width.
		if (index - currentposition > 0) {
			endwidth = index * indexwidth / 3;
		} else {
			endwidth = startwidth + (index - currentposition) * indexwidth / 3;
		}
		Log.d("tag", "移动了-----------" + startwidth + "===" + endwidth + "==="
				+ index + "=====" + currentposition);
		TranslateAnimation animation = new TranslateAnimation(startwidth,
				endwidth, 0, 0);
		animation.setDuration(200);
		// fillAfter keeps the underline drawn at the end offset after the 200 ms animation, since
		// the view's layout position never changes.
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});
		news_title_blue_line.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// Each tab case selects its page, sets its own label to blue and the other two to black,
		// then animates the underline to that index.
		switch (v.getId()) {
		case R.id.hangye_zixun:
			news_content_layout.setCurrentItem(0);
			hangye_zixun.setTextColor(getResources().getColor(R.color.zixun_title_blue));
			gouche_gonglue.setTextColor(getResources().getColor(R.color.black_text));
			car_paty.setTextColor(getResources().getColor(R.color.black_text));
			setAnimation(0);
			// Only the first tab refetches news on tap; the pager's selection callback can fetch
			// again for the same move.
			initData();
			break;
		case R.id.gouche_gonglue:
			news_content_layout.setCurrentItem(1);
			hangye_zixun.setTextColor(getResources().getColor(R.color.black_text));
			gouche_gonglue.setTextColor(getResources().getColor(R.color.zixun_title_blue));
			car_paty.setTextColor(getResources().getColor(R.color.black_text));
			setAnimation(1);
			break;
		case R.id.car_paty:
			news_content_layout.setCurrentItem(2);
			hangye_zixun.setTextColor(getResources().getColor(R.color.black_text));
			gouche_gonglue.setTextColor(getResources().getColor(R.color.black_text));
			car_paty.setTextColor(getResources().getColor(R.color.zixun_title_blue));
			setAnimation(2);
			break;
		default:
			break;
		}

	}
	
	private void adapterPicture() {
		// The casts require these views to sit inside LinearLayouts. With a 1080 × 1920 display
		// the underline becomes 324 px wide, the title bar 144 px tall and the tab row 117 px
		// tall.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) news_title_blue_line.getLayoutParams();
		params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.30);
		news_title_blue_line.setLayoutParams(params);
		LinearLayout.LayoutParams news_title_layout_params = (LinearLayout.LayoutParams) news_title_layout.getLayoutParams();
		news_title_layout_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.075);
		news_title_layout.setLayoutParams(news_title_layout_params);
		LinearLayout new_title_layout = (LinearLayout) view.findViewById(R.id.new_title_layout);
		LinearLayout.LayoutParams new_title_layout_params = (LinearLayout.LayoutParams) new_title_layout.getLayoutParams();
		new_title_layout_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.061);
		new_title_layout.setLayoutParams(new_title_layout_params);
	}
}
