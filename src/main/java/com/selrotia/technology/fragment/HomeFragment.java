/*
 * Builds the home screen: an auto-rotating banner with indicator dots, a list of promotion
 * entries, and buttons that open the sell-car and brand-search screens. The views are looked up in
 * initViews, sized from screen dimensions in initViewAdapter, and wired in initControl, which also
 * sends the list request. When that request succeeds, setViewValue fills the banner, the dots and
 * the list, then starts a background thread. That thread and the main-thread handler share the
 * index in what, while isContinue and isDestroyed let touch events and onDestroy pause or stop the
 * rotation.
 */
package com.selrotia.technology.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.active.ActiveActivity;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.activity.home.SellCarsActivity;
import com.selrotia.technology.adapter.HomeKVAdapter;
import com.selrotia.technology.adapter.HomeListViewAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.AndroidUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private HomeListViewAdapter homeListViewAdapter;
    private LBHttpRequestInterface lbhttp;
    private ImageView button_sell_car;
    private ImageView button_buy_car;
    private ViewPager kvPager;
    private ViewGroup group;
    private ListView listview_home_active;
    private ImageView[] imageViews = null;
    private ImageView imageView = null;
    /**
     * Cleared by the pager's touch listener while a finger is down or moving, so the banner thread
     * stops advancing pages; volatile so that thread sees the change.
     */
    private volatile boolean isContinue = true;
    private volatile boolean isDestroyed;
    /**
     * Index of the next banner page. The banner thread advances it, and onPageSelected overwrites
     * it from the main thread, hence the atomic type.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private List<HomeKvPublictyBean.DataBean> dataList;
    private ImageView img_home_search;
    private ScrollView scrollview_home;

    private RelativeLayout usedcar_detail_kv_layout;
    private ImageView home_search_user;
    private RelativeLayout relative_car;
    private RelativeLayout relative_find;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initViews() {
        // Each lookup below goes through getContent(), so it depends on the base class having
        // already inflated the view from getContentView.
        super.initViews();
        lbhttp = new LBHttpRequestImpl(getContext(), true);
        kvPager = (ViewPager)getContent().findViewById(R.id.home_kv_store_img);
        group = (ViewGroup) getContent().findViewById(R.id.home_kv_viewGroup);
        scrollview_home = (ScrollView)getContent().findViewById(R.id.scrollview_home);
        button_sell_car = (ImageView) getContent().findViewById(R.id.button_sell_car);
        button_buy_car = (ImageView) getContent().findViewById(R.id.button_buy_car);
        listview_home_active = (ListView) getContent().findViewById(R.id.listview_home_active);
        usedcar_detail_kv_layout = (RelativeLayout)getContent().findViewById(R.id.usedcar_detail_kv_layout);

        img_home_search = (ImageView)getContent().findViewById(R.id.img_home_search);
        home_search_user = (ImageView)getContent().findViewById(R.id.home_search_user);
        relative_car = (RelativeLayout)getContent().findViewById(R.id.relative_car);
        relative_find = (RelativeLayout)getContent().findViewById(R.id.relative_find);

    }

    @Override
    public void initViewAdapter() {
        super.initViewAdapter();
        //kv
        LinearLayout.LayoutParams kv_params = (LinearLayout.LayoutParams) usedcar_detail_kv_layout.getLayoutParams();
        // Index 0 of the display-size array is used for every height in this method and index 1
        // for every width. With 1920 at index 0, the banner height is (int)(1920 × 0.416) =
        // (int)798.72 = 798 px; the cast truncates.
        kv_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]* 0.416);
        usedcar_detail_kv_layout.setLayoutParams(kv_params);

        RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) home_search_user.getLayoutParams();
        home_search_user_params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]* 0.086);
        home_search_user_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]* 0.058);
        home_search_user.setLayoutParams(home_search_user_params);

        RelativeLayout.LayoutParams car_params = (RelativeLayout.LayoutParams) button_buy_car.getLayoutParams();
        car_params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]* 0.176);
        car_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]* 0.116);
        button_buy_car.setLayoutParams(car_params);
        // Both buttons get the same LayoutParams object, so they always have the same size.
        button_sell_car.setLayoutParams(car_params);

        //大的布局
        LinearLayout.LayoutParams relative_car_params = (LinearLayout.LayoutParams) relative_car.getLayoutParams();
        relative_car_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]* 0.069);
        relative_car.setLayoutParams(relative_car_params);

        //大的布局

        LinearLayout.LayoutParams relative_find_params = (LinearLayout.LayoutParams) relative_find.getLayoutParams();
        relative_find_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]* 0.104);
        relative_find.setLayoutParams(relative_find_params);

    }

    @Override
    public void initControl() {
        super.initControl();
        button_sell_car.setOnClickListener(this);
        button_buy_car.setOnClickListener(this);
        img_home_search.setOnClickListener(this);
        // The list starts empty and is filled only when the request below succeeds.
        dataList = new ArrayList<>();
        homeListViewAdapter = new HomeListViewAdapter(getContext(),dataList);
        listview_home_active.setAdapter(homeListViewAdapter);
        AndroidUtil.setListViewHeightBasedOnChildren(listview_home_active);
        listview_home_active.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                HomeKvPublictyBean.DataBean  dataBean = (HomeKvPublictyBean.DataBean)parent.getItemAtPosition(position);
                if(dataBean != null) {
                    Intent intent = new Intent(context, ActiveActivity.class);
                    // This compiles only because DataBean is Serializable or Parcelable; the whole
                    // bean goes to ActiveActivity under the key "dataBean".
                    intent.putExtra("dataBean", dataBean);
                    startActivity(intent);

                }

            }

        });

        kvPager.setOnPageChangeListener(new GuidePageChangeListener());
        kvPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Pauses auto-rotation while the user drags the banner.
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        // Any other action, such as a cancelled gesture, resumes rotation, so an
                        // interrupted drag cannot leave the banner stuck.
                        isContinue = true;
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

        //活动专场
        RequestParams params = new RequestParams();
        // Requests the first page of at most 5 entries; the page index starts at 0.
        params.put("pageIndex",String.valueOf(0));
        params.put("pageSize",String.valueOf(5));
        lbhttp.requestpublicityfindListHandler("http://www.backend.example:8080/birdie/publicity/findList", params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Toast.makeText(context,"请求成功",Toast.LENGTH_LONG).show();
                // The response string is ignored here. setViewValue reads the bean from
                // LBDataManage.
                setViewValue();
            }

        });
    }

    /**
     * 设置控件的数据值
     */
    private void setViewValue(){
        // Runs on success of the list request. It assumes the bean and its banner list are
        // present, and sets up the dots, the pager, the list and the rotation thread in that
        // order.
        HomeKvPublictyBean homeKvPublictyBean = LBDataManage.getInstance().getHomeKvPublictyBean();
        // 将点点加入到ViewGroup中
        imageViews = new ImageView[homeKvPublictyBean.getDatakv().size()];
        // Every dot shares this single 20×5 px params object, which has 3 px margins on all sides.
        LinearLayout.LayoutParams lpMargin = new LinearLayout.LayoutParams(20, 5);
        lpMargin.setMargins(3, 3, 3, 3);
        for (int i = 0; i < homeKvPublictyBean.getDatakv().size(); i++) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(lpMargin);
            imageViews[i] = imageView;
            // Dot 0 starts highlighted, matching the pager's initial page 0.
            if(i==0){
                imageViews[i].setBackgroundResource(R.drawable.page1);
            }else{
                imageViews[i].setBackgroundResource(R.drawable.page2);
            }
            group.addView(imageViews[i]);

        }
        kvPager.setAdapter(new HomeKVAdapter(homeKvPublictyBean.getDatakv(), context));
        // The field is replaced by the bean's list, and the adapter is told to use that new list.
        dataList = homeKvPublictyBean.getData();
        homeListViewAdapter.changeDataList(dataList);
        AndroidUtil.setListViewHeightBasedOnChildren(listview_home_active);
        // Scrolls the outer ScrollView to y = 20 after the list's height has been reset.
        scrollview_home.smoothScrollTo(0,20);

        // A background thread drives the banner until the fragment is destroyed. Each time
        // isContinue is set, it posts the current index to viewHandler and then advances the index.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until onDestroy sets isDestroyed. Because of the 3 s sleep in whatOption,
                // it can take up to 3 s to notice.
                while (!isDestroyed) {
                    if (isContinue) {
                        // Sends the index to viewHandler instead of calling setCurrentItem
                        // directly, so the pager is changed only on the handler's thread.
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            }
        }).start();
    }
    /**
     * 循环图片下的点点
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            //为了线程同步
            what.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                // Highlights the dot at the selected position and sets every other dot to the
                // plain drawable. For 3 dots and position 1, dots 0 and 2 get page2 and dot 1 gets
                // page1.
                imageViews[position].setBackgroundResource(R.drawable.page1);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.page2);
                }
            }
        }
    }
    /**
     * 让图片循环轮播
     */
    @SuppressLint("HandlerLeak")
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            kvPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Advances the shared index with wrap-around, then sleeps 3 s, which sets the rotation period.
     * With 3 banner images the index goes 0 → 1 → 2 → 3, which is greater than 2, so it resets to
     * 0.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            // With zero images the limit is −1, so the index always resets to 0.
            what.getAndSet(0);
        }
        try {
            // If the sleep is interrupted, the interruption is ignored, and the loop simply goes
            // on to the next pass.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner thread's loop on its next check; the flag is volatile so that thread
        // sees it.
        isDestroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sell_car:
                /**
                 * 我要卖车
                 */
                Intent sellCarInten = new Intent(getContext(), SellCarsActivity.class);

                // Unlike the search case, this launches through the fragment's Context rather than
                // Fragment.startActivity.
                getContext().startActivity(sellCarInten);
                break;
            case R.id.img_home_search:
                //跳转到按品牌搜索界面
                Intent intent = new Intent(getContext(), SerachByBrandActivity.class);
                startActivity(intent);
                break;
            case R.id.button_buy_car:
                /**
                 * 我要买车
                 */
                Toast.makeText(context, "我要买车", Toast.LENGTH_LONG).show();

                break;
            // Ids without a case here, including relative_car and relative_find, are ignored; this
            // method only receives clicks from the three views registered in initControl.
            default:
                break;
        }
    }

}
