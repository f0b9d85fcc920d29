/*
 * Shows a short toast pinned to the top of the screen, whose view is inflated from
 * R.layout.mylayout with the given text put in its toastText view.
 */
package com.selrotia.technology.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrotia.technology.R;

/**
 * * @description  自定义消息提醒框
 */
public class MyToast {

	public static void Toast(Context context, String Text) {
		//获取LayoutInflater对象
		LayoutInflater inflater = LayoutInflater.from(context);
		//通过LayoutInflater的inflate()方法就可以得到一个自定义Toast样式的布局View
		View myToastView = inflater.inflate(R.layout.mylayout, null);
		// Assumes the inflated layout has a TextView with id toastText; otherwise the setText call
		// below is made on null.
		TextView toastText = (TextView) myToastView.findViewById(R.id.toastText);
		//设置Toast提示信息文本内容
		toastText.setText(Text);
		//创建Toast对象
		Toast myToast = new Toast(context);
		myToast.setGravity(Gravity.TOP, 0, 0);//设置Toast的位置
		myToast.setDuration(Toast.LENGTH_SHORT);//设置Toast的显示时长
		myToast.setView(myToastView);
		myToast.show();
	}
}
