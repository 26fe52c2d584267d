// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout (no tiles are drawn) that keeps its
// overlays and a MapController, and holds views pinned to points (MapView.LayoutParams).
// tap(point) stands in for a finger on the map: see there.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean builtInZoomControls;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	/** Redraw: nothing to draw here. */
	public void refresh() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/** A view already pinned here is moved to its new place instead of being added twice. */
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (child.getParent() == this) {
			updateViewLayout(child, params);
			return;
		}
		super.addView(child, params);
	}

	/**
	 * Stand-in hook for tests: a tap on the map at p. Overlays are asked from the top one down: an
	 * ItemizedOverlay with an item near p (about 24 pixels at the current zoom) gets onTap(index),
	 * otherwise the overlay gets onTap(p, this); the first that answers true ends the tap.
	 */
	public boolean tap(GeoPoint p) {
		// 24 px at 256 px tiles: 360 degrees / (256 * 2^zoom) per pixel
		long maxE6 = (long) (24 * 360e6 / (256 * Math.pow(2, controller.getZoomLevel())));
		List<Overlay> copy = new ArrayList<Overlay>(overlays);
		for (int k = copy.size() - 1; k >= 0; k--) {
			Overlay o = copy.get(k);
			if (o instanceof ItemizedOverlay) {
				int i = ((ItemizedOverlay<?>) o).hitItem(p, maxE6);
				if (i >= 0 && ((ItemizedOverlay<?>) o).onTap(i))
					return true;
			}
			if (o.onTap(p, this))
				return true;
		}
		return false;
	}

	/** A child view pinned at a map point, offset by (x, y) pixels, aligned by alignment (Gravity bits). */
	public static class LayoutParams extends FrameLayout.LayoutParams {

		/** bottom | center_horizontal */
		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height, alignment);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
