/*
 * Edits one profile field chosen by the "id" extra: "1" name, "2" signature, "3" identity, "4"
 * phone. initControl sets the title and calls one setup method, which shows that field's input and
 * puts the current value from the LBDataManage bean in as a hint. Identity is a choice between two
 * fixed rows, with a tick button marking the selected one and its label kept in content. Confirm
 * fills content from the visible input (identity keeps the selection) and returns it as the
 * "content" extra with RESULT_OK. The back title button finishes with no result.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBDataManage;

/**
 * 编辑资料二级界面
 */
public class EditTwoActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.edit_two_text_content)
	private TextView edit_two_text_content;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;   
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	/**
	 * The "id" extra; it picks both the setup method and which input confirm reads.
	 */
	private String index;
	@ViewInject(R.id.edit_two_edit)
	private EditText edit_two_edit;
	@ViewInject(R.id.edit_two_one_bt)
	private ImageButton edit_two_one_bt;
	@ViewInject(R.id.edit_two_one_layout)
	private RelativeLayout edit_two_one_layout;
	@ViewInject(R.id.edit_two_one_edit)
	private EditText edit_two_one_edit;
	@ViewInject(R.id.edit_two_two_bt)
	private ImageButton edit_two_two_bt;   
	@ViewInject(R.id.edit_two_two_layout)
	private RelativeLayout edit_two_two_layout;
	@ViewInject(R.id.edit_two_two_edit)
	private EditText edit_two_two_edit;
	@ViewInject(R.id.edit_two_three_edit)
	private EditText edit_two_three_edit;
	@ViewInject(R.id.edit_two_layout)
	private RelativeLayout edit_two_layout;
	@ViewInject(R.id.edit_two_three_layout)
	private RelativeLayout edit_two_three_layout;
	/**
	 * The value sent back on confirm; for identity it is set by setIdentity and by taps on the two
	 * option rows.
	 */
	private String content;
	@Override
	public int getLayoutId() {
		return R.layout.activity_edit_two;
	}   

	
	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		
		super.initControl();
		Log.d("tag", "打印的ID========"+getIntent().getStringExtra("id"));
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_user.setText("确定");
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setTextColor(Color.parseColor("#f8b62b"));
		usedcar_title_user.setOnClickListener(this);
		// An id other than "1" to "4" runs no setup, so the screen keeps its layout defaults.
		index = getIntent().getStringExtra("id").toString();  
		if(index.equals("1")){
			usedcar_title_search.setText("账号昵称");
			setName();
		}else if(index.equals("2")){
			usedcar_title_search.setText("个性签名");
			setQianming();
		}else if(index.equals("3")){
			usedcar_title_search.setText("身份");
			setIdentity();
		}else if(index.equals("4")){
			usedcar_title_search.setText("电话");
			setPhone();
		}
	}

	/**
	 * The current name is only a hint, so confirm returns just what was typed, which is an empty
	 * string if nothing was entered.
	 */
	private void setName() {
		edit_two_layout.setVisibility(View.VISIBLE);
		edit_two_text_content.setVisibility(View.VISIBLE); 
		Log.d("tag", "数据-------"+edit_two_edit.getText().toString());
		if(LBDataManage.getInstance().getUserinforbean()!=null){
		edit_two_edit.setHint(LBDataManage.getInstance().getUserinforbean().getUser().getUserName());}
	}

	private void setQianming() {   
		edit_two_three_layout.setVisibility(View.VISIBLE);
		if(LBDataManage.getInstance().getUserinforbean()!=null){
			edit_two_three_edit.setHint(LBDataManage.getInstance().getUserinforbean().getUser().getSignature());}
	}

	/**
	 * Both option rows are shown and their inputs disabled so they cannot be typed in; taps on the
	 * rows move the tick instead. The selection defaults to "商家" unless the bean's user type is
	 * "个人".
	 */
	private void setIdentity() {
		edit_two_one_bt.setVisibility(View.VISIBLE);
		edit_two_one_layout.setVisibility(View.VISIBLE);   
		edit_two_two_layout.setVisibility(View.VISIBLE);  
		edit_two_one_edit.setEnabled(false);   
		edit_two_two_edit.setEnabled(false);   
		edit_two_one_layout.setOnClickListener(this);
		edit_two_two_layout.setOnClickListener(this); 
		content="商家";
		if(LBDataManage.getInstance().getUserinforbean()!=null){
		if(LBDataManage.getInstance().getUserinforbean().getUser().getUserType().toString().equals("商家")){
			edit_two_one_bt.setVisibility(View.VISIBLE);
			edit_two_two_bt.setVisibility(View.GONE);
			content="商家";
		}else if (LBDataManage.getInstance().getUserinforbean().getUser().getUserType().toString().equals("个人")){
			edit_two_one_bt.setVisibility(View.GONE);
			edit_two_two_bt.setVisibility(View.VISIBLE);
			content="个人";
		}}
	}

	private void setPhone() {
		edit_two_layout.setVisibility(View.VISIBLE);
		// The phone input type brings up a phone dialpad keyboard.
		edit_two_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		if(LBDataManage.getInstance().getUserinforbean()!=null){
		edit_two_edit.setHint(LBDataManage.getInstance().getUserinforbean().getUser().getTel().toString());}
	}
	/**
	 * On any key press, copies the current field's text into content, then lets the default
	 * handling run, so Back still closes the screen without setting a result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("tag", "返回=======");
		if(index.equals("1")){
			content=edit_two_one_edit.getText().toString();
			
		}else if(index.equals("2")){
			content=edit_two_three_edit.getText().toString();
			
		}else if(index.equals("4")){
			content=edit_two_edit.getText().toString();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {   
		case R.id.edit_two_one_layout:
			edit_two_one_bt.setVisibility(View.VISIBLE);
			edit_two_two_bt.setVisibility(View.GONE);
			content="商家";
			break;
		case R.id.edit_two_two_layout:
			edit_two_one_bt.setVisibility(View.GONE);
			edit_two_two_bt.setVisibility(View.VISIBLE);      
			content="个人";
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		// Example: with id "3", tapping the second row sets content to "个人", confirm skips all
		// three branches and returns it, and EditActivity stores it with setUserType.
		case R.id.usedcar_title_user:
			if(index.equals("1")){
				content=edit_two_edit.getText().toString();
			}else if(index.equals("2")){
				content=edit_two_three_edit.getText().toString();
			}else if(index.equals("4")){
				content=edit_two_edit.getText().toString();
			}
			Intent data = new Intent();
			Log.d("tag", "数据-------"+content.toString());
			data.putExtra("content", content.toString());
			// EditActivity receives this in onActivityResult under the request code it used to
			// start this screen.
			setResult(RESULT_OK, data);	 
			finish();
			break;
		}
	}
}
