// Stand-in for the Baidu map SDK's MKPoiInfo: one place of a place search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String name;
	public String address;
	public GeoPoint pt;

	MKPoiInfo(String name, String address, double lat, double lon) {
		this.name = name;
		this.address = address;
		this.pt = new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}
}
