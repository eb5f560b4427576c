// Stand-in for the Baidu map SDK's MKSearch: a place search over the small list of named places in Places, answered on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

import java.util.List;

public class MKSearch {

	private MKSearchListener listener;
	private int pageCapacity = 10;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/** The most places one search answers. */
	public void setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	/**
	 * Answers onGetPoiResult with the places in city whose name or address contains keyword
	 * (an empty result when none does, or the keyword is empty); type and error are 0.
	 */
	public void poiSearchInCity(String city, String keyword) {
		final List<MKPoiInfo> found = Places.find(city, keyword, pageCapacity);
		final MKSearchListener target = listener;
		new Handler(Looper.getMainLooper()).post(() -> target.onGetPoiResult(new MKPoiResult(found), 0, 0));
	}
}
