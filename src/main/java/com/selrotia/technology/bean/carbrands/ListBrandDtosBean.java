package com.selrotia.technology.bean.carbrands;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand (level 1 of json/getCarPort).
 */
public class ListBrandDtosBean{
	private String code;
	private String imageUrl;
	private String name;
	private String type;
	private List<BrandDtosBean> brandDtos = new ArrayList<BrandDtosBean>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<BrandDtosBean> getBrandDtos() {
		return brandDtos;
	}

	public void setBrandDtos(List<BrandDtosBean> brandDtos) {
		this.brandDtos = brandDtos;
	}
}
