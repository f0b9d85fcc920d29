/*
 * Shows the signed-in user's profile (avatar, name, signature, identity, phone) from the shared
 * LBDataManage user bean and lets each part be edited. Tapping a text row opens EditTwoActivity
 * with an "id" extra of "1" to "4" and the same number as request code, and onActivityResult
 * writes the returned "content" extra into the bean and the row. Tapping the avatar row opens a
 * bottom popup for camera or gallery. Results 5001 and 5002 go to ImageUtils cropping, and 5003
 * shows the crop, resolves its file and uploads it, storing the returned URL in the bean. Edits
 * stay in the bean until the title confirm button calls updateUserInfo, which posts the whole user
 * and caches it in shared preferences on success.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.ImageUtils;
import com.selrotia.technology.widget.JsonToString;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.RoundImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.edit_head_layout)
	private RelativeLayout edit_head_layout;
	@ViewInject(R.id.user_info_edit_sign_layout)
	private RelativeLayout user_info_edit_sign_layout;
	@ViewInject(R.id.user_info_edit_name_layout)
	private RelativeLayout user_info_edit_name_layout;
	@ViewInject(R.id.user_info_edit_identity_layout)
	private RelativeLayout user_info_edit_identity_layout;
	@ViewInject(R.id.user_info_edit_phone_layout)
	private RelativeLayout user_info_edit_phone_layout;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.user_info_edit_name_content)
	private TextView user_info_edit_name_content;
	@ViewInject(R.id.user_info_edit_sign_content)
	private TextView user_info_edit_sign_content;
	@ViewInject(R.id.user_info_edit_identity_content)
	private TextView user_info_edit_identity_content;
	@ViewInject(R.id.user_info_edit_phone_content)
	private TextView user_info_edit_phone_content;

	/**
	 * The field has the same name as its type, so RoundImageView.setImage... calls in this class
	 * act on this avatar instance.
	 */
	@ViewInject(R.id.roundImage_edit)
	private RoundImageView RoundImageView;
	/**
	 * Built once in initViews and reused by every avatar tap, so showing and dismissing never
	 * recreate the popup or its listeners.
	 */
	private View popupView;
	private PopupWindow photoPopup;
	private TextView cancel_bt, Taking_pictures, local_photo;
	private LBHttpRequestInterface lbHttp;
	private JsonToString jts;
	/**
	 * Filled by the upload callback with the server's "imageUrl" and copied into the bean at the
	 * same time.
	 */
	private String imageUrl;

	@Override
	public int getLayoutId() {
		return R.layout.activity_edit;
	}

	@Override
	public void initViews() {
		super.initViews();
		// Inflated with no parent, so the root's XML layout params are not applied; the
		// PopupWindow constructor below supplies full width and wrapped height instead.
		popupView = LayoutInflater.from(this).inflate(R.layout.head_img_layout,
				null);
		cancel_bt = (TextView) popupView.findViewById(R.id.cancel_bt);
		cancel_bt.setOnClickListener(this);

		Taking_pictures = (TextView) popupView
				.findViewById(R.id.Taking_pictures);
		local_photo = (TextView) popupView.findViewById(R.id.local_photo);

		Taking_pictures.setOnClickListener(this);
		local_photo.setOnClickListener(this);
		photoPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		photoPopup.setFocusable(true);
		photoPopup.setAnimationStyle(R.style.AlterDialogAnima);
		// A non-null background drawable, even an empty one, is what lets a focusable PopupWindow
		// close on outside touches and the Back key on older platform versions.
		photoPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
	}
	       
	/**
	 * setBackground needs API level 16, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		super.initControl();
		// The avatar is fetched only for a non-null, non-empty URL; loading is asynchronous and
		// the bitmap is set on the round view only when the loader reports completion.
		if(LBDataManage.getInstance().getUserinforbean().getUser().getImgUrl()!=null&&!LBDataManage.getInstance().getUserinforbean().getUser().getImgUrl().equals("")){
		ImageLoader.getInstance().loadImage(
				LBDataManage.getInstance().getUserinforbean().getUser().getImgUrl(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								loadedImage);
						RoundImageView.setImageDrawable(bitmapDrawable);
					}
				});}

		// The title bar's right-hand view is reused as the confirm button: its background is
		// cleared, it gets accent-colored text, and a tap runs updateUserInfo.
		usedcar_title_user.setText("确定");
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setTextColor(Color.parseColor("#f8b62b"));
		usedcar_title_user.setOnClickListener(this);

		usedcar_title_search.setText("编辑");
		edit_head_layout.setOnClickListener(this);
		user_info_edit_name_layout.setOnClickListener(this);
		user_info_edit_sign_layout.setOnClickListener(this);
		user_info_edit_identity_layout.setOnClickListener(this);
		user_info_edit_phone_layout.setOnClickListener(this);
		if (LBDataManage.getInstance().getUserinforbean() != null) {
			user_info_edit_name_content.setText(LBDataManage.getInstance()
					.getUserinforbean().getUser().getUserName());
			user_info_edit_sign_content.setText(LBDataManage.getInstance()
					.getUserinforbean().getUser().getSignature());
			user_info_edit_identity_content.setText(LBDataManage.getInstance()
					.getUserinforbean().getUser().getUserType());
			user_info_edit_phone_content.setText(LBDataManage.getInstance()
					.getUserinforbean().getUser().getTel());
		}   
		usedcar_title_adress.setOnClickListener(this);
	}
    
	/**
	 * Handles two flows: request codes 1 to 4 return text from EditTwoActivity, and 5001 to 5003
	 * are the camera, gallery and crop steps of the avatar change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This block runs before the cancel check and depends only on a "content" extra being
		// present; EditTwoActivity's back button finishes without a result, so data is null and
		// nothing changes.
		if (data != null && data.getExtras() != null) {
			if (data.getExtras().get("content") != null) {
				Log.d("tag", "请求返回=========" + requestCode+"----"+data.getExtras().get("content").toString());
				// Example: request 2 returning "hello" calls setSignature("hello") and shows it in
				// the signature row, but the server is not told until confirm.
				if (requestCode == 1) {
					LBDataManage.getInstance().getUserinforbean().getUser()
							.setUserName(data.getExtras().get("content").toString());
					user_info_edit_name_content.setText(data.getExtras().get("content").toString());
				} else if (requestCode == 2) {
					LBDataManage.getInstance().getUserinforbean().getUser()
							.setSignature(data.getExtras().get("content").toString());
					user_info_edit_sign_content.setText(data.getExtras().get("content").toString());
				} else if (requestCode == 3) {
					LBDataManage.getInstance().getUserinforbean().getUser()
							.setUserType(data.getExtras().get("content").toString());
					user_info_edit_identity_content.setText(data.getExtras().get("content").toString());
				} else if (requestCode == 4) {
					LBDataManage.getInstance().getUserinforbean().getUser()
							.setTel(data.getExtras().get("content").toString());
					user_info_edit_phone_content.setText(data.getExtras().get("content").toString());
				}
			}
		}   
		// A cancelled camera, gallery or crop step ends the avatar flow here, leaving the current
		// image and the popup as they are.
		if (resultCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
		// photo taken with the camera
		case 5001:
			// The camera result is read from the static ImageUtils.imageUriFromCamera rather than
			// from the result intent.
			if (ImageUtils.imageUriFromCamera != null) {
				ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
			}
			break;
		// image picked from local storage
		case 5002:
			// The gallery result carries the chosen image URI in the intent data.
			if (data != null && data.getData() != null) {
				ImageUtils.cropImage(this, data.getData());
			}
			break;
		// cropped image
		case 5003:
			// The cropped image URI is read from the static ImageUtils.cropImageUri; the path
			// lookup and upload start before the popup is dismissed.
			if (ImageUtils.cropImageUri != null) {
				RoundImageView.setImageURI(ImageUtils.cropImageUri);
				getFilePath();
				photoPopup.dismiss();
			}
			break;
		}
	}

	/**
	 * Resolves the crop URI to a filesystem path through the MediaStore DATA column and hands the
	 * File to uploadImg. managedQuery ties the cursor's life to this activity, so it is not closed
	 * here.
	 */
	private void getFilePath() {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(ImageUtils.cropImageUri, proj,
				null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The URI names one image, so only the first row is read.
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		File file = new File(img_path);
		Log.d("tag", "文件路径================="+file.getPath());
		uploadImg(file);
	}
    
	/**
	 * Sends the file as the multipart "image" field. On success the returned "imageUrl" goes into
	 * the bean, and it reaches the user record only when confirm sends the user.
	 */
	private void uploadImg(File f) {
		lbHttp = new LBHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		try {
			// If the file cannot be opened, the exception is only printed and the request is still
			// sent without the "image" field.
			params.put("image", f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}   
		lbHttp.requestUploadImgHandler("http://www.app-host.example:8080/birdie/image/upload", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.d("tag", "打印-------------"+content);
				try {
					JSONObject jsonobject=new JSONObject(content);
					// A reply without "imageUrl" throws JSONException, which is caught, so the
					// bean keeps its previous URL.
					imageUrl = jsonobject.getString("imageUrl");
					LBDataManage.getInstance().getUserinforbean().getUser().setImgUrl(imageUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
    
	/**
	 * Serializes the bean's user with JsonToString into a single "User" form field and posts it.
	 * The jts field set here is reused inside the success callback.
	 */
	private void updateUserInfo() {
		lbHttp = new LBHttpRequestImpl(this,true);
		RequestParams params =  new RequestParams();
		jts=new JsonToString();
		Log.d("tag", "提交前的数据-----------"+jts.jToS(LBDataManage.getInstance().getUserinforbean().getUser()));
		params.put("User", jts.jToS(LBDataManage.getInstance().getUserinforbean().getUser()));
		lbHttp.requestEditUserInfoHandler("http://www.app-host.example:8080/birdie/user/editUser", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MyToast.Toast(EditActivity.this, "修改成功");
				   
				// The whole bean under USER_INFO and the user name under USER_NAME are saved only
				// after the server reports success, each with its own synchronous commit.
				LBApp.getSharedPreferences().edit().putString("USER_INFO", jts.jToS(LBDataManage.getInstance().getUserinforbean())).commit();
				LBApp.getSharedPreferences().edit().putString("USER_NAME", LBDataManage.getInstance().getUserinforbean().getUser().getUserName()).commit();
			}
		});
	}
    
	@SuppressLint("NewApi") 
	private void setDate() {
		  
	}

	/**
	 * Each text row sends an "id" string that equals its request code, so onActivityResult can
	 * tell which field the returned content belongs to.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_head_layout:
			// Shown at the bottom of the window that holds the avatar row.
			photoPopup.showAtLocation((View) findViewById(R.id.edit_head_layout),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.user_info_edit_name_layout:
			Intent intent1 = new Intent(this, EditTwoActivity.class);
			intent1.putExtra("id", "1");
			startActivityForResult(intent1, 1);
			break;
		case R.id.user_info_edit_sign_layout:
			Intent intent2 = new Intent(this, EditTwoActivity.class);
			intent2.putExtra("id", "2");
			startActivityForResult(intent2, 2);
			break;
		case R.id.user_info_edit_identity_layout:      
			Intent intent3 = new Intent(this, EditTwoActivity.class);
			intent3.putExtra("id", "3");
			startActivityForResult(intent3, 3);
			break;
		case R.id.user_info_edit_phone_layout:
			Intent intent4 = new Intent(this, EditTwoActivity.class);
			intent4.putExtra("id", "4");
			startActivityForResult(intent4, 4);
			break;
		case R.id.Taking_pictures:
			ImageUtils.openCameraImage(this);
			break;
		case R.id.local_photo:
			ImageUtils.openLocalImage(this);
			break;
		case R.id.cancel_bt:
			photoPopup.dismiss();
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		case R.id.usedcar_title_user:
			updateUserInfo();
			break;
		}  
	}

	/**
	 * Sets the name and signature value views to 55 percent of element 1 of LBApp's display size
	 * array; for 1080 that is 594 pixels, with the cast dropping any fraction.
	 */
	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		RelativeLayout.LayoutParams params1=(LayoutParams) user_info_edit_name_content.getLayoutParams();
		params1.width=(int) ((LBApp.getInstance().getDisplayHightAndWightPx()[1])*0.55);
		user_info_edit_name_content.setLayoutParams(params1);
		
		RelativeLayout.LayoutParams params=(LayoutParams) user_info_edit_sign_content.getLayoutParams();
		params.width=(int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.55);
		user_info_edit_sign_content.setLayoutParams(params);
	}
	
}
