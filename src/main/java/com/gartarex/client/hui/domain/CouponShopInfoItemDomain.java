/*
 * Holds one shop where a coupon applies: shop and source ids, name, address and a TotalCount
 * carried on each item, all as strings. MyListViewAdapter shows the name and address.
 */
package com.gartarex.client.hui.domain;

/**
 * One shop where a coupon can be used (GetCouponShopInfoList).
 */
public class CouponShopInfoItemDomain {

	/**
	 * ShopID and SourceID are separate fields, and neither is derived from the other here.
	 */
	private String ShopID;
	private String SourceID;
	private String ShopName;
	private String Address;
	private String TotalCount;

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}

	public String getSourceID() {
		return SourceID;
	}

	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
