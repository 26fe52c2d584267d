/*
 * Holds one favourite product as strings: the favourite record id, product id, name, type, price,
 * photo URL, creation time, business name, and a TotalCount repeated on each item.
 */
package com.gartarex.client.hui.domain;

/**
 * One favourite product (GetFavoriteInfoList).
 */
public class FavoriteInfoItemDomain {

	private String FavoriteInfoID;
	private String ProductID;
	private String ProductName;
	private String ProductType;
	private String Price;
	private String PhotoUrl;
	private String CreateTime;
	private String BusinessName;
	/**
	 * TotalCount sits on every item, not on the list as a whole.
	 */
	private String TotalCount;

	public String getFavoriteInfoID() {
		return FavoriteInfoID;
	}

	public void setFavoriteInfoID(String favoriteInfoID) {
		FavoriteInfoID = favoriteInfoID;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
