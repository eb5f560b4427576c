// Stand-in for the Baidu map SDK's MKShareUrlResult: a result type MKSearchListener names; this search never gives one.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
