/*
 * Drives the cart screen end to end. A new member's cart is filled on the server with addToCart,
 * and the screen is opened either directly or through the main tab's popup. Its totals, rows,
 * dialogs and toasts are then checked against the server cart that cart() reads back. openCart and
 * changeCount are also used by ShopOrderTest.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartarex.client.hui.activity.CheckOrderActivity;
import com.gartarex.client.hui.activity.CouponDetailInfoActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.ShopCartsActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart: listed with totals, a quantity changed, a row deleted, checked out. */
public class ShopCartTest extends ShopBase {

	/** The cart screen as the app opens it, once its list has loaded. */
	static ShopCartsActivity openCart() {
		ShopCartsActivity cart = Robolectric.buildActivity(ShopCartsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCartsActivity.class)).setup().get();
		// The total text stays empty until the list has loaded, so a non-empty total marks the end
		// of loading.
		waitFor(() -> !text(cart, R.my_shopcart.total_money_textview).isEmpty());
		return cart;
	}

	/** Taps the count of row i and answers the dialog with num; returns the dialog. */
	static AlertDialog changeCount(ShopCartsActivity cart, int i, String num) {
		ListView list = cart.findViewById(R.my_shopcart.product_listview);
		// getChildAt counts laid-out rows, so i must be a row on screen; the tap opens an
		// AlertDialog with a number field.
		list.getChildAt(i).findViewById(R.shopcart_cell.product_count_edittext).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.alert_dialog_text_entry.num)).setText(num);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted, so toasts from local checks exist on return; server
		// replies still need waitFor.
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	@Test
	public void myPopupOpensTheCartWithTotals() throws Exception {
		newMember();
		addToCart("5001", 2);
		addToCart("5003", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.tab.my_textview).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.mine_dialog.shopcart_textview).performClick();
		ShopCartsActivity cart = next(main, ShopCartsActivity.class);
		waitFor(() -> !text(cart, R.my_shopcart.total_money_textview).isEmpty());
		ListView list = cart.findViewById(R.my_shopcart.product_listview);
		// 2 × 128.00 for 5001 plus 80.00 for 5003 gives 336.00, while the count shows 2 rows, not
		// 3 units.
		assertEquals("合计：￥336.00", text(cart, R.my_shopcart.total_money_textview));
		assertEquals("共2件商品", text(cart, R.my_shopcart.product_count_textview));
		assertEquals("涮肉双人套餐代金券 ￥128.00 数量： 2 ", row(list, 0));
		assertEquals("西餐100元代金券 ￥80.00 数量： 1 ", row(list, 1));
	}

	@Test
	public void changesAQuantity() throws Exception {
		newMember();
		addToCart("5001", 2);
		ShopCartsActivity cart = openCart();
		changeCount(cart, 0, "1");
		// The toast follows the server's reply, hence the wait; the total is then 1 × 128.00.
		waitFor(() -> "优惠券数量修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("合计：￥128.00", text(cart, R.my_shopcart.total_money_textview));
		assertEquals("1", cart().get(0).getPurchaseNum());
	}

	@Test
	public void quantityEmptyBelowOneOrOverTheLimitIsRefused() throws Exception {
		newMember();
		addToCart("5001", 2);
		ShopCartsActivity cart = openCart();
		changeCount(cart, 0, "");
		// Empty and zero are checked without waiting, so the screen refuses them before any server
		// call.
		assertEquals("商品数量不能为空", ShadowToast.getTextOfLatestToast());
		changeCount(cart, 0, "0");
		assertEquals("商品数量不能小于1", ShadowToast.getTextOfLatestToast());
		changeCount(cart, 0, "3"); // 5001 sells at most 2 at once
		// The over-limit and overflowing values are refused only after a reply, so these toasts
		// are awaited.
		waitFor(() -> "您已达到该优惠券的单次最大限购数量".equals(ShadowToast.getTextOfLatestToast()));
		changeCount(cart, 0, "99999999999"); // past any int: the server refuses it
		waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
		// None of the refusals changed the server count, and the total stays 2 × 128.00.
		assertEquals("2", cart().get(0).getPurchaseNum());
		assertEquals("合计：￥256.00", text(cart, R.my_shopcart.total_money_textview));
		AlertDialog d = changeCount(cart, 0, "0");
		// A value refused locally leaves the dialog open for a retry.
		assertTrue(d.isShowing()); // kept for a correction, which then closes it
		((EditText) d.findViewById(R.alert_dialog_text_entry.num)).setText("1");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "优惠券数量修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isShowing());
	}

	@Test
	public void deletesARowAfterConfirm() throws Exception {
		newMember();
		addToCart("5001", 1);
		addToCart("5003", 1);
		ShopCartsActivity cart = openCart();
		ListView list = cart.findViewById(R.my_shopcart.product_listview);
		// The listener is called directly with position 0, the 5001 row.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除涮肉双人套餐代金券吗?", shadowOf(d).getMessage().toString());
		// The negative button dismisses without deleting, which the server count of 2 confirms.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, cart().size());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only 5003 remains, so the total is its 80.00.
		assertEquals("合计：￥80.00", text(cart, R.my_shopcart.total_money_textview));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("5003", cart().get(0).getProductID());
	}

	@Test
	public void checksOutOnlyAFullCart() throws Exception {
		newMember();
		ShopCartsActivity empty = openCart();
		empty.findViewById(R.my_shopcart.affirm_order_imageview).performClick();
		assertEquals("当前购物车没有任何商品:(", ShadowToast.getTextOfLatestToast());
		// Nothing was started, so the empty cart opened no screen.
		assertNull(shadowOf(empty).getNextStartedActivity());
		addToCart("5003", 1);
		// A fresh screen is needed, as the first one loaded while the cart was empty.
		ShopCartsActivity cart = openCart();
		cart.findViewById(R.my_shopcart.affirm_order_imageview).performClick();
		next(cart, CheckOrderActivity.class);
	}

	@Test
	public void aPaidCouponOpensTheCart() throws Exception {
		newMember();
		CouponDetailInfoActivity coupon = Robolectric.buildActivity(CouponDetailInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponDetailInfoActivity.class).putExtra("cid", "5001")).setup().get();
		// The coupon screen shows a loading dialog, which loaded waits on.
		loaded();
		assertEquals("购物车", text(coupon, R.title_bar.right_textview));
		coupon.findViewById(R.title_bar.right_textview).performClick();
		next(coupon, ShopCartsActivity.class);
	}

	@Test
	public void theCartNeedsALogin() {
		// No newMember runs here, so nobody is logged in.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.tab.my_textview).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.mine_dialog.shopcart_textview).performClick();
		assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
		// The cast picks the Activity overload of shadowOf, since MainActivity is an
		// ActivityGroup.
		assertEquals(LoginActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStaleLoginAsksToLogInAgain() throws Exception {
		newMember();
		FiledMark.INFO_AUTHCODE = "stale"; // the member logged in elsewhere since
		// Built without an Intent; its first load sends the stale code and is answered with a
		// dialog.
		ShopCartsActivity cart = Robolectric.buildActivity(ShopCartsActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的登录已失效,请重新登录", shadowOf(d).getMessage().toString());
		// The screen has already logged the member out, leaving the user id "0".
		assertEquals("0", FiledMark.INFO_COMMON_UID);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before checking which screen was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}
}
