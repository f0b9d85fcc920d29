package com.selrotia.technology.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.widget.MyToast;

/**
 * 更多: the banner and the car services (finance, insurance, logistics, maintenance, inspection).
 * No screen exists for the services yet, so a tap says so.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_more, null);
	}

	@Override
	public void initControl() {
		super.initControl();
		getContent().findViewById(R.id.more_jinrong_img).setOnClickListener(this);
		getContent().findViewById(R.id.more_baoxian_img).setOnClickListener(this);
		getContent().findViewById(R.id.more_wuliu_img).setOnClickListener(this);
		getContent().findViewById(R.id.more_baoyang_img).setOnClickListener(this);
		getContent().findViewById(R.id.more_jiance_img).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		MyToast.Toast(context, "coming soon");
	}
}
