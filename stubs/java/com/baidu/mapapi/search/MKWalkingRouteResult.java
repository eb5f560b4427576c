// Stand-in for the Baidu map SDK's MKWalkingRouteResult: a result type MKSearchListener names; this search never gives one.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
