package com.selrotia.technology.bean;

/**
 * A car read back from the contrast table: CarDetailBean's fields, its images left empty.
 */
public class CarDetailContrastBean extends CarDetailBean {
	/**
	 * Adds no fields of its own, so its serialized form is CarDetailBean's under its own version
	 * id.
	 */
	private static final long serialVersionUID = 1L;
}
