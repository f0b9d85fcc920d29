package com.selrotia.technology.bean.carbrands;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand (level 1 of json/getCarPort).
 */
public class ListBrandDtosBean extends BrandDtoBean {
	private List<BrandDtosBean> brandDtos = new ArrayList<BrandDtosBean>();

	public List<BrandDtosBean> getBrandDtos() {
		return brandDtos;
	}

	public void setBrandDtos(List<BrandDtosBean> brandDtos) {
		this.brandDtos = brandDtos;
	}
}
