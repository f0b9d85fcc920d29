/*
 * Serializable wrapper around a list of CityValueBean. The list starts empty rather than null, but
 * setData can replace it with any list, including null.
 */
package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<CityValueBean> data = new ArrayList<CityValueBean>();

	public List<CityValueBean> getData() {
		return data;
	}

	public void setData(List<CityValueBean> data) {
		this.data = data;
	}
	
}
