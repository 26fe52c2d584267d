/*
 * Exercises the shops tab for the city given by coordinates: its hot business districts and
 * channels, the shop list either one opens, that list's type, category and sort filters, search,
 * paging and map, and the screen of all districts. Helpers reach the tab with open, passing the
 * tab's text view id and name, and follow each tap with next, which hands over the activity the
 * previous screen started. wangfujing gives several tests the same start: row 0 of the hot
 * districts for the 北京 coordinates.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.gartarex.client.hui.activity.IndexShopsActivity;
import com.gartarex.client.hui.activity.SelectShopsAddressListActivity;
import com.gartarex.client.hui.activity.ShopDetailInfoActivity;
import com.gartarex.client.hui.activity.ShopsListActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.domain.ShopInfoOverlay;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shops tab: hot districts and channels, the shop list they open, all districts. */
public class BrowseShopsTest extends BrowseBase {

	static IndexShopsActivity shopsTab(MainActivity main) {
		return open(main, R.tab.business_converge_textview, "shops");
	}

	static ListView hot(IndexShopsActivity shops) {
		return shops.findViewById(R.merchant_remit.popular_business_district_listview);
	}

	static ListView list(ShopsListActivity s) {
		return s.findViewById(R.nearby_list.business_listview);
	}

	/**
	 * The type filter's text shows the district or area currently chosen, so tests read the
	 * selection from it.
	 */
	static String type(ShopsListActivity s) {
		return s.<TextView>findViewById(R.nearby_list.business_textview).getText().toString();
	}

	/** The shop list of 王府井, the first hot district of 北京. */
	static ShopsListActivity wangfujing() {
		IndexShopsActivity shops = shopsTab(mainAt("39.9087", "116.3975"));
		clickRow(hot(shops), 0);
		return next(shops, ShopsListActivity.class);
	}

	@Test
	public void hotDistrictsAndChannelsOfTheCity() {
		IndexShopsActivity shops = shopsTab(mainAt("39.9087", "116.3975"));
		// The last row, 更多, is not a district; the last test opens it at index 3.
		assertEquals(List.of("王府井", "三里屯", "国贸", "更多"), rows(hot(shops)));
		assertEquals(List.of("美食", "休闲娱乐", "购物", "丽人"), rows(shops.findViewById(R.merchant_remit.channel_listview)));
		assertEquals("北京热门商圈", shops.<TextView>findViewById(R.merchant_remit.business_district_textview).getText().toString());
	}

	@Test
	public void districtOpensItsShopsWithFilters() {
		ShopsListActivity s = wangfujing();
		assertEquals("王府井", type(s));
		// 王府井 lists 7 shops; switching the type filter to item 2 narrows to 东直门 with 2.
		assertEquals(7, rows(list(s)).size());
		assertTrue(rows(list(s)).get(0), rows(list(s)).get(0).startsWith("胡同小吃 856m"));
		choose(s.findViewById(R.nearby_list.business_textview), 2);
		assertEquals("东直门", type(s));
		assertEquals(2, rows(list(s)).size());
		assertTrue(rows(list(s)).get(0).startsWith("簋街小吃"));
		// Category item 4 has no shop in 东直门, which leaves the list empty with a toast; category 1
		// plus sort 1 then bring back 2 shops in a new order, the district filter staying in force
		// throughout.
		choose(s.findViewById(R.nearby_list.cate_textview), 4);
		assertEquals(0, rows(list(s)).size());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		choose(s.findViewById(R.nearby_list.cate_textview), 1);
		choose(s.findViewById(R.nearby_list.default_sort_order_textview), 1);
		assertEquals(2, rows(list(s)).size());
		assertTrue(rows(list(s)).get(0).startsWith("东直门火锅城"));
	}

	@Test
	public void channelOpensTheCitysShopsPageByPage() {
		// For these coordinates the city has one hot district besides 更多, and its channel list is
		// fully paged below.
		IndexShopsActivity shops = shopsTab(mainAt("23.1291", "113.2644"));
		assertEquals(List.of("体育中心", "更多"), rows(hot(shops)));
		clickRow(shops.findViewById(R.merchant_remit.channel_listview), 0);
		ShopsListActivity s = next(shops, ShopsListActivity.class);
		assertEquals(10, rows(list(s)).size());
		assertTrue(rows(list(s)).get(0), rows(list(s)).get(0).startsWith("天河烧腊 5.7km"));
		choose(s.findViewById(R.nearby_list.business_textview), 1);
		assertEquals("天河区", type(s));
		tap(footer(list(s)));
		// One footer tap adds a second page of 10 to the 天河区 list.
		assertEquals(20, rows(list(s)).size());
		// the refresh icon starts again at page 1 of the whole city (the list is touched meanwhile); paging goes on to the end
		s.findViewById(R.title_bar.left_imageview).performClick();
		tapWhileLoading(list(s));
		settle(s);
		assertEquals("全部", type(s));
		assertEquals(10, rows(list(s)).size());
		tap(footer(list(s)));
		tap(footer(list(s)));
		// After the refresh the whole city pages 10, 20, then 21, so the city has 21 shops and the
		// third page has one; with no more pages the footer is gone.
		assertEquals(21, rows(list(s)).size());
		assertNull(footer(list(s)));
	}

	@Test
	public void searchFindsAShopThatOpens() {
		ShopsListActivity s = wangfujing();
		s.<EditText>findViewById(R.nearby_list.search_edittext).setText("KTV");
		// The search stays inside the open 王府井 list and finds one shop, which opens as shopID
		// 1004.
		tap(s.findViewById(R.nearby_list.search_imageview));
		assertEquals(1, rows(list(s)).size());
		clickRow(list(s), 0);
		assertEquals("1004", next(s, ShopDetailInfoActivity.class).getIntent().getStringExtra("shopID"));
	}

	@Test
	public void mapShowsTheShopsAndABubbleOpensOne() {
		ShopsListActivity s = wangfujing();
		tap(s.findViewById(R.title_bar.map_mode_textview));
		MapView map = s.findViewById(R.id.map_mapview);
		ShopInfoOverlay o = (ShopInfoOverlay) map.getOverlays().get(0);
		// One marker per listed shop, 7 as in the list.
		assertEquals(7, o.size());
		o.tapItem(0);
		assertEquals("胡同小吃", ((TextView) map.findViewById(R.id.tv_map_name)).getText().toString());
		map.getChildAt(map.getChildCount() - 1).performClick();
		assertEquals("1003", next(s, ShopDetailInfoActivity.class).getIntent().getStringExtra("shopID"));
	}

	@Test
	public void moreListsAllDistrictsAndOneOpensItsShops() {
		IndexShopsActivity shops = shopsTab(mainAt("39.9087", "116.3975"));
		clickRow(hot(shops), 3);
		SelectShopsAddressListActivity all = next(shops, SelectShopsAddressListActivity.class);
		ExpandableListView groups = all.findViewById(R.all_business_circle.business_circle_listview);
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		// The group is expanded first because item clicks use flat positions over visible items:
		// position 0 is the 东城区 header, 1 and 2 its first two circles.
		groups.expandGroup(0);
		groups.performItemClick(null, 2, 0); // 东城区's second circle
		ShopsListActivity s = next(all, ShopsListActivity.class);
		assertEquals("东直门", type(s));
		assertEquals(2, rows(list(s)).size());
	}
}
