/*
 * Lists the cars cached locally for comparison and, in edit mode, lets the user compare or delete
 * the ones selected in the adapter. The title's right view toggles edit mode: it passes the flag
 * to the adapter and shows or hides the compare and delete buttons. Compare needs exactly two
 * selected positions and sends those entries to CarContrastActivity as a serialized list. Delete
 * asks for confirmation, removes each selected car from CacheJsonDao, reloads the list into a new
 * adapter and passes the removed ids to LBApp.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.CarContrastAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.CarDetailContrastBean;
import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.widget.MyToast;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarContrastListActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.car_contrast_gridview)
	private GridView car_contrast_gridview;
	private CarContrastAdapter adapter;
	private List<CarDetailContrastBean> list;
	@ViewInject(R.id.contrast_bt)
	private TextView contrast_bt;
	@ViewInject(R.id.contrast_delete_bt)
	private TextView contrast_delete_bt;
	/**
	 * Edit-mode flag. It starts off, and it is re-applied to every adapter that the delete path
	 * creates.
	 */
	private Boolean isshow = false;
	private List<CarDetailContrastBean> contrastlist;
	CacheJsonDao dao = new CacheJsonDao(this);
	/**
	 * Ids are only ever added, so each call to LBApp.deleteCarDetailId receives every id removed
	 * on this screen so far, not just the latest batch.
	 */
	private List<String> IDList = new ArrayList<String>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_contrast;
	}

	@Override
	@SuppressLint("NewApi")
	public void initControl() {
		super.initControl();
		contrastlist = new ArrayList<CarDetailContrastBean>();
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_search.setText("");
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setText("编辑");
		usedcar_title_user.setOnClickListener(this);
		contrast_bt.setOnClickListener(this);
		contrast_delete_bt.setOnClickListener(this);
		list = new ArrayList<CarDetailContrastBean>();
		list = dao.getCarContrast();
		adapter = new CarContrastAdapter(this, list);
		// The adapter is created even for an empty list, so the button handlers can call it. It is
		// attached to the grid only when there are entries.
		if (list.size() > 0) {
			car_contrast_gridview.setAdapter(adapter);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contrast_bt:
			// 对比
			if (adapter.getClickId().size() > 2) {
				MyToast.Toast(CarContrastListActivity.this, "对比数目不能超过两个");
			} else if (adapter.getClickId().size() == 2) {
				Log.d("tag", "对比的集合--------------" + adapter.getClickId());
				Intent intent = new Intent(CarContrastListActivity.this,
						CarContrastActivity.class);
				// Clearing first keeps earlier compares from piling up, so the extra always
				// carries just the two current picks.
				contrastlist.clear();
				for (int i = 0; i < adapter.getClickId().size(); i++) {
					contrastlist.add(list.get(adapter.getClickId().get(i)));
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("CONTRASTLIST",
						(Serializable) contrastlist);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				MyToast.Toast(CarContrastListActivity.this, "对比数目必须选择两个");
			}
			break;
		case R.id.contrast_delete_bt:
			// 删除
			if (adapter.getClickId().size() > 0) {
				new AlertDialog.Builder(this)
						.setTitle("温馨提示")
						.setMessage("是否删除")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Positions stay valid throughout the loop because list is
										// re-read from the DAO only after all the deletes.
										for (int i = 0; i < adapter
												.getClickId().size(); i++) {
											IDList.add(list.get(
													adapter.getClickId().get(i))
													.getCarId());
											dao.deleteCarDetailItemData(list
													.get(adapter.getClickId()
															.get(i)).getCarId());
										}
										list = dao.getCarContrast();
										adapter = new CarContrastAdapter(
												CarContrastListActivity.this,
												list);
										car_contrast_gridview
												.setAdapter(adapter);
										// The fresh adapter gets the current edit flag, so the
										// grid stays in edit mode after deleting.
										adapter.updateDate(isshow);
										LBApp.getInstance().deleteCarDetailId(
												IDList);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} else {
				MyToast.Toast(CarContrastListActivity.this, "请选择");
			}
			break;
		case R.id.usedcar_title_user:
			if (isshow) {
				isshow = false;
				adapter.updateDate(isshow);
				usedcar_title_user.setText("编辑");
				contrast_bt.setVisibility(View.GONE);
				contrast_delete_bt.setVisibility(View.GONE);
			} else {
				isshow = true;
				adapter.updateDate(isshow);
				usedcar_title_user.setText("取消");
				contrast_bt.setVisibility(View.VISIBLE);
				contrast_delete_bt.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}
}
