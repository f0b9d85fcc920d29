package com.selrotia.technology.bean.carbrands;

import java.util.ArrayList;
import java.util.List;

/**
 * A maker group of a brand (level 2).
 */
public class BrandDtosBean{
	private String code;
	private String imageUrl;
	private String name;
	private String type;
	private List<BrandDtoBean> brandDtos = new ArrayList<BrandDtoBean>();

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

	public List<BrandDtoBean> getBrandDtos() {
		return brandDtos;
	}

	public void setBrandDtos(List<BrandDtoBean> brandDtos) {
		this.brandDtos = brandDtos;
	}
}
