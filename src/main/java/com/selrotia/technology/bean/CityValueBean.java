package com.selrotia.technology.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities, read from assets/city.json.
 */
public class CityValueBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private String name;
	private List<String> cities = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getCities() {
		return cities;
	}

	public void setCities(List<String> cities) {
		this.cities = cities;
	}
}
