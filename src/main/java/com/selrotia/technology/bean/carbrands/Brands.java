package com.selrotia.technology.bean.carbrands;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands under one initial letter.
 */
public class Brands{
	private String letter;
	private List<ListBrandDtosBean> listBrandDtos = new ArrayList<ListBrandDtosBean>();

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public List<ListBrandDtosBean> getListBrandDtos() {
		return listBrandDtos;
	}

	public void setListBrandDtos(List<ListBrandDtosBean> listBrandDtos) {
		this.listBrandDtos = listBrandDtos;
	}
}
