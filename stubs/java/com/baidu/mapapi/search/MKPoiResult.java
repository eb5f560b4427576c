// Stand-in for the Baidu map SDK's MKPoiResult: the places a place search found.
package com.baidu.mapapi.search;

import java.util.List;

public class MKPoiResult {

	private final List<MKPoiInfo> pois;

	MKPoiResult(List<MKPoiInfo> pois) {
		this.pois = pois;
	}

	/** The places found; empty when none matched. */
	public List<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
