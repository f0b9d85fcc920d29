package com.selrotia.technology.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of userShop/myBusiness for a merchant.
 */
public class UnfinishedServiceBean{
	private String errCode;
	private String errMsg;
	private String total;
	private List<UnfinishedServiceItemBean> data = new ArrayList<UnfinishedServiceItemBean>();

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<UnfinishedServiceItemBean> getData() {
		return data;
	}

	public void setData(List<UnfinishedServiceItemBean> data) {
		this.data = data;
	}

	public static class UnfinishedServiceItemBean{
		private String shopOrderId;
		private String orderNum;
		private String appointTime;
		private String serveType;
		private String shopId;
		private String shopName;
		private String userId;
		private String userName;
		private String userTel;
		private String isCompleted;

		public String getShopOrderId() {
			return shopOrderId;
		}

		public void setShopOrderId(String shopOrderId) {
			this.shopOrderId = shopOrderId;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public String getAppointTime() {
			return appointTime;
		}

		public void setAppointTime(String appointTime) {
			this.appointTime = appointTime;
		}

		public String getServeType() {
			return serveType;
		}

		public void setServeType(String serveType) {
			this.serveType = serveType;
		}

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserTel() {
			return userTel;
		}

		public void setUserTel(String userTel) {
			this.userTel = userTel;
		}

		public String getIsCompleted() {
			return isCompleted;
		}

		public void setIsCompleted(String isCompleted) {
			this.isCompleted = isCompleted;
		}
	}
}
