// Stand-in data for the Baidu map service: the named places in 北京 (bd09ll coordinates) that MKSearch and LocationClient answer from.
package com.baidu.mapapi.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Places {

	private static final List<MKPoiInfo> ALL = Arrays.asList(
			new MKPoiInfo("北京站", "北京市东城区毛家湾胡同甲13号", 39.909719, 116.433975),
			new MKPoiInfo("北京西站", "北京市丰台区莲花池东路118号", 39.900938, 116.328247),
			new MKPoiInfo("北京南站", "北京市丰台区永外大街车站路12号", 39.871326, 116.385410),
			new MKPoiInfo("天安门广场", "北京市东城区东长安街", 39.909187, 116.403963),
			new MKPoiInfo("王府井百货大楼", "北京市东城区王府井大街255号", 39.920152, 116.417854),
			new MKPoiInfo("西单大悦城", "北京市西城区西单北大街131号", 39.916951, 116.379651),
			new MKPoiInfo("国贸商城", "北京市朝阳区建国门外大街1号", 39.915082, 116.466141),
			new MKPoiInfo("三里屯太古里", "北京市朝阳区三里屯路19号", 39.940073, 116.461113),
			new MKPoiInfo("望京SOHO", "北京市朝阳区阜通东大街6号", 40.002981, 116.487956),
			new MKPoiInfo("中关村大厦", "北京市海淀区中关村大街27号", 39.989352, 116.322919),
			new MKPoiInfo("五道口购物中心", "北京市海淀区成府路28号", 39.998321, 116.344069),
			new MKPoiInfo("北京大学", "北京市海淀区颐和园路5号", 40.000224, 116.316833),
			new MKPoiInfo("清华大学", "北京市海淀区双清路30号", 40.009560, 116.333374));

	private Places() {
	}

	/** The places (at most max) in city whose name or address contains keyword; none for an empty keyword. */
	static List<MKPoiInfo> find(String city, String keyword, int max) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (TextUtils.isEmpty(keyword)) {
			return found;
		}
		for (MKPoiInfo place : ALL) {
			if (found.size() < max && place.address.startsWith(city)
					&& (place.name.contains(keyword) || place.address.contains(keyword))) {
				found.add(place);
			}
		}
		return found;
	}

	/** The place nearest to the given point (degrees). */
	public static MKPoiInfo nearest(double lat, double lon) {
		MKPoiInfo best = null;
		double bestDistance = Double.MAX_VALUE;
		double lonScale = Math.cos(Math.toRadians(lat));
		for (MKPoiInfo place : ALL) {
			double dLat = place.pt.getLatitudeE6() / 1e6 - lat;
			double dLon = (place.pt.getLongitudeE6() / 1e6 - lon) * lonScale;
			double distance = dLat * dLat + dLon * dLon;
			if (distance < bestDistance) {
				best = place;
				bestDistance = distance;
			}
		}
		return best;
	}
}
