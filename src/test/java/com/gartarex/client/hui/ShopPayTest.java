/*
 * Drives the pay screen for an order made on the server. order creates the member, the pay
 * password and the order, then opens the screen with the same "results" array the confirm screen
 * passes. pay fills in the form and submits it, and balance reads the balance back. Alipay's
 * answer comes from the static MobileSecurePayer.testResultStatus, null unless a test sets it. The
 * @After clears that field so a setting cannot leak into later tests.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartarex.client.hui.activity.PayOrderActivity;
import com.gartarex.client.hui.alipay.MobileSecurePayer;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: with the balance and the pay password, the rest through Alipay. */
public class ShopPayTest extends ShopBase {

	@After
	public void alipayUnpaid() {
		MobileSecurePayer.testResultStatus = null;
	}

	/** A new member (balance 100.00) with the pay password (none if null) orders the coupons; the pay screen as the confirm screen opens it. */
	static PayOrderActivity order(String payPass, String... coupons) throws Exception {
		newMember();
		if (payPass != null) ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, payPass);
		for (String c : coupons) addToCart(c, 1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
				.putExtra("results", ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID).split("~"));
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, i).setup().get();
		// The order number stays empty until the screen has loaded the order.
		waitFor(() -> !text(pay, R.pay_order.order_number_textview).isEmpty());
		return pay;
	}

	/** Ticks "use the balance" first if tick, types the pay password and pays; waits for the screen's toast. */
	static void pay(PayOrderActivity pay, boolean tick, String password) {
		// A click toggles the box, so a second pay on the same screen passes false to keep it
		// ticked.
		if (tick) pay.findViewById(R.pay_order.open_close_checkbox).performClick();
		((EditText) pay.findViewById(R.pay_order.pay_password_edittext)).setText(password);
		// Clearing toasts first makes the wait see this payment's toast, not an older one.
		ShadowToast.reset();
		pay.findViewById(R.pay_order.payment_imageview).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	static String balance() throws Exception {
		ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
		// GetUserInfo refreshes FiledMark.INFO_USER, which is read afterwards.
		return FiledMark.INFO_USER.getBalance();
	}

	@Test
	public void showsTheOrderAndPaysWithTheBalance() throws Exception {
		PayOrderActivity pay = order("112233", "5003");
		String mobile = FiledMark.INFO_USER.getMobile();
		assertEquals(pay.getIntent().getStringArrayExtra("results")[1], text(pay, R.pay_order.order_number_textview));
		assertEquals("￥80.00", text(pay, R.pay_order.pay_total_money_textview));
		// The mobile appears after "u" in full and then masked: its first three digits, four stars
		// and the rest from index 7.
		assertEquals("u" + mobile + "(" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ")",
				text(pay, R.pay_order.current_account_textview));
		assertEquals("￥100.00", text(pay, R.pay_order.available_balance_textview));
		pay(pay, true, "112233");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The balance covers the whole 80.00, so no other pay method is offered.
		assertEquals(View.GONE, pay.findViewById(R.pay_order.pay_method_linearlayout).getVisibility());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().startsWith("支付成功"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(pay::isFinishing);
		// 100.00 − 80.00 = 20.00, and the order moved from progress "1" to "2".
		assertEquals("20.00", balance());
		assertEquals(1, ShopOrderTest.orders("2").size());
		assertEquals(0, ShopOrderTest.orders("1").size());
	}

	@Test
	public void balanceNeedsTheRightPayPassword() throws Exception {
		PayOrderActivity pay = order(null, "5003");
		pay(pay, true, "112233");
		assertEquals("未设置支付密码", ShadowToast.getTextOfLatestToast());
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "112233");
		// false keeps the box ticked from the first call.
		pay(pay, false, "111111");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		// Neither attempt took money or paid the order.
		assertEquals("100.00", balance());
		assertEquals(1, ShopOrderTest.orders("1").size());
	}

	@Test
	public void theRestGoesThroughAlipayWhichAnswersUnpaid() throws Exception {
		PayOrderActivity pay = order("112233", "5001", "5001"); // 256.00, more than the balance
		pay(pay, true, "112233");
		// 256.00 less the 100.00 balance leaves 156.00 to pay another way.
		assertEquals("还需支付:￥156.00", text(pay, R.pay_order.still_need_to_pay_textview));
		assertEquals(View.VISIBLE, pay.findViewById(R.pay_order.pay_method_linearlayout).getVisibility());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("￥256.00", text(pay, R.pay_order.pay_total_money_textview));
		// The failed Alipay step leaves the balance untouched and the order unpaid.
		assertEquals("100.00", balance());
		assertEquals(1, ShopOrderTest.orders("1").size());
	}

	@Test
	public void alipayPaidIsShownAsPaid() throws Exception {
		PayOrderActivity pay = order(null, "5001");
		MobileSecurePayer.testResultStatus = "9000";
		// With no tick and no password, the whole 128.00 goes through Alipay, whose answer is set
		// above.
		pay(pay, false, "");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(pay::isFinishing);
	}

	@Test
	public void backLeavesOnceThePaidDialogIsClosed() throws Exception {
		PayOrderActivity pay = order("112233", "5003");
		pay(pay, true, "112233");
		ShadowAlertDialog.getLatestAlertDialog().cancel(); // the back key closes the dialog first
		// Back finishes the screen only once the dialog is gone.
		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		assertEquals(1193048, shadowOf(pay).getResultCode()); // as 确定 tells the order list
	}
}
