// Stand-in for the Baidu location SDK's LocationClientOption: what LocationClient.start is asked for.
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;

	boolean openGps;
	boolean withAddress;

	/** Whether the GPS provider's fix may be used. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** "all" asks for the address with the fix. */
	public void setAddrType(String addrType) {
		withAddress = "all".equals(addrType);
	}

	/** The fix is given in the coordinates its provider gave; no conversion is made. */
	public void setCoorType(String coorType) {
	}

	/** The newest last known fix of any provider is used whatever the priority. */
	public void setPriority(int priority) {
	}
}
