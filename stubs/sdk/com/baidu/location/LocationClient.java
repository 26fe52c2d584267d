// Stand-in for the Baidu location SDK's LocationClient, the device's position source. start() hands
// one fix to every registered listener on the main thread. The fix comes from the system properties
// location.latitude / location.longitude (default 39.9087 / 116.3975, central Beijing). One fix per
// start(); the scan span is kept but not repeated. stop() before the fix is handed drops it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final double DEFAULT_LATITUDE = 39.9087;
	private static final double DEFAULT_LONGITUDE = 116.3975;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	private final Runnable deliver = new Runnable() {
		public void run() {
			if (!started)
				return;
			BDLocation location = new BDLocation(property("location.latitude", DEFAULT_LATITUDE),
					property("location.longitude", DEFAULT_LONGITUDE));
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		mainHandler.post(deliver);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	private static double property(String name, double def) {
		String v = System.getProperty(name);
		if (v == null || v.trim().length() == 0)
			return def;
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
