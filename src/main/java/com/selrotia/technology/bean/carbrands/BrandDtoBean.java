package com.selrotia.technology.bean.carbrands;

/**
 * A car series (level 3); the brand and maker levels extend it with their children.
 */
public class BrandDtoBean{
	private String code;
	private String imageUrl;
	private String name;
	private String type;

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
}
