/*
 * The cart as returned by the service, with its total count and total amount as text and the list
 * of its lines.
 */
package com.gartarex.client.hui.domain;

import java.util.List;

/**
 * The cart (GetShopCartList): its totals as text and its lines.
 */
public class ShopCartInfoDomain {

	private String TotalCount;
	private String TotalAmount;
	/**
	 * Holds whatever list is passed to setSciidlist and is null until then.
	 */
	private List<ShopCartInfoItemDomain> sciidlist;

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public void setSciidlist(List<ShopCartInfoItemDomain> sciidlist) {
		this.sciidlist = sciidlist;
	}
}
