/*
 * Serializable holder for an error code, a total kept as text and a list of CarStoreData items; it
 * has only getters and setters, and data stays null until setData is called.
 */
package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.List;

public class CarStoreBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String errCode;
	private String total;
	private List<CarStoreData> data;
	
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
	
	public List<CarStoreData> getData() {
		return data;
	}

	public void setData(List<CarStoreData> data) {
		this.data = data;
	}
}
