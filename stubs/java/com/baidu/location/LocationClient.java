// Stand-in for the Baidu location SDK's LocationClient: locates from Android's LocationManager's newest last known fix and names it after the nearest known place, answering on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Answers each listener once with the fix; with no fix (or no location permission) the
	 * location has no address and the coordinates 4.9E-324, the SDK's mark for unknown.
	 */
	public void start() {
		started = true;
		Location fix = lastKnownFix();
		final BDLocation location;
		if (fix == null) {
			location = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
		} else {
			MKPoiInfo place = Places.nearest(fix.getLatitude(), fix.getLongitude());
			location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
					option.withAddress ? place.address + place.name : null);
		}
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (BDLocationListener listener : targets) {
				listener.onReceiveLocation(location);
			}
		});
	}

	/** Ends locating until the next start(). */
	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	private Location lastKnownFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		try {
			for (String provider : manager.getAllProviders()) {
				if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
					continue;
				}
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
					newest = fix;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return newest;
	}
}
