/*
 * Holds one shop's list entry as text fields with getters and setters: id, name, image, distance,
 * rating, order count, address, phone, service types and coordinates. Nothing is parsed or
 * checked.
 */
package com.selrotia.technology.bean;

import java.io.Serializable;

/**
 * One shop row of shop/findList; distance is in metres.
 */
public class CarStoreData implements Serializable{
	/**
	 * A fixed version id keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String shopId;
	private String name;
	private String imgUrl;
	/**
	 * Like the rating, order count and coordinates, distance is text and must be parsed before any
	 * numeric comparison. Compared as strings, "1200" sorts before "900".
	 */
	private String distance;
	private String startLevel;
	private String orderCount;
	private String address;
	private String tel;
	private String serveType;
	/**
	 * Longitude and latitude are kept as separate strings, lon before lat.
	 */
	private String lon;
	private String lat;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStartLevel() {
		return startLevel;
	}

	public void setStartLevel(String startLevel) {
		this.startLevel = startLevel;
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

	public String getServeType() {
		return serveType;
	}

	public void setServeType(String serveType) {
		this.serveType = serveType;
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
}
