/*
 * Walks the user centre and every list it leads to: orders, coupons, favourites, consumption
 * records, the capital account, comments and the card. The main screen's "my" popup opens the
 * centre inside its "me" activity group. Each test first creates its data on the server through
 * ProductServiceJsonUtils or HuiCommentServiceJsonUtils, and open then taps an entry, builds the
 * started screen and waits for its loading dialog. The lists share one list id and a paging
 * footer, which nextPage drives. Screens started for a result hand it back through back, and the
 * list reloads.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.gartarex.client.hui.activity.AddConsumptionCommentActivity;
import com.gartarex.client.hui.activity.CommentInfoActivity;
import com.gartarex.client.hui.activity.ConsumptionList;
import com.gartarex.client.hui.activity.CouponDetailInfoActivity;
import com.gartarex.client.hui.activity.CouponList;
import com.gartarex.client.hui.activity.FavoriteList;
import com.gartarex.client.hui.activity.IndexUserActivity;
import com.gartarex.client.hui.activity.MyCardShowActivity;
import com.gartarex.client.hui.activity.OrderDetailInfoActivity;
import com.gartarex.client.hui.activity.OrderList;
import com.gartarex.client.hui.activity.PayOrderActivity;
import com.gartarex.client.hui.activity.SettingActivity;
import com.gartarex.client.hui.activity.ShopCouponListActivity;
import com.gartarex.client.hui.activity.ShopDetailInfoActivity;
import com.gartarex.client.hui.activity.UserCapitalAccountActivity;
import com.gartarex.client.hui.activity.UserCommentListActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.FavoriteInfoItemDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre and the lists it opens. */
public class ShopUserCentreTest extends ShopBase {

	/** A new member with a paid order (5003, 80.00 from the balance) and an unpaid one (5001, 128.00). */
	static String memberWithOrders() throws Exception {
		String mobile = newMember();
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "112233");
		addToCart("5003", 1);
		// Element 1 of CreateOrder's "~"-split answer is the order's number, which the pay call
		// takes.
		String merge = ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID).split("~")[1];
		// Pays the 80.00 order with the pay password set above, leaving 20.00 of the 100.00
		// balance.
		ProductServiceJsonUtils.AddOrderPayTransferLogInfo(FiledMark.INFO_COMMON_UID, merge, 1, "112233");
		addToCart("5001", 1);
		// This 5001 order is left unpaid.
		ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
		return mobile;
	}

	/** The user centre, opened from the "my" popup's 个人中心, once loaded. */
	static IndexUserActivity userCentre() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.tab.my_textview).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.mine_dialog.home_textview).performClick();
		// The user centre runs as a child of the group stored under "me" in the main screen's
		// local activity manager, not as a started screen.
		ActivityGroup group = (ActivityGroup) main.getLocalActivityManager().getActivity("me");
		IndexUserActivity user = (IndexUserActivity) group.getLocalActivityManager().getCurrentActivity();
		// The avatar is set only after the user's data has loaded, so it marks the end of loading.
		waitFor(() -> ((ImageView) user.findViewById(R.logon_success.picture_imageview)).getDrawable() != null);
		return user;
	}

	/** Taps a user-centre entry and builds the screen it opens, once loaded. */
	static <T extends Activity> T open(int entry, Class<T> c) {
		IndexUserActivity user = userCentre();
		user.findViewById(entry).performClick();
		// A child of an ActivityGroup starts screens through its parent, so the Intent is recorded
		// on the parent.
		T screen = next(user.getParent(), c);
		loaded();
		return screen;
	}

	static ListView list(Activity a) {
		// Orders, coupons, favourites and consumption records all use this list id.
		return a.findViewById(R.my_order.order_listview);
	}

	/** Taps the list's footer, the next page, and waits for that page; returns the rows then shown. */
	static int nextPage(ListView list) {
		// The footer is the adapter's last item; getView on it gives the footer view, and its
		// click asks for the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		tapWhileLoading(list);
		loaded();
		// Footers are left out of the count; once the last page removes the footer, the count is
		// every row.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsNameBalanceAndAvatar() throws Exception {
		String mobile = newMember();
		IndexUserActivity user = userCentre();
		assertEquals("HI,u" + mobile, text(user, R.logon_success.user_name_textview));
		// A new member starts with 100.00.
		assertEquals("账户余额：￥100.00", text(user, R.logon_success.account_balance_textview));
		user.findViewById(R.title_bar.left_imageview).performClick(); // the settings icon
		next(user.getParent(), SettingActivity.class);
	}

	@Test
	public void myOrdersListsUnpaidAndPaid() throws Exception {
		memberWithOrders();
		OrderList orders = open(R.logon_success.my_order_textview, OrderList.class);
		// The default tab lists unpaid orders only: the 128.00 order for 5001.
		assertEquals(1, list(orders).getAdapter().getCount());
		assertTrue(row(list(orders), 0), row(list(orders), 0).matches(" 老北京涮肉馆 成交时间：\\S+ \\S+ ￥128.00 查看明细 去支付 "));
		list(orders).performItemClick(list(orders).getChildAt(0), 0, 0); // the row opens its detail too
		// started peeks, so the same record is read twice; a non-negative code means the detail
		// can report back and the list reload.
		assertTrue(started(orders).requestCode >= 0);
		assertEquals(ShopOrderTest.orders("1").get(0).getOrderID(), started(orders).intent.getStringExtra("orderID"));
		orders.findViewById(R.my_order.yet_pay_order_textview).performClick();
		loaded();
		// The paid tab lists the 5003 order.
		assertEquals(1, list(orders).getAdapter().getCount());
		assertTrue(row(list(orders), 0).startsWith(" 王府井西餐厅 成交时间："));
	}

	@Test
	public void myOrdersPageOn() throws Exception {
		newMember();
		for (String c : "5001,5001,5001,5001,5001,5006,5006,5006,5006,5003,5003".split(",")) {
			addToCart(c, 1);
			ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
		}
		OrderList orders = open(R.logon_success.my_order_textview, OrderList.class);
		// 11 single orders: page 1 holds 10 rows and the footer, and page 2 adds the 11th and
		// drops the footer.
		assertEquals(11, nextPage(list(orders)));
		assertEquals(0, list(orders).getFooterViewsCount());
		orders.findViewById(R.my_order.yet_pay_order_textview).performClick(); // none paid
		tapWhileLoading(list(orders));
		// An empty reload shows a toast instead of rows.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(orders).getAdapter().getCount());
	}

	@Test
	public void orderDetailPaysAndTheListFollows() throws Exception {
		newMember();
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "112233");
		addToCart("5003", 1);
		ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
		OrderList orders = open(R.logon_success.my_order_textview, OrderList.class);
		// Opens the detail for a result, which back later hands to orders.
		list(orders).performItemClick(list(orders).getChildAt(0), 0, 0);
		IntentForResult toDetail = started(orders);
		OrderDetailInfoActivity detail = next(orders, OrderDetailInfoActivity.class);
		loaded();
		detail.findViewById(R.order_detail.pay_order_imageview).performClick();
		PayOrderActivity pay = next(detail, PayOrderActivity.class);
		waitFor(() -> !text(pay, R.pay_order.order_number_textview).isEmpty());
		// The ticked balance covers the 80.00.
		ShopPayTest.pay(pay, true, "112233");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		back(orders, toDetail, detail); // the pay screen finished the detail
		// The reload of unpaid orders finds none and toasts.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void orderDetailCancelsAndTheListFollows() throws Exception {
		memberWithOrders();
		OrderList orders = open(R.logon_success.my_order_textview, OrderList.class);
		// The row's detail link opens the same detail screen as a tap on the row.
		list(orders).getChildAt(0).findViewById(R.my_order_cell.check_detail_textview).performClick();
		IntentForResult toDetail = started(orders);
		OrderDetailInfoActivity detail = next(orders, OrderDetailInfoActivity.class);
		loaded();
		assertTrue(text(detail, R.order_detail.order_number_textview).startsWith("订单号：DD"));
		assertEquals("商品数量：1", text(detail, R.order_detail.product_num_textview));
		// This is the unpaid order from memberWithOrders: one 5001 at 128.00.
		assertEquals("总计：￥128.00", text(detail, R.order_detail.total_textview));
		ListView products = detail.findViewById(R.order_detail.product_listview);
		assertEquals("涮肉双人套餐代金券 ￥128.00 数量： 1 ", row(products, 0));
		detail.findViewById(R.order_detail.cancel_order_imageview).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ShopOrderTest.orders("1").size());
		// Back finishes the detail, which back needs before handing its result to the list.
		detail.onBackPressed();
		back(orders, toDetail, detail);
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(orders).getAdapter().getCount());
	}

	@Test
	public void orderListPaysAnOrderAndReloads() throws Exception {
		newMember();
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "112233");
		addToCart("5003", 1);
		ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
		OrderList orders = open(R.logon_success.my_order_textview, OrderList.class);
		// The row's pay link starts the pay screen for a result, without the detail.
		list(orders).getChildAt(0).findViewById(R.my_order_cell.payment_textview).performClick();
		IntentForResult toPay = started(orders);
		PayOrderActivity pay = next(orders, PayOrderActivity.class);
		waitFor(() -> !text(pay, R.pay_order.order_number_textview).isEmpty());
		assertEquals("￥80.00", text(pay, R.pay_order.pay_total_money_textview));
		ShopPayTest.pay(pay, true, "112233");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(pay::isFinishing);
		back(orders, toPay, pay);
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// The only order is now paid.
		assertEquals(1, ShopOrderTest.orders("2").size());
	}

	@Test
	public void myCouponsListsFreeAndPaid() throws Exception {
		memberWithOrders();
		// The free coupon appears on the default tab. The other tab holds the paid 5003 coupon,
		// but not 5001, whose order is unpaid.
		ProductServiceJsonUtils.TakeFreeCoupon(FiledMark.INFO_COMMON_UID, "5002", "1");
		CouponList coupons = open(R.logon_success.my_coupon_textview, CouponList.class);
		assertEquals(1, list(coupons).getAdapter().getCount());
		assertTrue(row(list(coupons), 0), row(list(coupons), 0).matches("涮肉馆免费饮料券 \\[老北京涮肉馆\\] 有效期：\\S+ 至 \\S+ 已使用：0 未使用：1 .*"));
		coupons.findViewById(R.my_order.yet_pay_order_textview).performClick();
		loaded();
		assertEquals(1, list(coupons).getAdapter().getCount());
		assertTrue(row(list(coupons), 0).startsWith("西餐100元代金券 [王府井西餐厅]"));
	}

	@Test
	public void myCouponsPageOn() throws Exception {
		newMember();
		for (String c : "5002,5004,5007,5008,5011,5014,5015,5016,5017,5018,5019".split(","))
			ProductServiceJsonUtils.TakeFreeCoupon(FiledMark.INFO_COMMON_UID, c, "1");
		CouponList coupons = open(R.logon_success.my_coupon_textview, CouponList.class);
		// 11 coupons show as 10 rows and then 11.
		assertEquals(11, nextPage(list(coupons)));
	}

	@Test
	public void favouritesListOpenAndDelete() throws Exception {
		newMember();
		// The last argument decides the tab: "3" entries list as shops and open shops, and "2"
		// entries list as coupons and open coupons.
		ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, "1001", "3");
		ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, "5001", "2");
		FavoriteList favs = open(R.logon_success.my_collect_textview, FavoriteList.class);
		ListView list = list(favs);
		assertTrue(row(list, 0).startsWith("老北京涮肉馆 "));
		// A leftover shop id in FiledMark checks that the opened shop takes the row's own id,
		// 1001.
		FiledMark.INFO_SHOPID = "1004"; // the shop a list opened before
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShopDetailInfoActivity shop = next(favs, ShopDetailInfoActivity.class);
		assertEquals("1001", shop.getIntent().getStringExtra("shopID"));
		BrowseBase.settle(shop);
		shop.findViewById(R.business_detail.coupon_relativelayout).performClick();
		ShopCouponListActivity shopCoupons = next(shop, ShopCouponListActivity.class);
		BrowseBase.settle(shopCoupons);
		assertTrue(row(shopCoupons.findViewById(R.coupon.coupon_listview), 0).startsWith("老北京涮肉馆  火锅 涮肉双人套餐代金券"));
		favs.findViewById(R.my_order.yet_pay_order_textview).performClick();
		loaded();
		assertTrue(row(list, 0).startsWith("涮肉双人套餐代金券 老北京涮肉馆 "));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The coupon row opens the coupon detail with its id as "cid".
		assertEquals("5001", next(favs, CouponDetailInfoActivity.class).getIntent().getStringExtra("cid"));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
		// The delete also reached the server.
		assertEquals(0, ProductServiceJsonUtils.GetFavoriteInfoList(FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<FavoriteInfoItemDomain>()).size());
	}

	@Test
	public void favouritesPageOnAfterADeleteAndATabSwitch() throws Exception {
		newMember();
		// 12 shops on the first tab and 21 coupons on the second, both beyond one page of 10.
		for (int i = 0; i < 12; i++) ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, "" + (1001 + i), "3");
		for (int i = 0; i < 21; i++) ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, "" + (5001 + i), "2");
		FavoriteList favs = open(R.logon_success.my_collect_textview, FavoriteList.class);
		ListView list = list(favs);
		// Deleting the first shop makes the list reload from page 1 with 11 left.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 10); // page 1 of the 11 left
		assertEquals(11, nextPage(list));
		assertTrue(row(list, 9).startsWith("国贸美发沙龙 ")); // 1011, the first of page 2 before the delete
		favs.findViewById(R.my_order.yet_pay_order_textview).performClick();
		loaded();
		// The coupon tab restarts at page 1: 10 rows, then 20, then 21.
		assertEquals(20, nextPage(list));
		assertEquals(21, nextPage(list));
	}

	@Test
	public void consumptionRecordsOnlineOfflineAndComment() throws Exception {
		// Logs in an existing member in place of newMember.
		ProductServiceJsonUtils.UserLogin("13800000000", "123456"); // the seed member's coupons were used in shops
		ConsumptionList records = open(R.logon_success.my_consume_record_textview, ConsumptionList.class);
		ListView list = list(records);
		// Each tab holds two records.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).matches("老北京涮肉馆 消费时间：\\S+ \\S+ ￥128.0 点评 涮肉双人套餐代金券 ￥128.00 × 1 "));
		records.findViewById(R.my_order.yet_pay_order_textview).performClick();
		loaded();
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).startsWith("胡同小吃 消费时间："));
		list.getChildAt(0).findViewById(R.my_consume_record_cell.comment_textview).performClick();
		Intent toComment = shadowOf(records).peekNextStartedActivity();
		// The comment link passes flag 2, which the test only compares.
		assertEquals(2, toComment.getIntExtra("flag", 0));
		AddConsumptionCommentActivity comment = next(records, AddConsumptionCommentActivity.class);
		loaded();
		assertEquals("胡同小吃", text(comment, R.evaluate.business_name_textview));
		((RatingBar) comment.findViewById(R.evaluate.star_ratingbar)).setRating(4);
		((EditText) comment.findViewById(R.evaluate.describe_edittext)).setText("小吃地道");
		((EditText) comment.findViewById(R.evaluate.yuan_edittext)).setText("34");
		// The title bar's right text submits the rating, text and amount; success toasts and
		// finishes the screen.
		comment.findViewById(R.title_bar.right_textview).performClick();
		waitFor(comment::isFinishing);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		String order = toComment.getStringExtra("orderID");
		// The comment read back first for this record's order ID carries the text typed above.
		assertEquals("小吃地道", HuiCommentServiceJsonUtils.GetCommentInfoList("10801", order, 1, 10, new ArrayList<>()).get(0).getContent());
	}

	@Test
	public void capitalAccountAllIncomeAndPay() throws Exception {
		String mobile = memberWithOrders();
		UserCapitalAccountActivity account = open(R.logon_success.found_account_textview, UserCapitalAccountActivity.class);
		ListView list = account.findViewById(R.fund_account.detail_listview);
		assertEquals("u" + mobile + "(" + mobile.substring(0, 3) + "****" + mobile.substring(7) + ")", text(account, R.fund_account.user_name_textview));
		// 100.00 − 80.00 = 20.00.
		assertEquals("可用余额：￥20.00", text(account, R.fund_account.available_balance_textview));
		// The default tab holds both the 100.00 gift and the 80.00 payment; income and pay each
		// keep one of them.
		assertEquals(2, list.getAdapter().getCount());
		account.findViewById(R.fund_account.income_textview).performClick();
		tapWhileLoading(list);
		loaded();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).matches("平台 注册赠送 \\S+ \\S+ ￥100.00 "));
		account.findViewById(R.fund_account.pay_textview).performClick();
		loaded();
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).matches("王府井西餐厅 余额支付 \\S+ \\S+ ￥80.00 "));
	}

	@Test
	public void myCommentsListAndOpen() throws Exception {
		newMember();
		// The comment exists on the server before the list opens.
		HuiCommentServiceJsonUtils.AddCommentInfo("10742", "1008", FiledMark.INFO_COMMON_UID, "羊肉很嫩", "4.0", "90", "");
		UserCommentListActivity comments = open(R.logon_success.my_comment_textview, UserCommentListActivity.class);
		ListView list = comments.findViewById(R.coupon.coupon_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).contains("羊肉很嫩"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		List<HuiCommentInfoItemDomain> mine = HuiCommentServiceJsonUtils.GetCommentInfoList("10741", FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<>());
		// The opened comment screen gets the comment's id as "cid", matched against the member's
		// comments read back.
		assertEquals(mine.get(0).getCommentID(), next(comments, CommentInfoActivity.class).getIntent().getStringExtra("cid"));
	}

	@Test
	public void myCardShowsTheMobile() throws Exception {
		String mobile = newMember();
		IndexUserActivity user = userCentre();
		user.findViewById(R.logon_success.my_card_textview).performClick();
		MyCardShowActivity card = next(user.getParent(), MyCardShowActivity.class);
		// The card shows the mobile newMember registered.
		assertEquals("手机用户: " + mobile, text(card, R.cardshow.mobile_text));
	}
}
