package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of publicity/findList: banners (datakv) and activities (data).
 */
public class HomeKvPublictyBean{
	private String errCode;
	private String errMsg;
	private String total;
	private List<DataBean> datakv = new ArrayList<DataBean>();
	private List<DataBean> data = new ArrayList<DataBean>();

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

	public List<DataBean> getDatakv() {
		return datakv;
	}

	public void setDatakv(List<DataBean> datakv) {
		this.datakv = datakv;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Banner or activity item; Serializable because it is passed in an Intent.
	 */
	public static class DataBean implements Serializable{
		private static final long serialVersionUID = 1L;

		private String publicityId;
		private String title;
		private String imgUrl;
		private String links;

		public String getPublicityId() {
			return publicityId;
		}

		public void setPublicityId(String publicityId) {
			this.publicityId = publicityId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getLinks() {
			return links;
		}

		public void setLinks(String links) {
			this.links = links;
		}
	}
}
