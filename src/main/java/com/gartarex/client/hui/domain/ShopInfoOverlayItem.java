package com.gartarex.client.hui.domain;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Marker item that wraps a ShopInfoItemDomain and adds getSourceID, which ShopInfoOverlay.onClick
 * reads.
 */
public class ShopInfoOverlayItem extends OverlayItem{

	private ShopInfoItemDomain itemDomain;
	
	/**
	 * This constructor leaves itemDomain null, so every shop getter throws, and getGeopoint gives
	 * null, on items built this way.
	 */
	public ShopInfoOverlayItem(GeoPoint geoPoint, String title, String snippet) {
		super(geoPoint, title, snippet);
	}
	
	public ShopInfoOverlayItem(ShopInfoItemDomain itemDomain){
		// The coordinates are parsed before the item exists; missing or non-numeric ones give an
		// item without a point.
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
	
	public String getSourceID() {
		return itemDomain.getSourceID();
	}
	
	/**
	 * Parses through the getters on every call and returns a new GeoPoint each time, or null when
	 * a coordinate is missing or not numeric.
	 */
	public GeoPoint getGeopoint() {
		try {
			double dlatitude = Double.valueOf(getLatitude());
			double dlongitude = Double.valueOf(getLongitude());
			return new GeoPoint((int) (dlatitude * 1E6),(int) (dlongitude * 1E6));
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

}
