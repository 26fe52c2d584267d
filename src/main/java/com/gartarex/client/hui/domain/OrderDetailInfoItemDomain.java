/*
 * Holds one line of an order detail as sixteen strings: ids, product type, name and image URL,
 * counts, consume window, delivery flag, chosen property and its description, creation time, total
 * count, business name and the IsOutTime flag. Setters store values as given and getters return
 * them, null until set; nothing is parsed or derived.
 */
package com.gartarex.client.hui.domain;

public class OrderDetailInfoItemDomain {
	private String OrderDetailID ;
	private String ProductType ;
	private String ProductID ;
	private String ProductName ;
	private String ProductImgUrl ;
	/**
	 * Count and UseCount are separate strings; no remaining count is computed from them here.
	 */
	private String Count ;
	private String UseCount ;
	/**
	 * The consume window bounds are text in whatever format the setter got; IsOutTime is stored
	 * beside them, not computed from them.
	 */
	private String ConsumeStartTime ;
	private String ConsumeEndTime ;
	/**
	 * IsDelivery and IsOutTime are strings, not booleans, so callers compare them as text.
	 */
	private String IsDelivery;
	private String BuyPropertyDesc ;
	/**
	 * ChoosePropertyID and BuyPropertyDesc are set independently; nothing ties the id to the
	 * description.
	 */
	private String ChoosePropertyID ;
	private String CreateTime ;
	/**
	 * TotalCount is kept apart from Count; neither is derived from the other here.
	 */
	private String TotalCount ;
	private String BusinessName ;
	private String IsOutTime ;
	public String getOrderDetailID() {
		return OrderDetailID;
	}
	public void setOrderDetailID(String orderDetailID) {
		OrderDetailID = orderDetailID;
	}
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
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
	public String getProductImgUrl() {
		return ProductImgUrl;
	}
	public void setProductImgUrl(String productImgUrl) {
		ProductImgUrl = productImgUrl;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getUseCount() {
		return UseCount;
	}
	public void setUseCount(String useCount) {
		UseCount = useCount;
	}
	public String getConsumeStartTime() {
		return ConsumeStartTime;
	}
	public void setConsumeStartTime(String consumeStartTime) {
		ConsumeStartTime = consumeStartTime;
	}
	public String getConsumeEndTime() {
		return ConsumeEndTime;
	}
	public void setConsumeEndTime(String consumeEndTime) {
		ConsumeEndTime = consumeEndTime;
	}
	public String getIsDelivery() {
		return IsDelivery;
	}
	public void setIsDelivery(String isDelivery) {
		IsDelivery = isDelivery;
	}
	public String getBuyPropertyDesc() {
		return BuyPropertyDesc;
	}
	public void setBuyPropertyDesc(String buyPropertyDesc) {
		BuyPropertyDesc = buyPropertyDesc;
	}
	public String getChoosePropertyID() {
		return ChoosePropertyID;
	}
	public void setChoosePropertyID(String choosePropertyID) {
		ChoosePropertyID = choosePropertyID;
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
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public String getIsOutTime() {
		return IsOutTime;
	}
	public void setIsOutTime(String isOutTime) {
		IsOutTime = isOutTime;
	} 
	
}
