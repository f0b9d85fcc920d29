// Stand-in for the Baidu location SDK (not served by any registry): request options. The
// stand-in always answers with Android's last known fix, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {

	public static final int NetWorkFirst = 2;

	public void setOpenGps(boolean openGps) {
	}

	/**
	 * This is ignored here, so fixes keep Android's coordinates. The Baidu SDK converts fixes to
	 * the type named.
	 */
	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
	}
}
