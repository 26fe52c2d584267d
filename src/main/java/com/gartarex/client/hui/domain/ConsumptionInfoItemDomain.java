/*
 * Holds one consumption record: product, shop, price, count, amount, rebate and time fields. All
 * of them are plain strings, set and read through accessors.
 */
package com.gartarex.client.hui.domain;

/**
 * One consumption record: a use of an online product (GetProductUseLogInfoList, OrderID holds its LogID)
 * or an offline shop order (GetBusinessOrderInfoList). Values are text.
 */
public class ConsumptionInfoItemDomain {

	private String OrderID;
	private String ProductType;
	private String ProductID;
	private String ProductName;
	private String PhotoUrl;
	private String ShopName;
	/**
	 * Price, UseCount and Amount are text; callers must parse them before any arithmetic, and a
	 * null or non-numeric value fails that parse.
	 */
	private String Price;
	private String UseCount;
	private String Amount;
	private String RebateAmount;
	private String CreateTime;
	private String ShopID;
	private String SourceID;
	/**
	 * TotalCount is carried on every item, not on a separate list object.
	 */
	private String TotalCount;

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public void setProductType(String productType) {
		ProductType = productType;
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

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getUseCount() {
		return UseCount;
	}

	public void setUseCount(String useCount) {
		UseCount = useCount;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setRebateAmount(String rebateAmount) {
		RebateAmount = rebateAmount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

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

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
