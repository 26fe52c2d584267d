/*
 * Groups one business's part of an order confirmation: a business name, subtotal and total counts
 * and amounts kept as strings, and a list of product entries of the inner class. Values are stored
 * as given; nothing here computes the subtotals or totals from the product list, so callers keep
 * them consistent.
 */
package com.gartarex.client.hui.domain;

import java.util.List;

public class ConfirmOrderInfoItemDomain {
	private String BusinessName;
	
	private String SubtotalCount;
	private String SubtotalAmount;
	
	private String TotalCount;
	private String TotallAmount;
	
	/**
	 * Null until setCpiidList runs; the list reference itself is stored, so later changes the
	 * caller makes to it show through getCpiidList.
	 */
	private List<ConfirmPrdouctInfoItemDomain> cpiidList;
	
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	
	public String getSubtotalCount() {
		return SubtotalCount;
	}
	public void setSubtotalCount(String subtotalCount) {
		SubtotalCount = subtotalCount;
	}
	public String getSubtotalAmount() {
		return SubtotalAmount;
	}
	public void setSubtotalAmount(String subtotalAmount) {
		SubtotalAmount = subtotalAmount;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	public String getTotallAmount() {
		return TotallAmount;
	}
	public void setTotallAmount(String totallAmount) {
		TotallAmount = totallAmount;
	}
	public List<ConfirmPrdouctInfoItemDomain> getCpiidList() {
		return cpiidList;
	}
	public void setCpiidList(List<ConfirmPrdouctInfoItemDomain> cpiidList) {
		this.cpiidList = cpiidList;
	}
	
	
	
	/**
	 * A non-static inner class, so each instance needs an enclosing ConfirmOrderInfoItemDomain,
	 * created as outer.new ConfirmPrdouctInfoItemDomain(), and keeps a reference to it.
	 */
	public class ConfirmPrdouctInfoItemDomain{
		private String ShopCartID ;
		private String ProductID;
		private String ProductName;
		private String ProductType;
		private String IsDelivery ;
		/**
		 * Quantity and price stay strings, so any arithmetic needs the caller to parse them first.
		 */
		private String PurchaseNum ;
		private String Price ;
		private String PhotoUrl ;
		
		public String getShopCartID() {
			return ShopCartID;
		}
		public void setShopCartID(String shopCartID) {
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
		
	}
	
}
