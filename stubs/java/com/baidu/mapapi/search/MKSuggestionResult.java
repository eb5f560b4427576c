// Stand-in for the Baidu map SDK's MKSuggestionResult: a result type MKSearchListener names; this search never gives one.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
