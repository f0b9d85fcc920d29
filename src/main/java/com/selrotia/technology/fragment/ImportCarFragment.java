/*
 * Shows a grid of generated string items that supports pull-to-refresh and load-more. Both actions
 * are simulated by posting a Handler message with a 2 s delay. The list items is shared with the
 * adapter: the initial fill, refresh and load-more all change it and then pass it back through
 * changeDataList. moreItems holds the batch of ten that each load-more appends. Tapping any cell
 * opens a car-detail screen.
 */
package com.selrotia.technology.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.adapter.ImportCarListAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 进口车
 */
public class ImportCarFragment extends BaseFragment implements View.OnClickListener {

    private ImportCarListAdapter adapter;
    private PullableGridView imported_cars_listview;
    private ImageView home_search_user;
    private PullToRefreshLayout refresh_view;
    /**
     * Created at construction and passed to the adapter in initControl; later code mutates it in
     * place.
     */
    private List<String> items  = new ArrayList<>();
    private List<String> moreItems = new ArrayList<>();
    private LBHttpRequestInterface lbhttp;
    private RelativeLayout linear_search;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add, null);
    }
    @Override
    public void initViews() {
        super.initViews();
        lbhttp = new LBHttpRequestImpl(getContext(), true);
        imported_cars_listview = (PullableGridView) getContent().findViewById(R.id.imported_cars_listview);
        refresh_view = (PullToRefreshLayout)getContent().findViewById(R.id.refresh_view);
        linear_search = (RelativeLayout) getContent().findViewById(R.id.linear_search);
        home_search_user = (ImageView) getContent().findViewById(R.id.home_search_user);

    }

    @Override
    public void initViewAdapter() {
        super.initViewAdapter();
        RelativeLayout.LayoutParams linear_search_params = (RelativeLayout.LayoutParams) linear_search.getLayoutParams();
        // The search bar is 0.682 of index 1 of the display-size array wide: with 1080 there,
        // (int)736.56 = 736 px.
        linear_search_params.width= (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.682);
        linear_search_params.height= (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]*0.058);
        linear_search.setLayoutParams(linear_search_params);

        RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) home_search_user.getLayoutParams();
        home_search_user_params.width= (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.086);
        home_search_user_params.height= (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]*0.058);
        home_search_user.setLayoutParams(home_search_user_params);

    }

    @Override
    public void initControl() {
        super.initControl();
        home_search_user.setOnClickListener(this);

        refresh_view.setOnRefreshListener(myListener);
        adapter = new ImportCarListAdapter(getContext(),items);
        imported_cars_listview.setAdapter(adapter);
        imported_cars_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Toast.makeText(getContext(),
                        "LongClick on " + parent.getAdapter().getItemId(position),
                        Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
        imported_cars_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent carDetailIntent = new Intent(getContext(), CarDetailActivity.class);
                // Every position opens the same fixed car id; the tapped position is not used.
                carDetailIntent.putExtra("carId", "6a817ec3-4057-4bdf-b00f-574c0661393c");
                startActivity(carDetailIntent);
            }
        });

        // moreItems is the batch of ten entries that each load-more appends.
        for (int i = 0; i < 10; i++) {
            moreItems.add("这里是item " + i);
        }
        // The zero-delay message queues the initial fill of ten items until after initControl
        // returns, on the looper of the thread that creates this Handler.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                for (int i = 0; i < 10; i++) {
                    items.add("这里是item " + i);
                }
                adapter.changeDataList(items);

            }
        }.sendEmptyMessageDelayed(0, 0);
    }




    @Override
    public void onClick(View v) {

    }
    /**
     * Assigned when the fragment is constructed, so it is already set when initControl registers
     * it.
     */
    PullToRefreshLayout.OnRefreshListener myListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Toast.makeText(getContext(), "刷新", Toast.LENGTH_LONG).show();

            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Refresh clears the list and refills it with the same ten strings, so it
                    // always returns to exactly ten items.
                    items.clear();
                    for (int i = 0; i < 10; i++) {
                        items.add("这里是item " + i);
                    }
                    adapter.changeDataList(items);
                    // Called from inside the delayed message, so the refresh indicator stays
                    // visible for the simulated 2 s.
                    pullToRefreshLayout.refreshFinish(0);

                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            Toast.makeText(getContext(), "加载", Toast.LENGTH_LONG).show();
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Each load-more appends the same ten strings, so the list grows 10 → 20 → 30
                    // and repeats entries.
                    items.addAll(moreItems);
                    adapter.changeDataList(items);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);

        }
    };
}
