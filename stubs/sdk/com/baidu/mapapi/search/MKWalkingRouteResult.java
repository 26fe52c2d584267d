// Stand-in for the Baidu search SDK's MKWalkingRouteResult: named by MKSearchListener only; this stand-in never makes one.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
