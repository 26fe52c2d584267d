/*
 * Drives the nearby tab under Robolectric and checks what it shows for a given location fix: the
 * city picked from it, the shop or coupon list, category and sort filters, keyword search, the
 * paging footer and the map markers. The coordinates go in through mainAt or the location.latitude
 * and location.longitude system properties. Most tests start from nearby(), read the list back as
 * row texts, then follow a tap into the next started activity and check the extras it got. The
 * last two tests cover locating alone: what happens when the screen goes away before a fix, and
 * the helper's callback.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.gartarex.client.hui.activity.CouponDetailInfoActivity;
import com.gartarex.client.hui.activity.IndexNearbyActivity;
import com.gartarex.client.hui.activity.ShopDetailInfoActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.ShopInfoOverlay;
import com.gartarex.client.hui.location.LocatinUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The nearby tab: the fix, the city, the list, its filters, search, paging and map; the location helper. */
public class BrowseNearbyTest extends BrowseBase {

	static ListView list(IndexNearbyActivity nearby) {
		return nearby.findViewById(R.nearby_list.business_listview);
	}

	/**
	 * The text is set before the tap so the search runs on this keyword; both callers read the
	 * list straight after.
	 */
	static void search(IndexNearbyActivity nearby, String keyword) {
		nearby.<EditText>findViewById(R.nearby_list.search_edittext).setText(keyword);
		tap(nearby.findViewById(R.nearby_list.search_imageview));
	}

	@Test
	public void fixSetsTheCityAndListsShopsNearIt() {
		// These coordinates must resolve to 上海, and the city lands in static FiledMark fields, so
		// it is read there rather than from a view.
		IndexNearbyActivity nearby = tab(mainAt("31.2304", "121.4737"), "nearby");
		assertEquals("310000", FiledMark.INFO_CITYID);
		assertEquals("上海", FiledMark.INFO_CITYNAME);
		List<String> rows = rows(list(nearby));
		assertEquals(2, rows.size());
		// The distance in the first row, 1.9km, is worked from this fix, so the row prefix checks
		// the fix was used and not only the city.
		assertTrue(rows.get(0), rows.get(0).startsWith("外滩西餐厅 1.9km"));
		TextView hint = nearby.findViewById(R.nearby_list.location_message_hint_textview);
		// Waited for rather than asserted, since the hint may be filled in after the list.
		waitFor(() -> hint.getText().toString().endsWith("附近"));
	}

	@Test
	public void typeSwitchListsCouponsAndARowOpensOne() {
		IndexNearbyActivity nearby = nearby();
		// Item 1 of the type menu switches the list from shops to coupons, so rows then carry each
		// coupon's line.
		choose(nearby.findViewById(R.nearby_list.business_textview), 1);
		List<String> rows = rows(list(nearby));
		assertEquals(10, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("胡同小吃 856m 小吃快餐 小吃满50减10"));
		// scrolled through, each row shows its own coupon: a free one in a paid one's row shows no prices
		ListView l = list(nearby);
		// Twelve steps of 100 pixels; at each step every visible child must match the row text
		// built fresh for its position, so a recycled row view that kept an earlier coupon's price
		// fields fails here.
		for (int step = 0; step < 12; step++, l.scrollListBy(100))
			for (int i = 0; i < l.getChildCount(); i++)
				assertEquals(rows.get(l.getFirstVisiblePosition() + i), texts(l.getChildAt(i)).trim());
		clickRow(list(nearby), 0);
		// Row 0 is coupon 5004, handed over as the cid extra.
		assertEquals("5004", next(nearby, CouponDetailInfoActivity.class).getIntent().getStringExtra("cid"));
	}

	@Test
	public void shopRowOpensTheShop() {
		IndexNearbyActivity nearby = nearby();
		clickRow(list(nearby), 0);
		ShopDetailInfoActivity d = next(nearby, ShopDetailInfoActivity.class);
		// The shop row passes its sourceID, and the detail screen must have loaded the shop's
		// name.
		assertEquals("2", d.getIntent().getStringExtra("sourceID"));
		assertEquals("胡同小吃", d.<TextView>findViewById(R.business_detail.business_name_textview).getText().toString());
	}

	@Test
	public void categoryAndSortFilterTheList() {
		IndexNearbyActivity nearby = nearby();
		nearby.findViewById(R.nearby_list.cate_textview).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The list is tapped while the filtered load runs, so a touch in that window must not
		// break the load; settle then lets it finish.
		tapWhileLoading(list(nearby));
		settle(nearby);
		assertEquals("美食", nearby.<TextView>findViewById(R.nearby_list.cate_textview).getText().toString());
		assertEquals(8, rows(list(nearby)).size());
		assertTrue(rows(list(nearby)).get(0).startsWith("胡同小吃"));
		// Item 1 of the sort menu keeps the same 8 rows but puts another shop first.
		choose(nearby.findViewById(R.nearby_list.default_sort_order_textview), 1);
		assertEquals(8, rows(list(nearby)).size());
		assertTrue(rows(list(nearby)).get(0).startsWith("老北京涮肉馆"));
	}

	@Test
	public void searchFindsByKeyword() {
		IndexNearbyActivity nearby = nearby();
		search(nearby, "涮肉");
		assertEquals(1, rows(list(nearby)).size());
		assertTrue(rows(list(nearby)).get(0).startsWith("老北京涮肉馆"));
		// A single hit fits on one page, so no next-page footer is left.
		assertNull(footer(list(nearby)));
	}

	@Test
	public void emptySearchSaysSoAndLeavesNothingForTheMap() {
		IndexNearbyActivity nearby = nearby();
		search(nearby, "没有这家店");
		assertEquals(0, rows(list(nearby)).size());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// With nothing listed, map mode shows a second toast instead of opening the map.
		nearby.findViewById(R.title_bar.map_mode_textview).performClick();
		assertEquals("没有可以在地图上显示的数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextPageAppendsTheRest() {
		IndexNearbyActivity nearby = nearby();
		// 14 shops in all: the first page holds 10, the footer tap adds the last 4 and the footer
		// goes away.
		assertEquals(10, rows(list(nearby)).size());
		footer(list(nearby)).performClick();
		tapWhileLoading(list(nearby));
		settle(nearby);
		assertEquals(14, rows(list(nearby)).size());
		assertNull(footer(list(nearby)));
	}

	@Test
	public void mapShowsMarkersAndABubbleOpensTheShop() {
		IndexNearbyActivity nearby = nearby();
		tap(nearby.findViewById(R.title_bar.map_mode_textview));
		MapView map = nearby.findViewById(R.id.map_mapview);
		ShopInfoOverlay markers = (ShopInfoOverlay) map.getOverlays().get(0);
		assertEquals(10, markers.size());
		// Markers come from the current page, one per row, so 10; the map opens at zoom level 13.
		assertEquals(13, map.getController().getZoomLevel(), 0);
		markers.tapItem(2);
		assertEquals("老北京涮肉馆", ((TextView) map.findViewById(R.id.tv_map_name)).getText().toString());
		// The bubble is taken as the map's last child view; clicking it opens the shop the tapped
		// marker stands for.
		map.getChildAt(map.getChildCount() - 1).performClick();
		assertEquals("1001", next(nearby, ShopDetailInfoActivity.class).getIntent().getStringExtra("shopID"));
	}

	@Test
	public void leavingBeforeTheFixStopsLocating() {
		// Built directly rather than through mainAt, so locating starts with no fix yet; the
		// properties are set only after the tab is left and MainActivity destroyed.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		IndexNearbyActivity nearby = tab(main.get(), "nearby");
		settle(nearby);
		System.setProperty("location.latitude", "31.2304");
		System.setProperty("location.longitude", "121.4737");
		nearby.findViewById(R.title_bar.left_imageview).performClick();
		main.destroy();
		// Running whatever is still queued on the main looper gives a late fix its chance to
		// arrive; LAT still holding 39.9087 rather than 31.2304 shows it was not taken.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.9087, FiledMark.LAT, 0);
	}

	@Test
	public void locationHelperHandsTheFixOver() {
		System.setProperty("location.latitude", "23.1291");
		System.setProperty("location.longitude", "113.2644");
		double[] fix = new double[2];
		LocatinUtils.getlocation(RuntimeEnvironment.getApplication(), (lat, lng) -> { fix[0] = lat; fix[1] = lng; });
		// Polls until the callback has written a latitude; a fix at latitude 0 would never end
		// this wait.
		waitFor(() -> fix[0] != 0);
		LocatinUtils.stopLocation();
		assertEquals(23.1291, fix[0], 0);
		assertEquals(113.2644, fix[1], 0);
	}
}
