/*
 * Shows the car-detail image list. It inflates fragment_cardatil_imag, finds its ListView, and
 * fills it with the images of the car-detail bean held by LBDataManage.
 */
package com.selrotia.technology.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.adapter.CarDatilImagAdapter;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.widget.AndroidUtil;

/**
 * 车详情图片
 */
public class CarDatilImagFragment extends BaseFragment {

	private ListView listview_cardatil_imag;
	private CarDatilImagAdapter carDatilImagAdapter;
	
	public CarDatilImagFragment() {
		super();
	}
	@Override
	protected View getContentView(LayoutInflater inflater) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cardatil_imag, null);
	}

	@Override
	public void initViews() {
		super.initViews();
		listview_cardatil_imag = (ListView)getContent().findViewById(R.id.listview_cardatil_imag);
	}
	@Override
	public void initControl() {
		super.initControl();
		// The adapter is attached to the ListView found in initViews, so initViews must run before
		// this.
		carDatilImagAdapter = new CarDatilImagAdapter(context, LBDataManage.getInstance().getCarDetailBean().getImages());
		listview_cardatil_imag.setAdapter(carDatilImagAdapter);
		// Runs after setAdapter, so the adapter is already attached when the height helper is
		// called.
		AndroidUtil.setListViewHeightBasedOnChildren(listview_cardatil_imag);
	}

}
