/*
 * Brand list item: an index string for sorting and sectioning, plus its brand bean.
 */
package com.selrotia.technology.activity.carbrands;

import com.selrotia.technology.bean.carbrands.ListBrandDtosBean;

public interface ContactItemBrandInterface {
	String getItemForIndex();
	
	ListBrandDtosBean brands();
}
