package com.selrotia.technology.widget.pull;

/**
 * The content of a pull layout: tells whether it stands at its top (a pull down may show the
 * head) or at its end (a pull up may show the footer).
 */
public interface Pullable {

	boolean canPullDown();

	boolean canPullUp();
}
