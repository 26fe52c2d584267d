// Stand-in for the Baidu search SDK's MKSearch (reverse geocoding only). The address is made from
// the point: the nearest business circle of the seed geography (city, district, circle; see the
// backend stand-in's seed data) plus the coordinates. The answer arrives on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {

	// 城市, 区, 商圈, 纬度, 经度 (approximate centres of the seed business circles)
	private static final Object[][] PLACES = {
			{ "北京", "东城区", "王府井", 39.9140, 116.4110 },
			{ "北京", "东城区", "东直门", 39.9410, 116.4340 },
			{ "北京", "朝阳区", "三里屯", 39.9360, 116.4550 },
			{ "北京", "朝阳区", "国贸", 39.9090, 116.4610 },
			{ "北京", "海淀区", "中关村", 39.9840, 116.3160 },
			{ "北京", "海淀区", "五道口", 39.9930, 116.3380 },
			{ "上海", "黄浦区", "南京东路", 31.2390, 121.4840 },
			{ "上海", "浦东新区", "陆家嘴", 31.2400, 121.5060 },
			{ "广州", "天河区", "体育中心", 23.1390, 113.3260 },
			{ "深圳", "南山区", "科技园", 22.5410, 113.9530 } };
	/** Farther than this from every seed circle, the address is the coordinates alone. */
	private static final double NEAR_KM = 50;

	private MKSearchListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Answers onGetAddrResult(info, 0) on the main thread. Returns 0 (request sent). */
	public int reverseGeocode(GeoPoint point) {
		final MKAddrInfo info = new MKAddrInfo();
		info.strAddr = addressOf(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
		final MKSearchListener l = listener;
		mainHandler.post(new Runnable() {
			public void run() {
				if (l != null)
					l.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	static String addressOf(double lat, double lon) {
		String coords = String.format(Locale.US, "(%.6f,%.6f)", lat, lon);
		Object[] best = null;
		double bestKm = Double.MAX_VALUE;
		for (Object[] p : PLACES) {
			double km = distanceKm(lat, lon, (Double) p[3], (Double) p[4]);
			if (km < bestKm) {
				bestKm = km;
				best = p;
			}
		}
		if (best == null || bestKm > NEAR_KM)
			return coords;
		return "" + best[0] + best[1] + best[2] + coords;
	}

	private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		double y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371;
	}
}
