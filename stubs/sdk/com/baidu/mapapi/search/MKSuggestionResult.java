// Stand-in for the Baidu search SDK's MKSuggestionResult: named by MKSearchListener only; this stand-in never makes one.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
