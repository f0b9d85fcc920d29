/*
 * Serializable holder for an error code, a total and a list of OldCar records, with OldCar nested
 * as a static class. Every value is kept as a String, including prices, mileage, age and
 * displacement. Nothing here parses, validates or converts them, so callers must turn them into
 * numbers themselves.
 */
package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.List;

public class OldCarBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String errCode;
	private String total;
	/**
	 * Starts null rather than empty, so callers must check it before iterating.
	 */
	private List<OldCar> data;
	
	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<OldCar> getData() {
		return data;
	}

	public void setData(List<OldCar> data) {
		this.data = data;
	}
	
	/**
	 * Being static, it holds no reference to an outer OldCarBean and can be created on its own. It
	 * implements Serializable itself because the outer bean's list can only be serialized if its
	 * elements are.
	 */
	public static class OldCar implements Serializable{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Each record carries its own errCode, separate from the outer bean's; nothing in this
		 * class links the two values.
		 */
		private String errCode;
		private String carId;
		private String title;
		private String brand;
		private String mileage;
		private String 	preSalePrice;
		private String dayPrice;
		private String carImageUrl;
		private String vehicleAge;
		private String buyingPrice;
		private String hitAPrice;
		private String displacement;
		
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
		public String getBrand() {
			return brand;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		public String getMileage() {
			return mileage;
		}
		public void setMileage(String mileage) {
			this.mileage = mileage;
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
		public String getBuyingPrice() {
			return buyingPrice;
		}
		public void setBuyingPrice(String buyingPrice) {
			this.buyingPrice = buyingPrice;
		}
		public String getHitAPrice() {
			return hitAPrice;
		}
		public void setHitAPrice(String hitAPrice) {
			this.hitAPrice = hitAPrice;
		}
		public String getDisplacement() {
			return displacement;
		}
		public void setDisplacement(String displacement) {
			this.displacement = displacement;
		}
		
	}
}
