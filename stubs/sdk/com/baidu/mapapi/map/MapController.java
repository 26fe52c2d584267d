// Stand-in for the Baidu map SDK's MapController: keeps the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private GeoPoint center;
	private float zoom = 12;

	MapController() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** Moves the centre to p at once (nothing to animate here). */
	public void animateTo(GeoPoint p) {
		this.center = p;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}
}
