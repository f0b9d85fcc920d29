/*
 * Holds one car's detail reply as text fields plus a list of image strings, with a getter and
 * setter for each. No field is converted or checked, so prices, mileage, dates and ratings reach
 * callers exactly as the strings they were set to. It is Serializable with a fixed
 * serialVersionUID. CarDetailContrastBean extends it without adding fields of its own.
 */
package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of car/get; the 33 string fields are stored in this order by CacheJsonDao.
 */
public class CarDetailBean implements Serializable{
	/**
	 * A fixed version id keeps earlier serialized copies readable after compatible changes such as
	 * adding a field; CarDetailContrastBean declares its own.
	 */
	private static final long serialVersionUID = 1L;

	private String errCode;
	private String carId;
	private String title;
	private String transferTime;
	private String displacement;
	private String useOfNature;
	private String mileage;
	private String color;
	private String maintain;
	private String contact;
	private String tel;
	private String province;
	private String city;
	private String firstLicenseTime;
	/**
	 * Prices and fees are text, so any arithmetic needs parsing first, and the caller must handle
	 * an empty or null value.
	 */
	private String preSalePrice;
	private String dayPrice;
	private String transferFee;
	private String userSays;
	/**
	 * carImageUrl is a single string kept apart from the images list.
	 */
	private String carImageUrl;
	private String vehicleAge;
	private String configuration;
	private String buyingPrice;
	private String emissionStandard;
	private String timeToMarket;
	private String manufacturer;
	private String hitAPrice;
	private String starLevel;
	private String userType;
	private String userName;
	private String produceStatus;
	private String insureTerm;
	private String brand;
	private String series;
	/**
	 * Starts as an empty list, so getImages returns an empty list rather than null until setImages
	 * changes it. This list is not one of the 33 string fields.
	 */
	private List<String> images = new ArrayList<String>();

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getUseOfNature() {
		return useOfNature;
	}

	public void setUseOfNature(String useOfNature) {
		this.useOfNature = useOfNature;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMaintain() {
		return maintain;
	}

	public void setMaintain(String maintain) {
		this.maintain = maintain;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFirstLicenseTime() {
		return firstLicenseTime;
	}

	public void setFirstLicenseTime(String firstLicenseTime) {
		this.firstLicenseTime = firstLicenseTime;
	}

	public String getPreSalePrice() {
		return preSalePrice;
	}

	public void setPreSalePrice(String preSalePrice) {
		this.preSalePrice = preSalePrice;
	}

	public String getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(String dayPrice) {
		this.dayPrice = dayPrice;
	}

	public String getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(String transferFee) {
		this.transferFee = transferFee;
	}

	public String getUserSays() {
		return userSays;
	}

	public void setUserSays(String userSays) {
		this.userSays = userSays;
	}

	public String getCarImageUrl() {
		return carImageUrl;
	}

	public void setCarImageUrl(String carImageUrl) {
		this.carImageUrl = carImageUrl;
	}

	public String getVehicleAge() {
		return vehicleAge;
	}

	public void setVehicleAge(String vehicleAge) {
		this.vehicleAge = vehicleAge;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public String getBuyingPrice() {
		return buyingPrice;
	}

	public void setBuyingPrice(String buyingPrice) {
		this.buyingPrice = buyingPrice;
	}

	public String getEmissionStandard() {
		return emissionStandard;
	}

	public void setEmissionStandard(String emissionStandard) {
		this.emissionStandard = emissionStandard;
	}

	public String getTimeToMarket() {
		return timeToMarket;
	}

	public void setTimeToMarket(String timeToMarket) {
		this.timeToMarket = timeToMarket;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getHitAPrice() {
		return hitAPrice;
	}

	public void setHitAPrice(String hitAPrice) {
		this.hitAPrice = hitAPrice;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProduceStatus() {
		return produceStatus;
	}

	public void setProduceStatus(String produceStatus) {
		this.produceStatus = produceStatus;
	}

	public String getInsureTerm() {
		return insureTerm;
	}

	public void setInsureTerm(String insureTerm) {
		this.insureTerm = insureTerm;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	/**
	 * Returns the list itself, so adding to it changes the bean.
	 */
	public List<String> getImages() {
		return images;
	}

	/**
	 * Stores the given list reference. For serialization to work, that list must itself be
	 * serializable, as the default ArrayList is. Passing null makes getImages return null.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
}
