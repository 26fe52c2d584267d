// Stand-in for the Baidu search SDK's MKDrivingRouteResult: named by MKSearchListener only; this stand-in never makes one.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
