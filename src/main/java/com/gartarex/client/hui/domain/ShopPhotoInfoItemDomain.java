/*
 * Describes one shop photo with an ID, two image URLs and a count, all text stored and returned
 * unchanged.
 */
package com.gartarex.client.hui.domain;

public class ShopPhotoInfoItemDomain {
	
	
	private String PhotoID;
	private String PhotoUrl;
	/**
	 * PhotoUrlOriginal is a URL kept apart from PhotoUrl, and neither is derived from the other
	 * here.
	 */
	private String PhotoUrlOriginal;	
	private String TotalCount;
	
	
	public String getPhotoID() {
		return PhotoID;
	}

	public void setPhotoID(String photoID) {
		PhotoID = photoID;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public String getPhotoUrlOriginal() {
		return PhotoUrlOriginal;
	}

	public void setPhotoUrlOriginal(String photoUrlOriginal) {
		PhotoUrlOriginal = photoUrlOriginal;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	/**
	 * Leaves every field null until its setter runs.
	 */
	public ShopPhotoInfoItemDomain()
	{
	}
	
}
