/*
 * Holds one shop entry as text fields and turns its latitude and longitude into a map point.
 * ShopInfoOverlayItem wraps each record and reads its shop ID, name, address and source ID through
 * the getters. The item's marker position comes from getGeopoint, which gives null instead of
 * throwing when the coordinates can't be used.
 */
package com.gartarex.client.hui.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ShopInfoItemDomain {

	/**
	 * FavoriteInfoID is kept separately from ShopID, and nothing here links them.
	 */
	private String FavoriteInfoID;
	private String ShopID;
	private String ShopName;
	private String Level;
	private String CategoryName;
	private String UserRebate;
	private String AvgPrice;
	private String RealRange;
	private String Address;
	private String CreateTime;
	private String TotalCount;
	
	/**
	 * Both coordinates must be set and numeric. Otherwise getGeopoint gives null, and so does any
	 * ShopInfoOverlayItem built from this record.
	 */
	private String Longitude;
	private String Latitude;
	private String SourceID;
	
	
	public String getShopID() {
		return ShopID;
	}
	public void setShopID(String shopID) {
		ShopID = shopID;
	}
	
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getUserRebate() {
		return UserRebate;
	}
	public void setUserRebate(String userRebate) {
		UserRebate = userRebate;
	}
	public String getAvgPrice() {
		return AvgPrice;
	}
	public void setAvgPrice(String avgPrice) {
		AvgPrice = avgPrice;
	}
	public String getRealRange() {
		return RealRange;
	}
	public void setRealRange(String realRange) {
		RealRange = realRange;
	}
	
	public String getAddress() {
	
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	
	public String getLatitude() {
		return Latitude;
	}
	
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getSourceID() {
		return SourceID;
	}
	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}
	public String getFavoriteInfoID() {
		return FavoriteInfoID;
	}
	public void setFavoriteInfoID(String favoriteInfoID) {
		FavoriteInfoID = favoriteInfoID;
	}
	/**
	 * Reads the fields directly rather than through the getters. It returns null on null or
	 * non-numeric text.
	 */
	public GeoPoint getGeopoint() {
		try {
			// Latitude is parsed first, so for "31.25" and "121.5" the point is 31250000 and
			// 121500000.
			double dlatitude = Double.valueOf(this.Latitude);
			double dlongitude = Double.valueOf(this.Longitude);
			// The int cast truncates toward zero, so "-0.0000009" becomes 0 rather than -1.
			// Degrees up to 180 times one million, at most 180000000, fit in an int.
			return new GeoPoint((int) (dlatitude * 1E6),(int) (dlongitude * 1E6));
		} catch (NullPointerException | NumberFormatException e) {
			// A failure on either coordinate gives null, and the cause is not kept.
			return null;
		}
	}
	
}
