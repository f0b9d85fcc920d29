/*
 * Shows a grid of used cars whose pre-sale price lies within 3 of the price passed in. initValues
 * builds the filter, initViews finds the grid, and initControl fills the grid first from the
 * old-car data cached in LBDataManage and then requests a fresh list. initControl relies on the
 * other two having run first, since it uses both the grid and the filter. Tapping a car opens its
 * detail screen.
 */
package com.selrotia.technology.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.adapter.UsedCarListViewAdapter;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarPropertBean;
import com.selrotia.technology.bean.OldCarBean.OldCar;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.RewriteGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CarRecommendationFragment extends BaseFragment{
	private RewriteGridView usedCarListView;
	private UsedCarListViewAdapter adapter;
	private LBHttpRequestInterface lbhttp;
	
	private String mPrice;
	/**
	 * Holds the search filter sent with each request; only sort and the price range are set in
	 * this class.
	 */
	private CarPropertBean carPropertBean;
	/**
	 * The system rebuilds the fragment through this constructor; the price comes back from the
	 * arguments.
	 */
	public CarRecommendationFragment(){
	}

	/**
	 * The price must be a decimal string, since initValues parses it as a float. It is kept in the
	 * arguments, so it outlives the fragment being rebuilt.
	 */
	public CarRecommendationFragment(String price){
		setArguments(new Bundle());
		getArguments().putString("price", price);
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_car_recommendation, null);
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp=new LBHttpRequestImpl(context, true);
		
		mPrice = getArguments().getString("price");
		carPropertBean = new CarPropertBean();
		carPropertBean.setSort(0);
		// Float.valueOf throws NumberFormatException on a non-numeric price. For example, a price
		// of "10" gives a range of "7.0" to "13.0".
		carPropertBean.setStartPreSalePrice(String.valueOf(Float.valueOf(mPrice)-3));
		carPropertBean.setEndPreSalePrice(String.valueOf(Float.valueOf(mPrice)+3));
	}

	@Override
	public void initViews() {
		super.initViews();
		
		usedCarListView = (RewriteGridView)getContent().findViewById(R.id.usedcar_listview);
	}

	
	@Override
	public void initControl() {
		super.initControl();
		// The grid shows the cached data straight away, before the request below returns.
		adapter = new UsedCarListViewAdapter(context, LBDataManage.getInstance().getOldCarBean().getData());
		usedCarListView.setAdapter(adapter);
		
		usedCarListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid's items are cast to OldCar, so the adapter must hold that type.
				OldCar oldCar = (OldCar)parent.getItemAtPosition(position);
				Intent intent = new Intent(getContext(),CarDetailActivity.class);
				// The detail screen receives the car's id under the "carId" key.
				intent.putExtra("carId", oldCar.getCarId());
				getActivity().startActivity(intent);
			}
		});
		
		onRefreshData();
	}

	private void onRefreshData(){
		RequestParams params = new RequestParams();
		// Asks only for the first page, with six cars at most.
		params.put("pageIndex",String.valueOf(0));
		params.put("pageSize", String.valueOf(6));
		// The bean's other filter fields are sent as they are, since nothing in this class sets
		// them.
		params.put("startMileage",carPropertBean.getStartMileage());
		params.put("endMileage", carPropertBean.getEndMileage());
		params.put("brand", carPropertBean.getBrand());
		params.put("color", carPropertBean.getColor());
		params.put("level", carPropertBean.getLevel());
		params.put("startVehicleAge", carPropertBean.getStartVehicleAge());
		params.put("endVehicleAge", carPropertBean.getEndVehicleAge());
		params.put("startPreSalePrice", carPropertBean.getStartPreSalePrice());
		params.put("endPreSalePrice", carPropertBean.getEndPreSalePrice());
		params.put("city",carPropertBean.getCity());
		params.put("speedChangingBox", carPropertBean.getSpeedChangingBox());
		params.put("inCome", carPropertBean.getInCome());
		params.put("maintain", carPropertBean.getMaintain());
		params.put("source", carPropertBean.getSource());
		params.put("startDisplacement", carPropertBean.getStartDisplacement());
		params.put("endDisplacement", carPropertBean.getEndDisplacement());
		params.put("series", carPropertBean.getSeries());
		params.put("sort",String.valueOf(carPropertBean.getSort()));
		
		// Only success is handled, so on failure the grid keeps showing the cached cars.
		lbhttp.requestCarfindListHandler("http://carmarket.example:8080/birdie/car/findList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The response text is not read here; the grid is rebuilt from whatever
				// LBDataManage holds when the request succeeds.
				super.onSuccess(content);
				adapter = new UsedCarListViewAdapter(getContext(), LBDataManage.getInstance().getOldCarBean().getData());
				// A new adapter replaces the earlier one, which also resets the grid's item click
				// handling to the new data.
				usedCarListView.setAdapter(adapter);
			}
		});
	}
}
