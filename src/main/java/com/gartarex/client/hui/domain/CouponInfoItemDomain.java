/*
 * Holds one coupon list entry as strings: shop, category, prices, description, coordinates and
 * RealRange. It also turns the text latitude and longitude into a Baidu GeoPoint for map markers.
 */
package com.gartarex.client.hui.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One coupon in a list (GetCouponInfoList, GetCouponInfoListByShopID). Type is the coupon kind; values are text.
 */
public class CouponInfoItemDomain {

	private String CouponID;
	private String Type;
	private String CouponName;
	private String ShopName;
	private String ShopLogoUrl;
	private String CategoryName;
	/**
	 * Price and SalePrice are both kept as text; nothing in this class compares or parses them.
	 */
	private String Price;
	private String SalePrice;
	private String Description;
	/**
	 * Coordinates arrive as decimal-degree text, and getGeopoint is the only place here that
	 * parses them.
	 */
	private String Longitude;
	private String Latitude;
	private String RealRange;
	private String TotalCount;

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShopLogoUrl() {
		return ShopLogoUrl;
	}

	public void setShopLogoUrl(String shopLogoUrl) {
		ShopLogoUrl = shopLogoUrl;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(String salePrice) {
		SalePrice = salePrice;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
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

	public String getRealRange() {
		return RealRange;
	}

	public void setRealRange(String realRange) {
		RealRange = realRange;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	/**
	 * Degrees times 1E6, cut to int (latitude first). A null or non-numeric coordinate gives
	 * null, so the coupon is left off the map.
	 */
	public GeoPoint getGeopoint() {
		try {
			double dlatitude = Double.valueOf(getLatitude());
			double dlongitude = Double.valueOf(getLongitude());
			// Example: latitude "31.23" and longitude "121.47" give GeoPoint(31230000, 121470000).
			// The cast drops the fraction toward zero, and even 180 degrees times 1E6 stays well
			// inside int range.
			return new GeoPoint((int) (dlatitude * 1E6),(int) (dlongitude * 1E6));
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}
}
