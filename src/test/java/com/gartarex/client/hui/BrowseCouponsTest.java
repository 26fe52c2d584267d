/*
 * Opens the coupons tab from the tab host at a given fix and checks its list: the free and paid
 * modes, keyword search through the keyboard's search action or the search icon, the load-more
 * footer, and a row opening the coupon's detail screen. rows and footer from BrowseBase read the
 * list through its adapter.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.gartarex.client.hui.activity.CouponDetailInfoActivity;
import com.gartarex.client.hui.activity.IndexCouponListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The coupons tab: free and paid coupons of the city, search, paging, a row opens the coupon. */
public class BrowseCouponsTest extends BrowseBase {

	static IndexCouponListActivity couponsTab(String lat, String lng) {
		return open(mainAt(lat, lng), R.tab.coupon_textview, "coupon");
	}

	static ListView list(IndexCouponListActivity c) {
		return c.findViewById(R.menu_coupon.coupon_listview);
	}

	static void search(IndexCouponListActivity c, String keyword) {
		EditText q = c.findViewById(R.menu_coupon.search_edittext);
		q.setText(keyword);
		// Fires the keyboard's search action, which starts the search, then waits for its answer.
		q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(c);
	}

	@Test
	public void freeAndPaidCouponsOfTheCity() {
		IndexCouponListActivity c = couponsTab("39.9087", "116.3975");
		assertEquals(5, rows(list(c)).size());
		assertTrue(rows(list(c)).get(0), rows(list(c)).get(0).startsWith("老北京涮肉馆 1.2km 火锅 涮肉馆免费饮料券"));
		c.findViewById(R.title_bar.pay_ticket_textview).performClick();
		// Switching to paid coupons reloads the list; it is tapped while the reload is in flight.
		tapWhileLoading(list(c));
		settle(c);
		assertEquals(7, rows(list(c)).size());
		assertTrue(rows(list(c)).get(0), rows(list(c)).get(0).startsWith("老北京涮肉馆 1.2km 火锅 涮肉双人套餐代金券 ￥128.00"));
	}

	@Test
	public void searchAndAnEmptyResult() {
		IndexCouponListActivity c = couponsTab("39.9087", "116.3975");
		search(c, "涮肉");
		assertEquals(1, rows(list(c)).size());
		search(c, "没有这种券");
		assertEquals(0, rows(list(c)).size());
		// An empty result both empties the list and shows a toast.
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextPageInABigCity() {
		// A second fix with more than one page: the first page holds 10 rows and the footer loads
		// the eleventh.
		IndexCouponListActivity c = couponsTab("23.1291", "113.2644");
		assertEquals(10, rows(list(c)).size());
		tap(footer(list(c)));
		assertEquals(11, rows(list(c)).size());
		// Once everything is loaded, the footer is removed.
		assertNull(footer(list(c)));
		// a search after paging starts again at page 1; the search icon searches too
		c.<EditText>findViewById(R.menu_coupon.search_edittext).setText("11号");
		tap(c.findViewById(R.menu_coupon.search_imageview));
		assertEquals(1, rows(list(c)).size());
	}

	@Test
	public void rowOpensTheCoupon() {
		IndexCouponListActivity c = couponsTab("39.9087", "116.3975");
		clickRow(list(c), 0);
		// The row passes the coupon id in the "cid" extra.
		assertEquals("5002", next(c, CouponDetailInfoActivity.class).getIntent().getStringExtra("cid"));
	}
}
