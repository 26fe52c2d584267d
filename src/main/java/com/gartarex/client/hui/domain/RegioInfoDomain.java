/*
 * An area holder with its id, name and its own list of business districts. Each district is an
 * inner, non-static class, so building one needs an existing area instance. The area and its
 * districts share field names but keep separate values.
 */
package com.gartarex.client.hui.domain;

import java.util.List;

/**
 * One area of the city with its business districts (GetLocationInfoListByCityID). didList is null
 * when the area has no district.
 */
public class RegioInfoDomain {

	private String LocationID;
	private String LocationName;
	/**
	 * Stays null until setDidList runs, so readers must check for null before iterating.
	 */
	private List<DistrictInfoDomain> didList;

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

	/**
	 * May be null.
	 */
	public List<DistrictInfoDomain> getDidList() {
		return didList;
	}

	public void setDidList(List<DistrictInfoDomain> didList) {
		this.didList = didList;
	}

	/**
	 * One business district of the area; made with rid.new DistrictInfoDomain().
	 */
	public class DistrictInfoDomain {

		/**
		 * Inside the inner class this field hides the outer area's LocationID. Code here reads the
		 * district's own id, not the area's.
		 */
		private String LocationID;
		private String LocationName;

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
	}
}
