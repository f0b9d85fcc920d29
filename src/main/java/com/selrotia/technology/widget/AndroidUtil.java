package com.selrotia.technology.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Phone, SMS and list-height helpers.
 */
public class AndroidUtil {

	/** Calls the number, or opens the dialer with it when calling is not permitted. */
	public static void CallPhone(Context context, String number) {
		boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED;
		context.startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
				Uri.parse("tel:" + number)));
	}

	/** Opens a new text message to the number. */
	public static void sendMessage(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	/** Makes the list as tall as all its rows and dividers, so it shows them all in a ScrollView. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(
				listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			ViewGroup.LayoutParams rowParams = row.getLayoutParams();
			row.measure(width, rowParams != null && rowParams.height >= 0
					? View.MeasureSpec.makeMeasureSpec(rowParams.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
