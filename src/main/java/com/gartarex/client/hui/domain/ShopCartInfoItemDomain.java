/*
 * Carries one shopping-cart entry as text fields, each stored and returned unchanged by a getter
 * and setter pair. Quantity, price and the delivery flag stay strings, so callers must parse them
 * before working out a line total.
 */
package com.gartarex.client.hui.domain;

public class ShopCartInfoItemDomain {
	
	
	private String ShopCartID;
	private String ProductID;
	private String ProductName;
	private String ProductType;
	/**
	 * Kept as text; this class gives the flag's values no meaning.
	 */
	private String IsDelivery;
	private String PurchaseNum;
	private String Price;	
	private String PhotoUrl;	
	private String CreateTime;
	private String BusinessName;
	
	/**
	 * ChoosePropertyID and BuyPropertyDesc are set separately, and nothing here keeps the
	 * description in step with the chosen ID.
	 */
	private String ChoosePropertyID;
	private String BuyPropertyDesc;
	
	/**
	 * Leaves every field null, and getters return null for anything never set.
	 */
	public ShopCartInfoItemDomain() {
		super();
	}

	public String getShopCartID() {
		return ShopCartID;
	}

	public void setShopCartID(String shopCartID) {
		// Assigns without this because the parameter differs only in case. Renaming the parameter
		// to ShopCartID would make this a self-assignment.
		ShopCartID = shopCartID;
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

	public String getProductType() {
		return ProductType;
	}

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public String getIsDelivery() {
		return IsDelivery;
	}

	public void setIsDelivery(String isDelivery) {
		IsDelivery = isDelivery;
	}

	public String getPurchaseNum() {
		return PurchaseNum;
	}

	public void setPurchaseNum(String purchaseNum) {
		PurchaseNum = purchaseNum;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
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

	public String getChoosePropertyID() {
		return ChoosePropertyID;
	}

	public void setChoosePropertyID(String choosePropertyID) {
		ChoosePropertyID = choosePropertyID;
	}

	public String getBuyPropertyDesc() {
		return BuyPropertyDesc;
	}

	public void setBuyPropertyDesc(String buyPropertyDesc) {
		BuyPropertyDesc = buyPropertyDesc;
	}
}
