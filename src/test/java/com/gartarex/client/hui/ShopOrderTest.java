/*
 * Checks the confirm screen between the cart and paying. Cart rows from several shops become one
 * expanded group per shop, and submitting creates one unpaid order per shop and starts the pay
 * screen. A refusal instead closes the screen with nothing started. openConfirm reaches the screen
 * through ShopCartTest.openCart and the checkout button. orders reads orders by progress, where
 * "1" holds unpaid and "2" paid ones, as the tests show.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartarex.client.hui.activity.CheckOrderActivity;
import com.gartarex.client.hui.activity.PayOrderActivity;
import com.gartarex.client.hui.activity.ShopCartsActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Confirming the order: the cart grouped by shop with totals, submitted as orders, on to paying. */
public class ShopOrderTest extends ShopBase {

	/** The confirm screen as the cart's checkout opens it, once loaded. */
	static CheckOrderActivity openConfirm() {
		ShopCartsActivity cart = ShopCartTest.openCart();
		cart.findViewById(R.my_shopcart.affirm_order_imageview).performClick();
		CheckOrderActivity check = next(cart, CheckOrderActivity.class);
		// The total stays empty until the grouped cart has loaded.
		waitFor(() -> !text(check, R.affirm_order.total_textview).isEmpty());
		return check;
	}

	static List<OrderInfoItemDomain> orders(String progress) throws Exception {
		// Reads page 1, up to 10 orders, into a new list.
		return ProductServiceJsonUtils.GetOrderInfoList(FiledMark.INFO_COMMON_UID, progress, 1, 10, new ArrayList<>());
	}

	@Test
	public void confirmsByShopAndSubmitsToPaying() throws Exception {
		newMember();
		addToCart("5001", 2);
		addToCart("5003", 1);
		addToCart("5006", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Setting the badge to 3 first lets the later check see the submit reset it.
		main.sendBroadcast(new Intent("Update_NUM").putExtra("num", 3)); // as the coupon screen does after adding
		CheckOrderActivity check = openConfirm();
		TextView badge = main.findViewById(R.tab.shoppingnumber_textview);
		assertEquals("3", badge.getText().toString());
		// 2 + 1 + 1 = 4 units over three rows.
		assertEquals("共购买商品：4件", text(check, R.affirm_order.purchase_num_textview));
		// 256.00 + 80.00 + 39.90 = 375.90.
		assertEquals("总计：￥375.90", text(check, R.affirm_order.total_textview));
		ExpandableListView groups = check.findViewById(R.affirm_order.yet_pay_order_expandablelistview);
		ExpandableListAdapter a = groups.getExpandableListAdapter();
		// Three coupons from three shops give three groups; group 0 holds both 5001 units, 2 ×
		// 128.00 = 256.00.
		assertEquals(3, a.getGroupCount());
		assertEquals("老北京涮肉馆 共2件商品 合计：￥256.00 ", texts(a.getGroupView(0, true, null, groups)));
		assertEquals("涮肉双人套餐代金券 x2 ￥256.00 ", texts(a.getChildView(0, 0, true, null, groups)));
		assertEquals("东方影城 共1件商品 合计：￥39.90 ", texts(a.getGroupView(2, true, null, groups)));
		assertTrue(groups.isGroupExpanded(0));

		check.findViewById(R.affirm_order.affirm_order_imageview).performClick();
		// Submitting waits on the server, so the test waits until a start is recorded before
		// taking it.
		waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(check).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), toPay.getComponent().getClassName());
		String[] results = toPay.getStringArrayExtra("results");
		// Only element 0 and the total are fixed; element 1 differs per order and is compared with
		// itself.
		assertArrayEquals(new String[] { "", results[1], "375.90" }, results);
		assertEquals("0", badge.getText().toString());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, cart().size());
		// The server cart became one unpaid order per shop.
		assertEquals(3, orders("1").size());
	}

	@Test
	public void aCartEmptiedMeanwhileConfirmsNothing() throws Exception {
		newMember();
		addToCart("5003", 1);
		ShopCartsActivity cart = ShopCartTest.openCart();
		// CreateOrder empties the server cart behind the open cart screen.
		ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID); // ordered on another phone meanwhile
		cart.findViewById(R.my_shopcart.affirm_order_imageview).performClick();
		CheckOrderActivity check = next(cart, CheckOrderActivity.class);
		// An empty confirm may never fill its total, so the wait is on the loading dialog instead.
		loaded();
		ExpandableListView groups = check.findViewById(R.affirm_order.yet_pay_order_expandablelistview);
		assertEquals(0, groups.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void submitOverTheBuyLimitIsRefused() throws Exception {
		newMember();
		// Two orders of one each use up 5005's allowance, so the third one in the cart is over it.
		for (int i = 0; i < 2; i++) { // 5005: at most 2 a member
			addToCart("5005", 1);
			ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
		}
		addToCart("5005", 1);
		CheckOrderActivity check = openConfirm();
		check.findViewById(R.affirm_order.affirm_order_imageview).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订单确认失败,原因:KTV欢唱3小时: 超过每人限购数量", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissing the refusal finishes the confirm screen without starting the pay screen.
		waitFor(check::isFinishing);
		assertNull(shadowOf(check).getNextStartedActivity());
		// The refused row stays in the cart, and no third order is made.
		assertEquals(1, cart().size());
		assertEquals(2, orders("1").size());
	}
}
