package com.selrotia.technology.bean;

import java.io.Serializable;

/**
 * Filter criteria for a car search. Every range is a start/end pair of strings, so no parsing or
 * ordering check happens here; a null end leaves the value unset rather than open-ended.
 */
public class CarPropertBean implements Serializable{

	/**
	 * Fixed serial id so serialized instances stay readable after fields are added; changing it
	 * breaks deserialization of stored or passed copies.
	 */
	private static final long serialVersionUID = -2279661940551654861L;
	/**
	 * Mileage range bounds are kept as text exactly as entered; start and end are independent and
	 * may both be null.
	 */
	private String startMileage;
	private String  endMileage;
	private String brand;//品牌，系列
	private String source;//来源
	private String level;//级别
	private String startVehicleAge;
	private String endVehicleAge;
	private String startPreSalePrice;
	private String endPreSalePrice;
	private String city;//城市
	private String speedChangingBox;//变速箱
	private String inCome;//收入
	/**
	 * Primitive int, so an unset sort is 0, never null; callers cannot tell "no sort chosen" from
	 * sort 0.
	 */
	private int sort;//排序 
	private String color;//颜色
	private String maintain;//养护
	private String series;
	/**
	 * Start and end displacement form one range, both carried as strings like the other bounds.
	 */
	private String startDisplacement;//发动机排量
	private String endDisplacement;//发动机排量
	public String getStartMileage() {
		return startMileage;
	}
	public void setStartMileage(String startMileage) {
		this.startMileage = startMileage;
	}
	public String getEndMileage() {
		return endMileage;
	}
	public void setEndMileage(String endMileage) {
		this.endMileage = endMileage;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getStartVehicleAge() {
		return startVehicleAge;
	}
	public void setStartVehicleAge(String startVehicleAge) {
		this.startVehicleAge = startVehicleAge;
	}
	public String getEndVehicleAge() {
		return endVehicleAge;
	}
	public void setEndVehicleAge(String endVehicleAge) {
		this.endVehicleAge = endVehicleAge;
	}
	public String getStartPreSalePrice() {
		return startPreSalePrice;
	}
	public void setStartPreSalePrice(String startPreSalePrice) {
		this.startPreSalePrice = startPreSalePrice;
	}
	public String getEndPreSalePrice() {
		return endPreSalePrice;
	}
	public void setEndPreSalePrice(String endPreSalePrice) {
		this.endPreSalePrice = endPreSalePrice;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * @return the speedChangingBox
	 */
	public String getSpeedChangingBox() {
		return speedChangingBox;
	}
	/**
	 * @param speedChangingBox the speedChangingBox to set
	 */
	public void setSpeedChangingBox(String speedChangingBox) {
		this.speedChangingBox = speedChangingBox;
	}
	/**
	 * @return the inCome
	 */
	public String getInCome() {
		return inCome;
	}
	/**
	 * @param inCome the inCome to set
	 */
	public void setInCome(String inCome) {
		this.inCome = inCome;
	}
	/**
	 * @return the maintain
	 */
	public String getMaintain() {
		return maintain;
	}
	/**
	 * @param maintain the maintain to set
	 */
	public void setMaintain(String maintain) {
		this.maintain = maintain;
	}
	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}
	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * @return the sort
	 */
	public int getSort() {
		return sort;
	}
	/**
	 * @param sort the sort to set
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * @return the startDisplacement
	 */
	public String getStartDisplacement() {
		return startDisplacement;
	}
	/**
	 * @param startDisplacement the startDisplacement to set
	 */
	public void setStartDisplacement(String startDisplacement) {
		this.startDisplacement = startDisplacement;
	}
	/**
	 * @return the endDisplacement
	 */
	public String getEndDisplacement() {
		return endDisplacement;
	}
	/**
	 * @param endDisplacement the endDisplacement to set
	 */
	public void setEndDisplacement(String endDisplacement) {
		this.endDisplacement = endDisplacement;
	}
	/**
	 * @return the series
	 */
	public String getSeries() {
		return series;
	}
	/**
	 * @param series the series to set
	 */
	public void setSeries(String series) {
		this.series = series;
	}
	
}
