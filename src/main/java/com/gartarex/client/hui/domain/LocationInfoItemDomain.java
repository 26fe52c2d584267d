/*
 * A plain serializable holder for one place, with its id, name, parent id and city flag all kept
 * as text. The two-argument constructor sets only the id and name, so ParentID and IsCity stay
 * null until their setters run. The no-argument constructor leaves every field null.
 */
package com.gartarex.client.hui.domain;

import java.io.Serializable;

/**
 * One district or city (location lists, hot districts, provinces, the city database). It travels in
 * an Intent extra, so it is Serializable. IsCity is set for the province list only.
 */
public class LocationInfoItemDomain implements Serializable {

	/**
	 * Changing this value stops copies serialized with the old value from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String LocationID;
	private String LocationName;
	private String ParentID;
	/**
	 * Kept as text rather than a boolean, so it is compared as a string wherever it is read. It
	 * stays null unless setIsCity is called.
	 */
	private String IsCity;

	public LocationInfoItemDomain() {
		super();
	}

	public LocationInfoItemDomain(String locationID, String locationName) {
		super();
		LocationID = locationID;
		LocationName = locationName;
	}

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getIsCity() {
		return IsCity;
	}

	public void setIsCity(String isCity) {
		IsCity = isCity;
	}
}
