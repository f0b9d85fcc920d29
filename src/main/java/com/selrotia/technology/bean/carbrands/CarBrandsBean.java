/*
 * Serializable holder for a single BrandBeans value, which stays null until setBrands is called.
 */
package com.selrotia.technology.bean.carbrands;

import java.io.Serializable;

public class CarBrandsBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private BrandBeans brands;
	
	public BrandBeans getBrands() {
		return brands;
	}
	public void setBrands(BrandBeans brands) {
		this.brands = brands;
	}
	
}
