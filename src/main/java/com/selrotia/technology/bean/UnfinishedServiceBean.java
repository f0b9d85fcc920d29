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

	/** The union order shape, as AppointmentBean's items. */
	public static class UnfinishedServiceItemBean extends AppointmentBean.AppointmentItemBean {
	}
}
