package com.selrotia.technology.bean.carbrands;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandBeans implements Serializable{
	private static final long serialVersionUID = 1L;

	private List<ListBrandDtosBean> listBrandDtos = new ArrayList<ListBrandDtosBean>();

	public List<ListBrandDtosBean> getListBrandDtos() {
		return listBrandDtos;
	}

	public void setListBrandDtos(List<ListBrandDtosBean> listBrandDtos) {
		this.listBrandDtos = listBrandDtos;
	}
}
