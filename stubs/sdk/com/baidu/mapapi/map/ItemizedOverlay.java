// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its markers and routes a tap on item i to
// onTap(i). Nothing is drawn. Tests tap with tapItem(i), or with MapView.tap(point), which hits the
// nearest item the way a finger would.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private Drawable defaultMarker;
	private MapView mapView;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	/** null when i is out of range. */
	public OverlayItem getItem(int i) {
		if (i < 0 || i >= items.size())
			return null;
		return items.get(i);
	}

	public int size() {
		return items.size();
	}

	/** A tap on item i. Returns true when handled. */
	protected boolean onTap(int i) {
		return false;
	}

	/** Stand-in hook for tests: taps item i, as a finger on its marker would. */
	public boolean tapItem(int i) {
		return onTap(i);
	}

	/** Index of the item nearest to p within maxE6 (degrees x 1e6), or -1. */
	int hitItem(GeoPoint p, long maxE6) {
		int best = -1;
		long bestD = Long.MAX_VALUE;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint q = items.get(i).getPoint();
			if (q == null)
				continue;
			long dLat = (long) q.getLatitudeE6() - p.getLatitudeE6();
			long dLon = (long) q.getLongitudeE6() - p.getLongitudeE6();
			long d = Math.max(Math.abs(dLat), Math.abs(dLon));
			if (d <= maxE6 && d < bestD) {
				bestD = d;
				best = i;
			}
		}
		return best;
	}
}
