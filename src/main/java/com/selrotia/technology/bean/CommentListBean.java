package com.selrotia.technology.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of userShop/commentList.
 */
public class CommentListBean{
	private String errCode;
	private String errMsg;
	private String total;
	private List<CommentBean> data = new ArrayList<CommentBean>();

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

	public List<CommentBean> getData() {
		return data;
	}

	public void setData(List<CommentBean> data) {
		this.data = data;
	}
}
