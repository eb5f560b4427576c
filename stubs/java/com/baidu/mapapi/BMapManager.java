// Stand-in for the Baidu map SDK's BMapManager: the engine handle MKSearch is set up with; no map service is reached here.
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	public BMapManager(Application application) {
	}

	/** The app passes no listener; there is no engine to start. */
	public boolean init(Object listener) {
		return true;
	}
}
