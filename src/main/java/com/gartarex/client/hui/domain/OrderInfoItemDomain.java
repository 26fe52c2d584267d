/*
 * Carries one order's details as plain text fields, each stored and returned unchanged by a getter
 * and setter pair. Amounts, status codes, counts and times are all strings, so callers must parse
 * them before any arithmetic or comparison.
 */
package com.gartarex.client.hui.domain;

public class OrderInfoItemDomain {

	
	/**
	 * Every field starts null, and a getter returns null until its setter has run. No setter
	 * checks or trims its input.
	 */
	private String OrderID;
	/**
	 * OrderNo is stored separately from OrderID, and nothing here links one to the other.
	 */
	private String OrderNo;
	private String BusinessName;
	private String PayStatus;
	private String Postage;
	private String PurchaseAmount;
	private String PreferentialType;
	private String PreferentialAmount;
	private String RealityAmount;
	private String ProgressID;
	private String CreateTime;
	private String CompleteTime;
	private String Remark;
	private String TotalCount;
	
	
	/**
	 * Leaves every field null; the explicit super() call only reaches Object.
	 */
	public OrderInfoItemDomain() {
		super();
	}


	public String getOrderID() {
		return OrderID;
	}


	public void setOrderID(String orderID) {
		// The field name differs from the parameter only in case, so no this is needed. Renaming
		// the parameter to OrderID would make this a self-assignment and leave the field null; the
		// same holds for every setter here.
		OrderID = orderID;
	}


	public String getOrderNo() {
		return OrderNo;
	}


	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}


	public String getBusinessName() {
		return BusinessName;
	}


	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}


	public String getPayStatus() {
		return PayStatus;
	}


	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}


	public String getPostage() {
		return Postage;
	}


	public void setPostage(String postage) {
		Postage = postage;
	}


	public String getPurchaseAmount() {
		return PurchaseAmount;
	}


	public void setPurchaseAmount(String purchaseAmount) {
		PurchaseAmount = purchaseAmount;
	}


	public String getPreferentialType() {
		return PreferentialType;
	}


	public void setPreferentialType(String preferentialType) {
		PreferentialType = preferentialType;
	}


	public String getPreferentialAmount() {
		return PreferentialAmount;
	}


	public void setPreferentialAmount(String preferentialAmount) {
		PreferentialAmount = preferentialAmount;
	}


	public String getRealityAmount() {
		return RealityAmount;
	}


	public void setRealityAmount(String realityAmount) {
		RealityAmount = realityAmount;
	}


	public String getProgressID() {
		return ProgressID;
	}


	public void setProgressID(String progressID) {
		ProgressID = progressID;
	}


	public String getCreateTime() {
		return CreateTime;
	}


	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}


	public String getCompleteTime() {
		return CompleteTime;
	}


	public void setCompleteTime(String completeTime) {
		CompleteTime = completeTime;
	}


	public String getRemark() {
		return Remark;
	}


	public void setRemark(String remark) {
		Remark = remark;
	}


	public String getTotalCount() {
		return TotalCount;
	}


	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	
}
