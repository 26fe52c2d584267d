/*
 * Shows a shop on a map with an info bubble. addMyItem adds the shop's marker, writes its name and
 * address into the bubble, and pins the bubble just above the shop's point. The four-argument
 * constructor finds the bubble's text views once, and every call reuses them.
 */
package com.gartarex.client.hui.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.R;

public class ShopBaseInfoOverlay extends ItemizedOverlay<ShopBaseInfoOverlayItem> implements View.OnClickListener {

	private View view = null;
	private MapView mMapView = null;
	private TextView tvName = null;
	private TextView tvAddress = null;
	private GeoPoint mGeoPoint = null;
	
	private MapView.LayoutParams layoutParams = null;
	private ShopBaseInfoOverlayItem baseInfoOverlayItem = null;
		
	/**
	 * Leaves the map view, bubble and text views null, so addMyItem throws on overlays built this
	 * way.
	 */
	public ShopBaseInfoOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
	}
	
	public ShopBaseInfoOverlay(Drawable defaultMarker, MapView mapView, Context context,View view) {
		super(defaultMarker, mapView);
		this.mMapView = mapView;
		this.view = view;
		// The bubble must contain views with these IDs, or addMyItem throws at setText.
		tvName = (TextView) view.findViewById(R.id.tv_map_name);
		tvAddress = (TextView) view.findViewById(R.id.tv_map_address);
		view.setOnClickListener(this);
	}
	
	public void addMyItem(ShopBaseInfoOverlayItem item){
		this.baseInfoOverlayItem = item;
		// Each call adds one more marker, but the bubble moves to the newest shop only.
		addItem(baseInfoOverlayItem);
		tvName.setText(baseInfoOverlayItem.getShopName());
		tvAddress.setText(baseInfoOverlayItem.getAddress());
		mGeoPoint = baseInfoOverlayItem.getGeopoint();		
		// Anchors the bubble's bottom centre at the point, offset by -60 in y, which places it
		// above the marker.
		layoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, mGeoPoint,0, -60, MapView.LayoutParams.BOTTOM_CENTER);
		// One bubble serves every call: it leaves the map before it is pinned at the new item.
		mMapView.removeView(view);
		mMapView.addView(view, layoutParams);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		
	}
    
}
