package com.selrotia.technology.bean.carbrands;

import java.util.ArrayList;
import java.util.List;

/**
 * A maker group of a brand (level 2).
 */
public class BrandDtosBean extends BrandDtoBean {
	private List<BrandDtoBean> brandDtos = new ArrayList<BrandDtoBean>();

	public List<BrandDtoBean> getBrandDtos() {
		return brandDtos;
	}

	public void setBrandDtos(List<BrandDtoBean> brandDtos) {
		this.brandDtos = brandDtos;
	}
}
