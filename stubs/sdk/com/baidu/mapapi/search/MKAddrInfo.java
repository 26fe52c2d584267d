// Stand-in for the Baidu search SDK's MKAddrInfo: the answer of a reverse geocode.
package com.baidu.mapapi.search;

public class MKAddrInfo {

	/** The address text of the point. */
	public String strAddr;
}
