/*
 * Holds a shop's base details as text and turns its stored latitude and longitude into a map point
 * when asked. Because it is Serializable, the whole record can be passed or stored as one object.
 * ShopBaseInfoOverlayItem reads its coordinates, ID, name and address.
 */
package com.gartarex.client.hui.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

public class ShopBaseInfoDomain implements Serializable{

	/**
	 * Fixed at 1, so the serialized identity stays the same after a recompile. A field change that
	 * breaks older serialized data needs a new value here.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ShopName;	
	private String Level;
	private String CategoryName;
	private String UserRebate;
	private String AvgPrice;
	private String Address;
	private String Tel;
	/**
	 * Longitude and Latitude are numeric text that getGeopoint parses again on every call.
	 */
	private String Longitude;
	private String Latitude;
	private String PictureCount;
	private String ShopID;	
	private String ShareUrl;
	private String SourceID;
	private String LogUrl;
	
	
	
	public String getLogUrl() {
		return LogUrl;
	}
	public void setLogUrl(String logUrl) {
		LogUrl = logUrl;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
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
	public String getPictureCount() {
		return PictureCount;
	}
	public void setPictureCount(String pictureCount) {
		PictureCount = pictureCount;
	}
	
	public String getShopID() {
		return ShopID;
	}
	public void setShopID(String shopID) {
		ShopID = shopID;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public String getSourceID() {
		return SourceID;
	}
	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}
	/**
	 * Scales each coordinate by one million and truncates it to an int, so latitude "39.5" becomes
	 * 39500000, and passes latitude first. Neither parse is guarded: a null coordinate throws
	 * NullPointerException and non-numeric text throws NumberFormatException to the caller.
	 */
	public GeoPoint getGeopoint() {
		double dlatitude = Double.valueOf(getLatitude());
		double dlongitude = Double.valueOf(getLongitude());
		return new GeoPoint((int) (dlatitude * 1E6),(int) (dlongitude * 1E6));
	}
		
}
