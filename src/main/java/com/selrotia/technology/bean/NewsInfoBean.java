package com.selrotia.technology.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of publicity/findList2 (news).
 */
public class NewsInfoBean{
	private String errCode;
	private String errMsg;
	private String total;
	private List<NewsInfoItemBean> data = new ArrayList<NewsInfoItemBean>();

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

	public List<NewsInfoItemBean> getData() {
		return data;
	}

	public void setData(List<NewsInfoItemBean> data) {
		this.data = data;
	}

	public static class NewsInfoItemBean{
		private String publicityId;
		private String title;
		private String imgUrl;
		private String createTime;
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

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getLinks() {
			return links;
		}

		public void setLinks(String links) {
			this.links = links;
		}
	}
}
