// Stand-in for the Baidu map SDK's Overlay: something a MapView holds in getOverlays().
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay {

	/** A tap on the map at point p (not on an item). Returns true when handled. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
