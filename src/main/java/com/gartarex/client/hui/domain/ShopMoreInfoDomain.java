/*
 * Carries a shop's extra descriptive details as plain text, each stored and returned unchanged by
 * a getter and setter pair. Fields that are never set read as null.
 */
package com.gartarex.client.hui.domain;

public class ShopMoreInfoDomain {
	
	
	private String Parking;
	private String Route;
	private String ParkingCost;
	/**
	 * TagList is one string, not a collection, so splitting it into tags is up to the reader.
	 */
	private String TagList;
	private String TraitService;
	private String WarmPrompt;
	private String Area;
	
	public String getParking() {
		return Parking;
	}
	public void setParking(String parking) {
		Parking = parking;
	}
	public String getRoute() {
		return Route;
	}
	public void setRoute(String route) {
		Route = route;
	}
	public String getParkingCost() {
		return ParkingCost;
	}
	public void setParkingCost(String parkingCost) {
		ParkingCost = parkingCost;
	}
	public String getTagList() {
		return TagList;
	}
	public void setTagList(String tagList) {
		TagList = tagList;
	}
	public String getTraitService() {
		return TraitService;
	}
	public void setTraitService(String traitService) {
		TraitService = traitService;
	}
	public String getWarmPrompt() {
		return WarmPrompt;
	}
	public void setWarmPrompt(String warmPrompt) {
		WarmPrompt = warmPrompt;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	
}
