// Stand-in for the Baidu location SDK's BDLocationListener: receives what LocationClient locates.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Never called here: no place lookup around the fix is made. */
	void onReceivePoi(BDLocation poiLocation);
}
