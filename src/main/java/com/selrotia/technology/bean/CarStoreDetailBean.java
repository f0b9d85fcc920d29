package com.selrotia.technology.bean;

/**
 * Response of shop/getShopById.
 */
public class CarStoreDetailBean{
	private String errCode;
	private String errMsg;
	private String shopId;
	private String name;
	private String openTime;
	private String closeTime;
	private String startLevel;
	private String imgUrl;
	private String orderCount;
	private String address;
	private String tel;
	private String commentCount;
	private CommentBean lastComment;
	private String lon;
	private String lat;
	private String serveType;
	/** The price of each service as a JSON object text, e.g. {"0":"150","1":"380"}. */
	private String servePrice;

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

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getStartLevel() {
		return startLevel;
	}

	public void setStartLevel(String startLevel) {
		this.startLevel = startLevel;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public CommentBean getLastComment() {
		return lastComment;
	}

	public void setLastComment(CommentBean lastComment) {
		this.lastComment = lastComment;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getServeType() {
		return serveType;
	}

	public void setServeType(String serveType) {
		this.serveType = serveType;
	}

	public String getServePrice() {
		return servePrice;
	}

	public void setServePrice(String servePrice) {
		this.servePrice = servePrice;
	}
}
