/*
 * Shows a paged list of car stores from a shop-list endpoint, filtered by region, a sort choice
 * and a service type, and sends the device coordinates when they are known. A Baidu location
 * client starts in initValues, and each fix it delivers is stored in mLocation and triggers
 * onRefreshData, which reloads page 0. Each of the three header bars toggles its own drop-down
 * popup and closes the other two. A pick in a popup updates cityParent and cityChild, sport or
 * serveType, relabels the header and reloads. Pull-to-refresh and load-more send the same request
 * after a 200 ms delay, and the list data is read from the shared LBDataManage store, not from the
 * reply text. Tapping a row opens the store detail screen with that row's shop id.
 */
package com.selrotia.technology.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.adapter.CarStoreAdapter;
import com.selrotia.technology.adapter.CarStoresServiceAdapter;
import com.selrotia.technology.adapter.CarStoresSportAdapter;
import com.selrotia.technology.adapter.CityPChildAdapter;
import com.selrotia.technology.adapter.CityParentAdapter;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreData;
import com.selrotia.technology.bean.CityBean;
import com.selrotia.technology.bean.CityValueBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the three filter headers. The popups and their adapters are
 * built on first open and reused after that. The list, the adapter and the paging state are shared
 * by the location callback, the filter callbacks and both pull actions.
 */
public class CarStoresFragment extends BaseFragment implements View.OnClickListener {
    private TextView usedcar_title_user;
    private TextView usedcar_title_search;
    private LinearLayout linear_price_text;
    private TextView text_price;
    /**
     * Built on the first tap of the region header and kept for reuse, so its lists keep the last
     * province shown.
     */
    private PopupWindow mCityPopupWindow;
    private ListView listview_parent;
    private ListView listview_child;
    /**
     * Cities of the province last tapped; it is replaced by that province's own list on each tap,
     * not filled in place.
     */
    private List<String> listChild;
    private CityParentAdapter cityParentAdapter;
    private CityPChildAdapter cityPChildAdapter;

    private ImageView img_area;
    private ImageView img_default;
    private ImageView img_maintenance;

    private LBHttpRequestInterface lbhttp;

    private LinearLayout linear_levle_text;
    private LinearLayout linear_age_text;
    private LinearLayout usedcar_title_navigation_layout;

    private TextView text_levle;
    private ListView listview_sport;
    private ListView listview_service;
    private PopupWindow mSportPopupWindow;
    private PopupWindow mServicePopupWindow;
    private PullableListView listview_car_store;
    /**
     * Zero-based page sent to the server. Each full reload resets it to 0, and each load-more
     * raises it by one, so two successful pulls after a reload send 1 and then 2.
     */
    private int pageIndex=0;
    /**
     * Items per page; every reload sets it back to 10, and nothing in this class sets any other
     * value.
     */
    private int pageSize=10;
    /**
     * Backs the adapter. It is created empty in initControl, then replaced by the list object from
     * the shared store after a reload that returns data.
     */
    private List<CarStoreData> carStoreDataList;
    private CarStoreAdapter carStoreAdapter;
    private PullToRefreshLayout refresh_view;
    private ImageView img_error;
    private TextView usedcar_title_adress;
    private TextView text_age;
    private CarStoresSportAdapter carStoresSportAdapter;
    private CarStoresServiceAdapter carStoresServiceAdapter;
    /**
     * Position tapped in the sort popup, sent as the key parameter; it starts at 0, the same value
     * the first entry gives.
     */
    private int sport=0;
    /**
     * Position tapped in the service popup, 0 to 3 for its four entries, sent as serveType; with
     * no pick it is 0, the same as the first entry.
     */
    private int serveType=0;
    /**
     * Province name sent as province; null until a region is picked, and an empty string after the
     * all-country entry.
     */
    private String cityParent;
    /**
     * City name sent as city; empty when the whole province or the whole country is chosen.
     */
    private String cityChild;
    private LocationClient mLocClient;
    /**
     * Latest fix from the location client; while it is null, requests send empty nowLon and
     * nowLat.
     */
    private BDLocation mLocation;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Ignores the inflater passed in and builds the layout from the hosting activity's
        // context, with no parent view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_car_stores,null);
    }

    @Override
    public void initValues() {
        super.initValues();
        // The request helper is built before gpsLoction, because the location callback can start a
        // request through it at any time after that call.
        lbhttp = new LBHttpRequestImpl(getContext(),true);
        gpsLoction();
    }
    /**
     * Sets up the location client and ties each delivered fix to a full reload, so the first
     * automatic fetch of the list waits for the client to deliver a location.
     */
    private void gpsLoction() {

        // 定位初始化
        mLocClient = new LocationClient(context);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for address details with each fix; no address field is read anywhere in this class.
        option.setAddrType("all");
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
        // The listener runs on every fix, so each new location resets paging and throws away any
        // later pages already loaded.
        mLocClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stored before the reload so the request built in onRefreshData carries these
                // coordinates.
                mLocation = location;
                // Needs carStoreDataList and carStoreAdapter, which initControl creates.
                onRefreshData();
            }

            @Override
            public void onReceivePoi(BDLocation poiLocation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so that no fix reloads the list after the fragment is destroyed.
        mLocClient.stop();
        mLocClient = null;
    }

    @Override
    public void initViews() {
        super.initViews();
        img_area = (ImageView) getContent().findViewById(R.id.img_area);
        img_default = (ImageView) getContent().findViewById(R.id.img_default);
        img_maintenance = (ImageView) getContent().findViewById(R.id.img_maintenance);
        usedcar_title_user = (TextView) getContent().findViewById(R.id.usedcar_title_user);
        usedcar_title_search = (TextView) getContent().findViewById(R.id.usedcar_title_search);
        text_price = (TextView) getContent().findViewById(R.id.text_price);
        text_levle = (TextView) getContent().findViewById(R.id.text_levle);
        text_age = (TextView) getContent().findViewById(R.id.text_age);
        refresh_view = (PullToRefreshLayout) getContent().findViewById(R.id.refresh_view);
        listview_car_store = (PullableListView) getContent().findViewById(R.id.listview_car_store);
        linear_price_text = (LinearLayout) getContent().findViewById(R.id.linear_price_text);
        usedcar_title_navigation_layout = (LinearLayout) getContent().findViewById(R.id.usedcar_title_navigation_layout);
        linear_levle_text = (LinearLayout) getContent().findViewById(R.id.linear_levle_text);
        linear_age_text = (LinearLayout) getContent().findViewById(R.id.linear_age_text);
        img_error = (ImageView) getContent().findViewById(R.id.img_error);
        usedcar_title_adress= (TextView) getContent().findViewById(R.id.usedcar_title_adress);
    }

    @Override
    public void initControl() {
        super.initControl();
        //	/birdie/shop/findList(pageIndex, pageSize, nowLon, nowLat, serveType, key, province, city)
        usedcar_title_adress.setVisibility(View.GONE);
        // unfold marks a closed popup and shrink an open one; all three popups start closed.
        img_area.setBackgroundResource(R.drawable.unfold);
        img_default.setBackgroundResource(R.drawable.unfold);
        img_maintenance.setBackgroundResource(R.drawable.unfold);
        linear_price_text.setOnClickListener(this);
        linear_levle_text.setOnClickListener(this);
        linear_age_text.setOnClickListener(this);
        usedcar_title_user.setVisibility(View.GONE);
        usedcar_title_search.setText("门店");
        refresh_view.setOnRefreshListener(myListener);
        // Must exist before any reload, since onRefreshData and the refresh handler clear this
        // list and pass it to the adapter.
        carStoreDataList=new ArrayList<>();
        carStoreAdapter=new CarStoreAdapter(context,carStoreDataList);
        listview_car_store.setAdapter(carStoreAdapter);
        listview_car_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view. A null item, which a header or footer row
                // can give, opens nothing.
                CarStoreData carStoreData=(CarStoreData) parent.getItemAtPosition(position);
                if (carStoreData!=null){
                    Intent intent=new Intent(context,CarStoresDetailActivity.class);
                    // The detail screen gets only the shop id, under the key carStoreDataId.
                    intent.putExtra("carStoreDataId",carStoreData.getShopId());
                    startActivity(intent);
                }

            }
        });
        // Any touch on the pull layout hides the error or no-data image. Returning false leaves
        // the event to the layout, so pulling still works.
        refresh_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                img_error.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Both actions wait 200 ms through a Handler before requesting, and both send the same filter
     * and location parameters as onRefreshData.
     */
    PullToRefreshLayout.OnRefreshListener myListener=new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The Handler is bound to the thread that calls onRefresh, so handleMessage and the
            // request start run there after the delay.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Same reset as onRefreshData: page 0, size 10, and the shown list emptied
                    // before the reply arrives.
                    pageIndex=0;
                    pageSize=10;
                    carStoreDataList.clear();
                    carStoreAdapter.changeDataList(carStoreDataList);
                    //	/birdie/shop/findList(pageIndex, pageSize, nowLon, nowLat, serveType, key, province, city)
                    RequestParams params = new RequestParams();
                    params.put("pageIndex", String.valueOf(pageIndex));
                    params.put("pageSize", String.valueOf(pageSize));
                    params.put("province", cityParent);
                    params.put("city", cityChild);
                    params.put("serveType",String.valueOf(serveType));
                    params.put("key",String.valueOf(sport));
                    if (mLocation!=null){
                        params.put("nowLon", String.valueOf( mLocation.getLongitude()));
                        params.put("nowLat", String.valueOf(mLocation.getLatitude()));
                    }else {
                        params.put("nowLon", "");
                        params.put("nowLat", "");
                    }
                    lbhttp.requestCarStoreListHandler("http://api.carshop.example:8080/birdie/shop/findList",params,new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            // The pull header finishes with state 0 for every reply, the error
                            // reply included, so it never stays open once a reply comes.
                            pullToRefreshLayout.refreshFinish(0);
                            // The helper reports a failed request as the literal text error; this
                            // shows the network image and keeps the emptied list.
                            if(s.equals("error")){
                                img_error.setVisibility(View.VISIBLE);
                                img_error.setBackgroundResource(R.drawable.outwork);
                            }else{
                                // The refresh request fills a shared store on LBDataManage, so the
                                // list is read from there rather than parsed from s. The field is
                                // replaced, not copied into, which means the adapter and later
                                // load-more calls work on that same list object. A reply without a
                                // list leaves the field on the list cleared above.
                                if (LBDataManage.getInstance().getCarStoreBean().getData()!=null){
                                    carStoreDataList=LBDataManage.getInstance().getCarStoreBean().getData();
                                }
                                // An empty result shows the no-data image but, unlike
                                // onRefreshData, no toast; the adapter is updated either way.
                                if (carStoreDataList.size()==0){
                                    img_error.setVisibility(View.VISIBLE);
                                    img_error.setBackgroundResource(R.drawable.nodate);
                                }
                                carStoreAdapter.changeDataList(carStoreDataList);
                            }

                        }
                    });
                }
            }.sendEmptyMessageDelayed(0, 200);
        }

        // Asks for the next page with the current filters and appends it, leaving the items
        // already shown in place.
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Raised before the request, so after a reload the first load-more sends page
                    // 1. An error reply takes it back to 0, and the next pull sends 1 again.
                    pageIndex++;
                    //	/birdie/shop/findList(pageIndex, pageSize, nowLon, nowLat, serveType, key, province, city)
                    RequestParams params = new RequestParams();
                    params.put("pageIndex", String.valueOf(pageIndex));
                    params.put("pageSize", String.valueOf(pageSize));
                    params.put("province", cityParent);
                    params.put("city", cityChild);
                    params.put("serveType",String.valueOf(serveType));
                    params.put("key",String.valueOf(sport));
                    if (mLocation!=null){
                        params.put("nowLon", String.valueOf( mLocation.getLongitude()));
                        params.put("nowLat", String.valueOf(mLocation.getLatitude()));
                    }else {
                        params.put("nowLon", "");
                        params.put("nowLat", "");
                    }
                    lbhttp.requestCarStoreListHandler("http://api.carshop.example:8080/birdie/shop/findList",params,new AsyncHttpResponseHandler() {
                        // Held per request, since each load-more makes a new handler; it keeps a
                        // second reply to the same request from stepping the page back twice.
                        private boolean failed;

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                                // A failure comes as "error", then maybe as the helper's cached
                                // reply, an earlier page: neither is added, and the page is asked
                                // for again on the next pull.
                                if (!failed && s.equals("error")){
                                    failed=true;
                                    pageIndex--;
                                }
                                // A page with at least one item is appended and the footer
                                // finishes with state 0. An empty page, or a reply without a
                                // list, finishes with state 1. pageIndex stays incremented for
                                // either, so the next load-more asks for the page after it.
                                if (!failed && LBDataManage.getInstance().getCarStoreBean().getData()!=null && LBDataManage.getInstance().getCarStoreBean().getData().size()>0){
                                    // Appends into the list the adapter shows; after a reload that
                                    // returned data, this is the shared store's list object.
                                    carStoreDataList.addAll(LBDataManage.getInstance().getCarStoreBean().getData());
                                    carStoreAdapter.changeDataList(carStoreDataList);
                                    refresh_view.loadmoreFinish(0);
                                }else{
                                    refresh_view.loadmoreFinish(1);
                                }


                            }
                    });
                }


            }.sendEmptyMessageDelayed(0, 200);
        }
    };

    /**
     * Full reload, used by the location callback and by every filter pick. It resets paging,
     * empties the shown list at once, then requests page 0 with the current region, sort, service
     * and coordinates.
     */
    private void onRefreshData() {
        pageIndex=0;
        pageSize=10;
        carStoreDataList.clear();
        // The adapter is told at once, so stale rows vanish before the reply comes.
        carStoreAdapter.changeDataList(carStoreDataList);
        //	/birdie/shop/findList(pageIndex, pageSize, nowLon, nowLat, serveType, key, province, city)
        RequestParams params = new RequestParams();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("province", cityParent);
        params.put("city", cityChild);
        params.put("serveType",String.valueOf(serveType));
        params.put("key",String.valueOf(sport));
        // Without a fix the coordinates are sent as empty strings rather than left out.
        if (mLocation!=null){
            params.put("nowLon", String.valueOf( mLocation.getLongitude()));
            params.put("nowLat", String.valueOf(mLocation.getLatitude()));
        }else {
            params.put("nowLon", "");
            params.put("nowLat", "");
        }
        lbhttp.requestCarStoreListHandler("http://api.carshop.example:8080/birdie/shop/findList",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An error reply shows the network image and keeps the emptied list; this path has
                // no pull header or footer to finish.
                if(s.equals("error")){
                    img_error.setVisibility(View.VISIBLE);
                    img_error.setBackgroundResource(R.drawable.outwork);
                }else{
                    // The list object is taken from the shared store, so a later load-more appends
                    // straight into it. Null or empty shows the no-data image and a toast, and
                    // leaves the adapter and the field on the list cleared above.
                    if (LBDataManage.getInstance().getCarStoreBean().getData()!=null){
                        carStoreDataList=LBDataManage.getInstance().getCarStoreBean().getData();
                    }
                    if (carStoreDataList==null || carStoreDataList.size()==0){
                        img_error.setVisibility(View.VISIBLE);
                        img_error.setBackgroundResource(R.drawable.nodate);
                        MyToast.Toast(context,"当前没有数据");
                    }else{
                        // Data hides any earlier error image; the pull-refresh path leaves that to
                        // the touch listener instead.
                        img_error.setVisibility(View.GONE);
                        carStoreAdapter.changeDataList(carStoreDataList);
                    }
                }
            }
        });
    }
    /**
     * Builds the region popup once: a province list from the city data in LBDataManage, and a city
     * list that starts empty and fills when a province is tapped. Without city data neither list
     * gets an adapter, and the popup opens empty.
     */
    private  void   initPopuptWindow() {
        View  popupWindow  =  LayoutInflater.from(context).inflate(R.layout.fragment_city_popupwindow, null );
        listview_parent = (ListView) popupWindow.findViewById(R.id.listview_parent);
        listview_child= (ListView) popupWindow.findViewById(R.id.listview_child);
        popupWindow.getBackground().setAlpha(157);
        CityBean cityBean= LBDataManage.getInstance().getCityBean();
        if (cityBean!=null){
            //设置监听
            cityParentAdapter=new CityParentAdapter(context,cityBean.getData(),onChangeParentListView);
            listview_parent.setAdapter(cityParentAdapter);
            listChild=new ArrayList<>();
            cityPChildAdapter=new CityPChildAdapter(context,listChild,onChangeChildListView);
            listview_child.setAdapter(cityPChildAdapter);
        }
        mCityPopupWindow  =  new PopupWindow(popupWindow,  LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT   );
    }

    /**
     * The all-country entry clears both region filters and reloads at once. Any other province
     * only fills the city list and stores the province, and the reload waits for a city pick.
     */
    CityParentAdapter.OnChangeParentListView onChangeParentListView=new CityParentAdapter.OnChangeParentListView() {

        @Override
        public void onClickParent(CityValueBean cityValueBean) {
            if (cityValueBean!=null){
                //选择全国时清空省市并刷新
                if (cityValueBean.getName().equals("全国") && mCityPopupWindow!=null){
                    mCityPopupWindow.dismiss();
                    img_area.setBackgroundResource(R.drawable.unfold);
                    text_price.setText(cityValueBean.getName());
                    cityParent="";
                    cityChild="";
                    onRefreshData();
                }else{
                    listview_child.setVisibility(View.VISIBLE);
                    // The city list is replaced by the province's own list object, which the
                    // adapter then shows.
                    listChild=cityValueBean.getCities();
                    cityPChildAdapter.changeDataList(listChild);
                    // cityChild keeps its earlier value here; onClickChild sets it before the next
                    // reload.
                    cityParent=cityValueBean.getName();
                }
            }
        }
    };
    /**
     * The whole-province entry shows the province name in the header and sends an empty city. Any
     * other entry shows and sends the city itself. Either way the popup closes and page 0 is
     * fetched.
     */
    CityPChildAdapter.OnChangeChildListView onChangeChildListView=new CityPChildAdapter.OnChangeChildListView() {

        @Override
        public void onClickChild(String value) {
            if (value.equals("全部")){
                text_price.setText(cityParent);
                cityChild="";
            }else{
                text_price.setText(value);
                cityChild=value;
            }

            if (mCityPopupWindow!=null){
                mCityPopupWindow.dismiss();
                img_area.setBackgroundResource(R.drawable.unfold);
            }
            //刷新数据
            onRefreshData();
        }
    };

    /**
     * Builds the region popup on first use. If it already exists it is only dismissed, which has
     * no visible effect when it is not showing, and the caller then shows that same instance.
     */
    private void getPopupWindowInstance() {
        if  (mCityPopupWindow !=  null )  { mCityPopupWindow.dismiss();
            img_area.setBackgroundResource(R.drawable.unfold);
        } else  { initPopuptWindow(); }
    }
    /**
     * Sort popup, built once from the sort list in LBDataManage; without that list it opens empty.
     */
    private void initmSportPopuptWindow() {
        View  popupWindow  =  LayoutInflater.from(context).inflate(R.layout.fragment_sport_popupwindow, null );
        listview_sport = (ListView) popupWindow.findViewById(R.id.listview_sport);
        popupWindow.getBackground().setAlpha(157);
        if (LBDataManage.getInstance().getSortList()!=null ){
            carStoresSportAdapter=new CarStoresSportAdapter(context,LBDataManage.getInstance().getSortList(),onChangeSportClick);
            listview_sport.setAdapter(carStoresSportAdapter);

        }
        mSportPopupWindow  =  new PopupWindow(popupWindow,  LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT   );
    }
    /**
     * Sends the tapped position, not its label, as key, and shows the label in the header. Tapping
     * the third entry, for example, sets sport to 2 and reloads from page 0.
     */
    CarStoresSportAdapter.OnChangeSportClick onChangeSportClick=new CarStoresSportAdapter.OnChangeSportClick() {
        @Override
        public void onSportClick(int position,String data) {

            if (mSportPopupWindow!=null){
                mSportPopupWindow.dismiss();
                img_default.setBackgroundResource(R.drawable.unfold);
            }

            sport=position;
            text_levle.setText(data);
            onRefreshData();
        }
    };

    /**
     * Lazy creation for the sort popup, in the same way as for the region popup.
     */
    private void getmSportPopupWindowInstance() {
        if  (mSportPopupWindow !=  null )  { mSportPopupWindow.dismiss();
            img_area.setBackgroundResource(R.drawable.unfold);
        } else  { initmSportPopuptWindow(); }
    }

    /**
     * Reuses the sort popup's layout and list id, filled with four fixed service names; the tapped
     * position becomes serveType.
     */
    private void initServicePopuptWindow() {
        View  popupWindow  =  LayoutInflater.from(context).inflate(R.layout.fragment_sport_popupwindow, null );
        listview_service = (ListView) popupWindow.findViewById(R.id.listview_sport);
        popupWindow.getBackground().setAlpha(157);
        List<String> serviceList=new ArrayList<>();
        serviceList.add("汽车配件");
        serviceList.add("汽车保养");
        serviceList.add("汽车清洁");
        serviceList.add("汽车快修");
        if (serviceList!=null ){
            carStoresServiceAdapter=new CarStoresServiceAdapter(context,serviceList,onChangeServiceClick);
            listview_service.setAdapter(carStoresServiceAdapter);

        }
        mServicePopupWindow  =  new PopupWindow(popupWindow,  LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT   );
    }
    /**
     * Closes the popup and resets its icon, then sets serveType to the tapped position and
     * reloads. The second entry, for example, gives serveType 1, and the fourth gives 3.
     */
    CarStoresServiceAdapter.OnChangeServiceClick onChangeServiceClick=new CarStoresServiceAdapter.OnChangeServiceClick() {

        @Override
        public void onServiceClick(int position,String data) {
            if (mServicePopupWindow!=null){
                mServicePopupWindow.dismiss();
                img_maintenance.setBackgroundResource(R.drawable.unfold);
            }

            serveType=position;
            text_age.setText(data);
            onRefreshData();

        }
    };

    /**
     * Lazy creation for the service popup, as for the other two.
     */
    private void getmServicePopupWindowInstance() {
        if  (mServicePopupWindow !=  null )  {
            mServicePopupWindow.dismiss();
            img_area.setBackgroundResource(R.drawable.unfold);
        } else  { initServicePopuptWindow(); }
    }

    /**
     * Each header first closes the other two popups if they are open, then toggles its own. An
     * open popup is closed and its icon set to unfold. A closed one is built if needed, shown 5
     * pixels below the navigation bar, and its icon set to shrink.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_price_text:
                if (mSportPopupWindow !=null && mSportPopupWindow.isShowing()){//清除其它的pop
                    mSportPopupWindow.dismiss();
                    img_default.setBackgroundResource(R.drawable.unfold);
                }
                if (mServicePopupWindow !=null && mServicePopupWindow.isShowing()){//清除其它的pop
                    mServicePopupWindow.dismiss();
                    img_maintenance.setBackgroundResource(R.drawable.unfold);
                }
                if  (mCityPopupWindow !=  null && mCityPopupWindow.isShowing())  {
                    //显示地址的
                    mCityPopupWindow.dismiss();
                    img_area.setBackgroundResource(R.drawable.unfold);
                }else{
                    this.getPopupWindowInstance();
                        // The city list is hidden on every open, so only provinces show until one
                        // is tapped.
                        listview_child.setVisibility(View.GONE);
                    // The window exists here, built by getPopupWindowInstance if this is the first
                    // open.
                    mCityPopupWindow.showAsDropDown(usedcar_title_navigation_layout, 0, 5);

                    img_area.setBackgroundResource(R.drawable.shrink);
                }
                break;
            case R.id.linear_levle_text:
                if  (mCityPopupWindow !=  null && mCityPopupWindow.isShowing())  {
                    //显示地址的
                    mCityPopupWindow.dismiss();
                    img_area.setBackgroundResource(R.drawable.unfold);
                }
                if (mServicePopupWindow !=null && mServicePopupWindow.isShowing()){//清除其它的pop
                    mServicePopupWindow.dismiss();
                    img_maintenance.setBackgroundResource(R.drawable.unfold);
                }
                if (mSportPopupWindow !=null && mSportPopupWindow.isShowing()){//清除其它的pop
                    mSportPopupWindow.dismiss();
                    img_default.setBackgroundResource(R.drawable.unfold);
                }else{
                    this.getmSportPopupWindowInstance();
                    // The sort window exists here, built by getmSportPopupWindowInstance on the
                    // first open.
                    mSportPopupWindow.showAsDropDown(usedcar_title_navigation_layout, 0, 5);
                    img_default.setBackgroundResource(R.drawable.shrink);
                }
                break;
            case R.id.linear_age_text:
                if  (mCityPopupWindow !=  null && mCityPopupWindow.isShowing())  {
                    //显示地址的
                    mCityPopupWindow.dismiss();
                    img_area.setBackgroundResource(R.drawable.unfold);
                }
                                if (mSportPopupWindow !=null && mSportPopupWindow.isShowing()){//清除其它的pop
                                    mSportPopupWindow.dismiss();
                                    img_default.setBackgroundResource(R.drawable.unfold);
                                }
                if (mServicePopupWindow !=null && mServicePopupWindow.isShowing()){//清除其它的pop
                    mServicePopupWindow.dismiss();
                    img_maintenance.setBackgroundResource(R.drawable.unfold);
                }else{
                    this.getmServicePopupWindowInstance();
                    // The service window exists here, built by getmServicePopupWindowInstance on
                    // the first open.
                    mServicePopupWindow.showAsDropDown(usedcar_title_navigation_layout, 0, 5);
                    img_maintenance.setBackgroundResource(R.drawable.shrink);
                }
                break;
            default:
                break;
        }
    }
}
