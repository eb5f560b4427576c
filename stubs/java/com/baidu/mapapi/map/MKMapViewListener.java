// Stand-in for the Baidu map SDK's MKMapViewListener: the app only names the type.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
