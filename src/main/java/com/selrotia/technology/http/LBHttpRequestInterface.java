/*
 * Declares the server endpoints and one request method per call for the app's HTTP layer. Every
 * endpoint string is AREA_ADDRESS plus a path, and AREA_ADDRESS is AREA_URL plus a path segment,
 * so changing AREA_URL moves all of them. Callers pass one of these constants with RequestParams
 * and a loopj AsyncHttpResponseHandler. SellCarFragment holds an LBHttpRequestImpl through this
 * interface type and reaches the constants through that class.
 */
package com.selrotia.technology.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public interface LBHttpRequestInterface {
	/**
	 * Fields of an interface are implicitly public, static and final, so the static final
	 * modifiers here add nothing.
	 */
	static final String AREA_URL = "http://www.usedcars.example:8080/";
	static final String AREA_ADDRESS = AREA_URL + "birdie/";
	/**
	 * Query values are not part of these strings; callers supply them in RequestParams.
	 */
	static final String LOGIN_URL = AREA_ADDRESS + "user/login";
	static final String REGISTER_URL = AREA_ADDRESS + "user/saveUser";
	static final String OBTAIN_CODE_URL = AREA_ADDRESS + "user/getVerifyCode";
	static final String HOME_KV_URL = AREA_ADDRESS + "publicity/findList";
	static final String NEWS_URL = AREA_ADDRESS + "publicity/findList2";
	static final String CAR_STORE_LIST = AREA_ADDRESS + "shop/findList";
	static final String EDIT_USER_INFO_URL = AREA_ADDRESS + "user/editUser";
	static final String COLLECT_LIST_URL = AREA_ADDRESS + "userCar/typeList";
	static final String COLLECT_URL = AREA_ADDRESS + "userCar/addCollect";
	static final String COLLECT_DELETE_URL = AREA_ADDRESS + "useCar/typeDel";
	static final String CARFIND_LIST_URL = AREA_ADDRESS + "car/findList";
	/**
	 * MY_APPOINTMENT_URL, SERVICE_URL and SHANGJIA_SERVICE_URL resolve to the same path, as do
	 * SHANGJIA_LOGIN_URL and SHOPLOGIN_URL, so each group reaches one endpoint.
	 */
	static final String MY_APPOINTMENT_URL = AREA_ADDRESS
			+ "userShop/myBusiness";
	static final String CONFIRM_ORDER_URL = AREA_ADDRESS
			+ "userShop/confirmOrder";
	static final String USER_SHOP_COMMENT = AREA_ADDRESS
			+ "userShop/comment";
	static final String CAR_BRANDS = AREA_ADDRESS
			+ "json/getCarPort";
	static final String CAR_DETAIL = AREA_ADDRESS
			+ "car/get";
	static final String QUERYLIKE = AREA_ADDRESS
			+ "car/queryLike";
	/**商家注册*/
	static final String SHANGJIA_REGISTER_URL = AREA_ADDRESS + "shop/applyShop";
	/**商家登入*/
    static final String SHANGJIA_LOGIN_URL =AREA_ADDRESS+"user/shopLogin";
    static final String CAR_STORE_DETAIL = AREA_ADDRESS
			+ "shop/getShopById";
    /**查询商家的订单*/
    static final String SERVICE_URL =AREA_ADDRESS+"userShop/myBusiness";
    /**商家登入*/
    static final String SHOPLOGIN_URL =AREA_ADDRESS+"user/shopLogin";
     /**查询商家的订单*/
    static final String SHANGJIA_SERVICE_URL =AREA_ADDRESS+"userShop/myBusiness";
   /**上传*/
   static final String  UPLOAD_IMG =AREA_ADDRESS+"image/upload";

   /**点击的咨询查看的条数*/
   static final String  ZIXUN_NUMBER_URL =AREA_ADDRESS+"publicity/clickRate";
   /**获取预约过的门店*/
   static final String SELL_STORES = AREA_ADDRESS+"userShop/appointServe";
   /**门店评论列表*/
   static final String COMMENT_lIST = AREA_ADDRESS+"userShop/commentList";
   /**预约卖车*/
   static final String SELL_CAR = AREA_ADDRESS+"appointSellCar/addSellInfo";
   /**预约卖车次数*/
   static final String SELL_COUNT = AREA_ADDRESS+"appointSellCar/sellCount";

	
	
	/**
	 * SellCarFragment calls this with SELL_COUNT and requestSellCarHandler with SELL_CAR. The url
	 * is a parameter rather than fixed, so the caller decides which endpoint each method hits.
	 */
	void requestSellCountHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	void requestSellCarHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	/**
	 * Methods of this kind take url, params and handler and return nothing, so results reach the
	 * caller only through the handler or through shared state such as LBDataManage.
	 */
	void requestCommentListLonginHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	void requestStoresHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	/**上传图片*/
	void requestUploadImgHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 车辆品牌的数据请求
	 */
	void requestCarBrandsHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler,Context context);
	
	
	/**得到车辆的详情*/
	void requestCarDetailHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * 显示我的预约
	 */
	void requestMyAppointment(String url, RequestParams params,
			Boolean isfinished, AsyncHttpResponseHandler responseHandler);

	/**评论*/
	void requestUserShopCommentLonginHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	/**
	 * 注册相关数据
	 */
	void requestRegisterWithDoneHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * 登入的数据请求
	 */
	void requestLoginWithDoneHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 注册验证码
	 */
	void requestObtainCodeWithDoneHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 得到HomeKV图片列表
	 */
	void requestpublicityfindListHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 请求汽车最新资讯
	 */
	void requestNewsHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 得到车商列表
	 */
	void requestCarStoreListHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 修改用户信息
	 */
	void requestEditUserInfoHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 收藏列表
	 */
	void requestCollectListHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 收藏功能
	 */
	void requestCollectHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 删除收藏
	 */
	void requestCollectDeleteHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 车型列表
	 */
	void requestCarfindListHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 车商详情
	 */
	void requestCarStoreDetailHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 服务
	 */
	void requestServiceHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	void requestZiXunNumberHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 商家相关数据的服务
	 */
	void requestShangJiaServiceHandler(String url, RequestParams params,
			Boolean isfinish, AsyncHttpResponseHandler responseHandler);

	/**
	 * Three methods break the common shape: requestMyAppointment and requestShangJiaServiceHandler
	 * take a Boolean between params and handler, and requestCarBrandsHandler takes a trailing
	 * Context. How those extra arguments are used is up to the implementation.
	 */
	void requestShangJiaLonginHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * The interface holds no state of its own beyond the constants, so any context or progress
	 * display comes from the implementing class.
	 */
	void requestShangJiaRegisterHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 确认预约
	 */
	void requestConfirmOrderHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * 模糊查询车型
	 */
	void requestQueryLikeHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
}
