/*
 * Wraps a ShopBaseInfoDomain as a map marker whose point comes from the record's coordinates. The
 * shop ID becomes the title and the shop name the snippet, and the shop getters read through to
 * the wrapped record.
 */
package com.gartarex.client.hui.domain;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ShopBaseInfoOverlayItem extends OverlayItem{

	private ShopBaseInfoDomain itemDomain;
	
	/**
	 * Leaves itemDomain null, so every shop getter and getGeopoint throws on items built this way.
	 */
	public ShopBaseInfoOverlayItem(GeoPoint geoPoint, String title, String snippet) {
		super(geoPoint, title, snippet);
	}
	
	public ShopBaseInfoOverlayItem(ShopBaseInfoDomain itemDomain){
		// The record's coordinates are parsed before the item exists, so a missing or non-numeric
		// coordinate throws out of this constructor.
		super(itemDomain.getGeopoint(), itemDomain.getShopID(), itemDomain.getShopName());	
		
		this.itemDomain = itemDomain;
	}
	
	@Override
	public String getSnippet() {
		return super.getSnippet();
	}
	
	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public void setMarker(Drawable marker){
		super.setMarker(marker);
	}
	
	
	public String getShopID() {
		return itemDomain.getShopID();
	}

	public String getShopName() {
		return itemDomain.getShopName();
	}

	public String getAddress() {
		return itemDomain.getAddress();
	}
	
	public String getLongitude() {
		return itemDomain.getLongitude();
	}
	
	public String getLatitude() {
		return itemDomain.getLatitude();
	}
	
	/**
	 * Parses through the getters on every call and returns a new GeoPoint, so "39.5" becomes
	 * 39500000.
	 */
	public GeoPoint getGeopoint() {
		double dlatitude = Double.valueOf(getLatitude());
		double dlongitude = Double.valueOf(getLongitude());
		return new GeoPoint((int) (dlatitude * 1E6),(int) (dlongitude * 1E6));
	}

}
