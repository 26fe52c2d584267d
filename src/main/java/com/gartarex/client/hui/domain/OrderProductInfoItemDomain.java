/*
 * A plain holder for one product line of an order, filled field by field through its setters.
 * Every value is kept as text, numbers included.
 */
package com.gartarex.client.hui.domain;

/**
 * One product of an order (GetOrderInfo, OrderProductInfoList).
 */
public class OrderProductInfoItemDomain {

	private String ProductType;
	private String BusinessName;
	private String ProductID;
	private String ProductName;
	private String ProductImgUrl;
	/**
	 * Price and Count are strings, so any total worked out from a line has to parse them first.
	 * Both are null until set.
	 */
	private String Price;
	private String Count;

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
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

	public String getProductImgUrl() {
		return ProductImgUrl;
	}

	public void setProductImgUrl(String productImgUrl) {
		ProductImgUrl = productImgUrl;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}
}
