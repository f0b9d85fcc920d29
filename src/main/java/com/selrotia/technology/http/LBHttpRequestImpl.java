/*
 * Implements the app's request interface on top of one LBHttpClient. Each request method sends a
 * GET or POST with the caller's url and params and wraps the caller's AsyncHttpResponseHandler in
 * an anonymous LBAsyncHttpResponseHandler. Most of these wrappers turn the body into a bean with
 * Gson and store it in the LBDataManage singleton before passing the raw string to the caller's
 * onSuccess, so callers read the parsed data from LBDataManage. The loading indicator from
 * LBHttpRequestBase is dismissed at the end of the parse and failure callbacks. Car brands may
 * instead come from a CacheJsonDao cache, and JsonString breaks the nested brand JSON down into
 * ListBrandDtosBean entries.
 */
package com.selrotia.technology.http;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.AppointmentBean;
import com.selrotia.technology.bean.CarDetailBean;
import com.selrotia.technology.bean.CarStoreAppointServeBean;
import com.selrotia.technology.bean.CarStoreBean;
import com.selrotia.technology.bean.CarStoreDetailBean;
import com.selrotia.technology.bean.CommentListBean;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.selrotia.technology.bean.NewsInfoBean;
import com.selrotia.technology.bean.OldCarBean;
import com.selrotia.technology.bean.SellCarResponeBean;
import com.selrotia.technology.bean.SellCountBeab;
import com.selrotia.technology.bean.ShangJiaBean;
import com.selrotia.technology.bean.UnfinishedServiceBean;
import com.selrotia.technology.bean.UserInforBean;
import com.selrotia.technology.bean.UserShopCommentBean;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;
import com.selrotia.technology.bean.carbrands.BrandDtosBean;
import com.selrotia.technology.bean.carbrands.Brands;
import com.selrotia.technology.bean.carbrands.ListBrandDtosBean;
import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LBHttpRequestImpl  extends LBHttpRequestBase implements LBHttpRequestInterface {

    private static final String TAG = "LBHttpRequestImpl";
	/**
	 * One client per instance carries the requests of this object; the methods below differ only
	 * in GET or POST and in what their wrapper handler does with the body.
	 */
	private LBHttpClient client= new LBHttpClient();
	private Context context;

	/**
	 * The loading flag is handed to the base class before any request is sent, so the later
	 * startLoadingProgress and dismissLoadingprogress calls run under that setting.
	 */
	public LBHttpRequestImpl(Context context, boolean isloading ) {
		super(context);
		super.setShowLoadingProgress(isloading);
	}

	/**
	 * Registration is a POST that counts as successful only when errCode is the string "0". The
	 * whole body is then mapped to UserInforBean and stored in LBDataManage, and only after that
	 * does the caller's onSuccess see the raw body. Any other errCode shows errMsg in a toast, and
	 * the caller's handler is never called.
	 */
	@Override
	public void requestRegisterWithDoneHandler(String url, RequestParams params ,final AsyncHttpResponseHandler handler) {
		startLoadingProgress();
		client.post(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			// Only forwards to the base handler; the response work of this request is in
			// parseContent.
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"打印的日志----sdfgsdfg------" + content);
				try {
					JSONObject jsonobject = new JSONObject(content);
						// A body without errCode makes getString throw a JSONException, which the
						// outer catch prints. That path skips both the toast and the caller's
						// callback.
						if(jsonobject.getString("errCode").equals("0")){
							Gson gson =new Gson();
							// This inner catch takes both Gson mapping errors and anything thrown
							// by the caller's onSuccess, so neither one reaches the outer catch or
							// prevents the dismissal below.
							try {
								UserInforBean userinforbean=gson.fromJson(content, UserInforBean.class);
							    LBDataManage.getInstance().setUserinforbean(userinforbean);
								handler.onSuccess(content);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else{
							MyToast.Toast(LBHttpRequestImpl.this.getContext(), jsonobject.getString("errMsg"));
						}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Runs after success, after a rejected errCode and after a caught JSONException,
				// so the indicator is closed on each of those paths.
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}

			// When the request fails, the caller's handler gets no callback from this wrapper;
			// only the base failure handling and the dismissal run.
			protected void parseOnFailure() {
				super.parseOnFailure();
				LBHttpRequestImpl.this.dismissLoadingprogress();
			};

		});
	}
	
	/**
	 * Login follows the same flow as registration: a POST, then on errCode "0" the UserInforBean
	 * is stored in LBDataManage and the body is forwarded; any other errCode is shown as a toast.
	 * Both methods write the same user slot, so the response handled last wins.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void requestLoginWithDoneHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress();
		client.post(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
			    super.onSuccess(content);
			}
			
			@Override
			protected void parseContent(String content) {
				try {
					JSONObject jsonobject = new JSONObject(content);
						if(jsonobject.getString("errCode").equals("0")){
							Gson gson =new Gson();
							try {
								UserInforBean userinforbean=gson.fromJson(content, UserInforBean.class);
							    LBDataManage.getInstance().setUserinforbean(userinforbean);
								// Called after setUserinforbean, so inside its callback the caller
								// already finds the new user in LBDataManage.
								handler.onSuccess(content);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else{
							 MyToast.Toast(LBHttpRequestImpl.this.getContext(), jsonobject.getString("errMsg"));
						}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            // A failed login gives the caller no callback, so a screen waiting on the handler
            // learns of the failure only through whatever the base handler shows.
            protected void parseOnFailure() {
              super.parseOnFailure();
              LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The code request counts errCode "1" as success, unlike the "0" used by login, and it stores
	 * errMsg itself as the code in LBDataManage. Any other errCode shows a dialog with errMsg
	 * appended to a fixed prefix. Unlike login, the caller's onSuccess runs in both branches, so
	 * the caller has to check the body itself.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void requestObtainCodeWithDoneHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress();
		client.post(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				try {
					JSONObject jsonbject=new JSONObject(content);
					if(jsonbject.getString("errCode").equals("1")){
						LBDataManage.getInstance().setCode(jsonbject.getString("errMsg"));
					}else{
						 // The dialog is built on the base context; with a null positive listener,
						 // the button only closes it.
						 new AlertDialog.Builder(LBHttpRequestImpl.this.getContext()).setTitle("温馨提示").setMessage("验证码"+jsonbject.getString("errMsg")).setPositiveButton("确定", null).create().show();
					}
					// Reached after either errCode branch; only a body that is not JSON, or a
					// missing errCode or errMsg, skips it.
					handler.onSuccess(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
              LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The publicity list is a GET that starts the indicator with "three" and builds its handler
	 * with true, where most requests pass false. The whole body becomes a HomeKvPublictyBean in
	 * LBDataManage. A mapping error is only printed, so the caller hears nothing about malformed
	 * data.
	 */
	@Override
	public void requestpublicityfindListHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("three");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, true) {
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson= new Gson();
					HomeKvPublictyBean homeKvPublictyBean=gson.fromJson(content, HomeKvPublictyBean.class);
					LBDataManage.getInstance().setHomeKvPublictyBean(homeKvPublictyBean);
					handler.onSuccess(content);

				}catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            // A failed request gives the caller no callback here, unlike the car list below, which
            // reports "error".
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The car list has the same shape as the publicity request but stores an OldCarBean. When the
	 * request fails, it sends the literal string "error" through the caller's onSuccess, so
	 * callers must compare the body with "error" before parsing it.
	 */
	@Override
	public void requestCarfindListHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("three");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, true) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content-----进缓存了----" + content);
				try {
					Gson gson= new Gson();
					OldCarBean oldCarBean=gson.fromJson(content, OldCarBean.class);
					// requestQueryLikeHandler writes this same OldCarBean slot, so whichever of
					// the two responses is handled last replaces the list stored by the other.
					LBDataManage.getInstance().setOldCarBean(oldCarBean);
					handler.onSuccess(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                // The caller is told of the failure through onSuccess, before the indicator is
                // closed.
                handler.onSuccess("error");
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The car detail request starts the indicator with "one" and stores a CarDetailBean; when it
	 * fails, the caller receives no callback.
	 */
	@Override
	public void requestCarDetailHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("one");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson= new Gson();
					CarDetailBean carDetailBean=gson.fromJson(content, CarDetailBean.class);
					LBDataManage.getInstance().setCarDetailBean(carDetailBean);
					handler.onSuccess(content);

				}catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The image upload is a POST whose body goes to the caller untouched; nothing is parsed or
	 * stored in LBDataManage, so the caller must read the result from the string.
	 */
	@Override
	public void requestUploadImgHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.post(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);

			    handler.onSuccess(content);
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The collect action is a GET that forwards the raw body to the caller without parsing it;
	 * when it fails, the caller gets no callback.
	 */
	@Override
	public void requestCollectHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);

			    handler.onSuccess(content);
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The collect list uses OldCarBean as its shape but stores it in a separate collect-list slot,
	 * so the car list slot is left alone.
	 */
	@Override
	public void requestCollectListHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson= new Gson();
					OldCarBean collectlistbean=gson.fromJson(content, OldCarBean.class);
					LBDataManage.getInstance().setCollectListBean(collectlistbean);
					handler.onSuccess(content);

				}catch(Exception e){
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                // Failure reaches the caller as onFailure with both arguments null, so any
                // override must accept nulls.
                handler.onFailure(null, null);
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The like query writes the same OldCarBean slot as the car list request. Failures go to
	 * onFailure(null, null) rather than the "error" string that the car list uses.
	 */
	@Override
	public void requestQueryLikeHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson= new Gson();
					OldCarBean oldCarBean=gson.fromJson(content, OldCarBean.class);
					LBDataManage.getInstance().setOldCarBean(oldCarBean);
					handler.onSuccess(content);

				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                handler.onFailure(null, null);
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The collect delete passes the body straight to the caller, with no logging, parsing or
	 * storing.
	 */
	@Override
	public void requestCollectDeleteHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				handler.onSuccess(content);
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The user-info edit is a POST that forwards the raw body. It does not update the
	 * UserInforBean in LBDataManage, which keeps the value stored at login or registration unless
	 * something else replaces it.
	 */
	@Override
	public void requestEditUserInfoHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.post(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				handler.onSuccess(content);
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The sell-car request is a GET whose body becomes a SellCarResponeBean in LBDataManage before
	 * the caller is told.
	 */
	@Override
	public void requestSellCarHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson=new Gson();
					SellCarResponeBean sellCarResponeBean=gson.fromJson(content, SellCarResponeBean.class);
					LBDataManage.getInstance().setSellCarResponeBean(sellCarResponeBean);
					handler.onSuccess(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
                super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * When the isBrandSave flag is set and CacheJsonDao holds non-empty data for url, the cached
	 * string is parsed and no request is sent. When the flag is set but the cache is empty, or the
	 * flag is unset, the brands are fetched and parsed. The context argument is used only for the
	 * cache lookup; the requests use the base context.
	 */
	@Override
	public void requestCarBrandsHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler, Context context) {
		startLoadingProgress("three");
		// With the key absent, getBoolean returns the default false, so the first run takes the
		// network branch at the bottom.
		if(LBApp.getSharedPreferences().getBoolean("isBrandSave",false)){
			CacheJsonDao cache=new CacheJsonDao(context);
			String cacheContent=cache.getCacheData(url);
			if(!TextUtils.isEmpty(cacheContent)){
				   // From the cache, the caller's onSuccess runs before this method returns. On
				   // the network paths it arrives later, from the response callback.
				   JsonString(cacheContent, handler);
				   dismissLoadingprogress();
			}else{
				// Both network branches use identical handlers, so a change to one has to be
				// repeated in the other.
				client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, true) {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
					}

					@Override
					protected void parseContent(String content) {
					
						LBHttpRequestImpl.this.JsonString(content, handler);
						// The flag is set after JsonString returns, whether or not parsing worked,
						// because JsonString catches its own JSONException. commit() writes it
						// synchronously. Nothing in this method writes CacheJsonDao.
						LBApp.getSharedPreferences().edit().putBoolean("isBrandSave",true).commit();
						LBHttpRequestImpl.this.dismissLoadingprogress();
						
					}
		            protected void parseOnFailure() {
		              super.parseOnFailure();
		              LBHttpRequestImpl.this.dismissLoadingprogress();
					};
				});
			}
		}else{
			client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, true) {

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
				}

				@Override
				protected void parseContent(String content) {
				
					LBHttpRequestImpl.this.JsonString(content, handler);
					LBApp.getSharedPreferences().edit().putBoolean("isBrandSave",true).commit();
					LBHttpRequestImpl.this.dismissLoadingprogress();
					
				}
	            protected void parseOnFailure() {
	              super.parseOnFailure();
	              LBHttpRequestImpl.this.dismissLoadingprogress();
				};
			});
		}
	}

	/**
	 * The brand JSON is three levels deep: the top array holds groups, each group's listBrandDtos
	 * entries become ListBrandDtosBean items, their brandDtos become BrandDtosBean items, and each
	 * of those has its own brandDtos of BrandDtoBean leaves. Each finished ListBrandDtosBean is
	 * appended to the shared list in LBDataManage, so two calls without clearing that list add the
	 * same brands twice.
	 */
	private void JsonString(String content, final AsyncHttpResponseHandler handler) {
		try {
			JSONArray brands=new JSONArray(content);
			// These two lists are reused as accumulators. The inner loop fills each one, hands it
			// to its parent bean, and then replaces it with a new list.
			List<BrandDtosBean> brandDtos=new ArrayList<>();
			List<BrandDtoBean> brandDtoBeans=new ArrayList<>();
			for(int i=0;i<brands.length();i++){
				Brands letterBrands=new Brands();
				JSONObject brandBeans=brands.getJSONObject(i);
				JSONArray jsonArray=new JSONArray(brandBeans.getString("listBrandDtos"));
				// The letter is set on letterBrands, but letterBrands is not stored anywhere, so the
				// grouping letter does not reach LBDataManage.
				letterBrands.setLetter(brandBeans.getString("letter"));
				for(int j=0;j<jsonArray.length();j++){
					ListBrandDtosBean listBrandDtosBean=new ListBrandDtosBean();
					JSONObject jsonObject=jsonArray.getJSONObject(j);
					JSONArray makerArray=new JSONArray(jsonObject.getString("brandDtos"));
					listBrandDtosBean.setCode(jsonObject.getString("code"));
					listBrandDtosBean.setImageUrl(jsonObject.getString("imageUrl"));
					listBrandDtosBean.setName(jsonObject.getString("name"));
					listBrandDtosBean.setType(jsonObject.getString("type"));
					for(int k=0;k<makerArray.length();k++){
						BrandDtosBean brandDtosBean=new BrandDtosBean();
						JSONObject object=makerArray.getJSONObject(k);
						JSONArray seriesArray=new JSONArray(object.getString("brandDtos"));
						for(int l=0;l<seriesArray.length();l++){
							BrandDtoBean brandDtoBean=new BrandDtoBean();
							JSONObject seriesObject=seriesArray.getJSONObject(l);
							brandDtoBean.setCode(seriesObject.getString("code"));
							brandDtoBean.setImageUrl(seriesObject.getString("imageUrl"));
							brandDtoBean.setName(seriesObject.getString("name"));
							brandDtoBean.setType(seriesObject.getString("type"));
							brandDtoBeans.add(brandDtoBean);
						}
						// The maker's own fields come from object, not from the series, so setting
						// them after the series loop changes nothing.
						brandDtosBean.setCode(object.getString("code"));
						brandDtosBean.setImageUrl(object.getString("imageUrl"));
						brandDtosBean.setName(object.getString("name"));
						brandDtosBean.setType(object.getString("type"));
						brandDtosBean.setBrandDtos(brandDtoBeans);
						// Without this reset, two makers with three series each would share one
						// list that had grown to six.
						brandDtoBeans=new ArrayList<>();
						brandDtos.add(brandDtosBean);
					}
					// The same reset one level up: each ListBrandDtosBean keeps only the makers
					// read for it.
					listBrandDtosBean.setBrandDtos(brandDtos);
					brandDtos=new ArrayList<>();
					// Each entry is appended as soon as it is complete, so a JSONException later
					// in the array leaves the earlier entries in LBDataManage while the onSuccess
					// below is skipped.
					LBDataManage.getInstance().getListBrandDtos().add(listBrandDtosBean);
				}
			}
			// Called once, with the original string, and only after the whole tree has parsed.
			handler.onSuccess(content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The news request starts the indicator with "three" but passes false to the handler, unlike
	 * the other "three" lists. It stores a NewsInfoBean, and when it fails, the caller gets no
	 * callback.
	 */
	@Override
	public void requestNewsHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("three");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson=new Gson();
					NewsInfoBean newsinfobean=gson.fromJson(content, NewsInfoBean.class);
					LBDataManage.getInstance().setNewsinfobean(newsinfobean);
					handler.onSuccess(content);

				} catch (Exception e) {
					e.printStackTrace();
				}	
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The sell count is a GET whose body is stored as a SellCountBeab. This method does not call
	 * startLoadingProgress, although both callbacks dismiss the indicator.
	 */
	@Override
	public void requestSellCountHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson =new Gson();
					SellCountBeab sellCountBeab=gson.fromJson(content, SellCountBeab.class);
					LBDataManage.getInstance().setSellCountBeab(sellCountBeab);
					handler.onSuccess(content);

				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
              super.parseOnFailure();
              LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The store list is built like the car list: "three", the true handler flag, and the string
	 * "error" sent through onSuccess when the request fails. Its body becomes a CarStoreBean.
	 */
	@Override
	public void requestCarStoreListHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("three");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, true) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson= new Gson();
					CarStoreBean carStoreBean=gson.fromJson(content, CarStoreBean.class);
					LBDataManage.getInstance().setCarStoreBean(carStoreBean);
					handler.onSuccess(content);

				}catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                handler.onSuccess("error");
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The store detail response is stored as a CarStoreDetailBean; when it fails, the caller gets
	 * no callback.
	 */
	@Override
	public void requestCarStoreDetailHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson=new Gson();
					CarStoreDetailBean carStoreDetailBean=gson.fromJson(content, CarStoreDetailBean.class);
					LBDataManage.getInstance().setCarStoreDetailBean(carStoreDetailBean);
					handler.onSuccess(content);

				}catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
               LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The same AppointmentBean shape goes into one of two LBDataManage slots chosen by isfinished,
	 * so results for both values can be held at once. Failure reaches the caller as
	 * onFailure(null, null).
	 */
	@Override
	public void requestMyAppointment(String url, RequestParams params,final Boolean isfinished,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("two");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				// isfinished is unboxed outside any try, so a null Boolean throws a
				// NullPointerException here, before parsing and before the dismissal. Callers must
				// pass TRUE or FALSE.
				if(isfinished){
					try {
						Gson gson=new Gson();
						AppointmentBean finishedappointment=gson.fromJson(content, AppointmentBean.class);
						LBDataManage.getInstance().setFinishedappointment(finishedappointment);
						handler.onSuccess(content);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						Gson gson=new Gson();
						AppointmentBean appointment=gson.fromJson(content, AppointmentBean.class);
						LBDataManage.getInstance().setMappointment(appointment);
						handler.onSuccess(content);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                handler.onFailure(null, null);
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The stores request keeps its body as a CarStoreAppointServeBean in LBDataManage.
	 */
	@Override
	public void requestStoresHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson=new Gson();
					CarStoreAppointServeBean carStoreAppointServeBean=gson.fromJson(content, CarStoreAppointServeBean.class);
					LBDataManage.getInstance().setCarStoreAppointServeBean(carStoreAppointServeBean);
					handler.onSuccess(content);

				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
               LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The service request starts the indicator with "two" and stores an AppointmentBean in its own
	 * service slot, apart from both appointment slots.
	 */
	@Override
	public void requestServiceHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		startLoadingProgress("two");
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					Gson gson=new Gson();
					AppointmentBean mservice=gson.fromJson(content, AppointmentBean.class);
					LBDataManage.getInstance().setMservice(mservice);
					handler.onSuccess(content);

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
               LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The ShangJia login is a GET with no errCode check, unlike the user login: any body that Gson
	 * can map is stored as a ShangJiaBean and forwarded.
	 */
	@Override
	public void requestShangJiaLonginHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
		
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					Gson gson= new Gson();
					ShangJiaBean mshangjiabean=gson.fromJson(content, ShangJiaBean.class);
					LBDataManage.getInstance().setMshangjiabean(mshangjiabean);
					handler.onSuccess(content);

				} catch (Exception e) {
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The comment list body becomes a CommentListBean; a mapping error is only printed, and the
	 * caller gets no callback.
	 */
	@Override
	public void requestCommentListLonginHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					Gson gson=new Gson();
					CommentListBean commentListBean=gson.fromJson(content, CommentListBean.class);
					LBDataManage.getInstance().setCommentListBean(commentListBean);
					handler.onSuccess(content);

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The ShangJia registration forwards the raw body without an errCode check or storing, so the
	 * caller must judge success from the string.
	 */
	@Override
	public void requestShangJiaRegisterHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
					handler.onSuccess(content);
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
               LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The user shop comment body is stored as a UserShopCommentBean before the caller's onSuccess
	 * runs.
	 */
	@Override
	public void requestUserShopCommentLonginHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					Gson gson=new Gson();
					UserShopCommentBean userShopCommentBean=gson.fromJson(content, UserShopCommentBean.class);
					LBDataManage.getInstance().setUserShopCommentBean(userShopCommentBean);
					handler.onSuccess(content);

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}
	 
	/**
	 * Both branches map the body to UnfinishedServiceBean; isfinish only picks the slot. The
	 * unboxing here happens inside the try, so a null isfinish is caught and printed, and the
	 * caller gets no onSuccess, unlike in requestMyAppointment.
	 */
	@Override
	public void requestShangJiaServiceHandler(String url, RequestParams params,final Boolean isfinish,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					Gson gson= new Gson();
					if(isfinish){
						UnfinishedServiceBean mfinishedservicebean=gson.fromJson(content, UnfinishedServiceBean.class);
						LBDataManage.getInstance().setMfinishedservicebean(mfinishedservicebean);
					}else{
						UnfinishedServiceBean munfinishedservicebean=gson.fromJson(content, UnfinishedServiceBean.class);
						LBDataManage.getInstance().setMunfinishedservicebean(munfinishedservicebean);
					}
					handler.onSuccess(content);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                // Failure reaches the caller as onFailure with both arguments null.
                handler.onFailure(null, null);
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	}

	/**
	 * The order confirmation forwards the raw body to the caller and stores nothing in
	 * LBDataManage.
	 */
	@Override
	public void requestConfirmOrderHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					new Gson();
					 handler.onSuccess(content);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
	
	}

	/**
	 * The ZiXun number request forwards the raw body as well, so the caller parses the number from
	 * the string itself.
	 */
	@Override
	public void requestZiXunNumberHandler(String url, RequestParams params,final AsyncHttpResponseHandler handler) {
		client.get(getContext(), url, params, new LBAsyncHttpResponseHandler(getContext(), url, false) {
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			protected void parseContent(String content) {
				Log.d(
						"tag",
						"content---------" + content);
				try {
					
					new Gson();
					 handler.onSuccess(content);
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				LBHttpRequestImpl.this.dismissLoadingprogress();
			}
            protected void parseOnFailure() {
               super.parseOnFailure();
                LBHttpRequestImpl.this.dismissLoadingprogress();
			};
		});
		
	}
  
}
