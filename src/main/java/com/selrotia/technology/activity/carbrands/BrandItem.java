/*
 * Pairs an index string with the brand bean that the screens display. The comparator sorts on the
 * index string, and section titles are looked up from it.
 */
package com.selrotia.technology.activity.carbrands;

import com.selrotia.technology.bean.carbrands.ListBrandDtosBean;

public class BrandItem implements ContactItemBrandInterface {
	private String indexName;
	private ListBrandDtosBean listBrandDtosBean;
	
    public BrandItem(String indexName, ListBrandDtosBean listBrandDtosBean) {
    	this.indexName = indexName;
    	this.listBrandDtosBean = listBrandDtosBean;
    }
	@Override
	public String getItemForIndex() {
		// Returned to the comparator and section indexer; a null here sorts first.
		return indexName;
	}
	@Override
	public ListBrandDtosBean brands() {
		return listBrandDtosBean;
	}
	
	public String getIndexName() {
		return indexName;
	}
	/**
	 * Changing the index later does not re-sort anything, because the adapter sorts only in its
	 * constructor.
	 */
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public ListBrandDtosBean getListBrandDtosBean() {
		return listBrandDtosBean;
	}
	public void setListBrandDtosBean(ListBrandDtosBean listBrandDtosBean) {
		this.listBrandDtosBean = listBrandDtosBean;
	}

}
