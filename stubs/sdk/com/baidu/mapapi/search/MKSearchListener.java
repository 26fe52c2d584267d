// Stand-in for the Baidu search SDK's MKSearchListener: the callbacks of MKSearch.
package com.baidu.mapapi.search;

public interface MKSearchListener {

	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetPoiDetailSearchResult(int type, int iError);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError);

	void onGetTransitRouteResult(MKTransitRouteResult result, int iError);

	void onGetBusDetailResult(MKBusLineResult result, int iError);

	void onGetAddrResult(MKAddrInfo result, int iError);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError);

	void onGetSuggestionResult(MKSuggestionResult result, int iError);
}
