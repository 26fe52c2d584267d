/*
 * Holds one category's id and display name as strings, read and written through plain getters and
 * setters.
 */
package com.gartarex.client.hui.domain;

/**
 * One category (GetCategoryInfoList).
 */
public class CategoryInfoItemDomain {

	private String CategoryID;
	private String CategoryName;

	public String getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
}
