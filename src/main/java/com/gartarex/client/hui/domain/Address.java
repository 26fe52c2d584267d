/*
 * Holds a latitude and longitude pair; the boxed Double fields stay null until set.
 */
package com.gartarex.client.hui.domain;

/**
 * The last location fix kept by MainApp, in degrees.
 */
public class Address {

	private Double lat;
	private Double lon;

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}
}
