/*
 * A checked exception with an optional message and no added state.
 */
package com.selrotia.technology.widget.city;

/**
 * 包装异常
 */
public class ContactItemException extends Exception {

	public ContactItemException() {
	}

	public ContactItemException(String s) {
		super(s);
	}
}
