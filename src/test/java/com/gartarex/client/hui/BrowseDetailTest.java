/*
 * Opens the shop and coupon detail screens directly with the extras a list row would pass, waits
 * for their loads, then checks the shown fields and every screen or action they lead to: dialling,
 * sharing, map, photos, comments, coupon lists, favourites, taking, buying and the cart. Member
 * actions first start the login screen while FiledMark holds the logged-out uid; after newMember
 * the same click succeeds, and the test reads the server state back through
 * ProductServiceJsonUtils. Ids 9999 are expected to fail to load, and the related actions then
 * start nothing.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.gartarex.client.hui.activity.CheckOrderActivity;
import com.gartarex.client.hui.activity.CouponCommentListActivity;
import com.gartarex.client.hui.activity.CouponDetailInfoActivity;
import com.gartarex.client.hui.activity.ImageCommentInfoActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.ShopAddressActivity;
import com.gartarex.client.hui.activity.ShopCouponListActivity;
import com.gartarex.client.hui.activity.ShopDetailInfoActivity;
import com.gartarex.client.hui.activity.ShopImageListActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.FavoriteInfoItemDomain;
import com.gartarex.client.hui.domain.OrderDetailInfoItemDomain;
import com.gartarex.client.hui.domain.ShopCartInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;
import com.gartarex.client.hui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop and coupon detail screens and what they open. */
public class BrowseDetailTest extends BrowseBase {

	static String text(Activity a, int id) {
		// String.valueOf turns the CharSequence into a String so it can be compared with equals.
		return String.valueOf(a.<TextView>findViewById(id).getText());
	}

	/** The shop screen as a list row opens it (the row also keeps the shop id in FiledMark). */
	static ShopDetailInfoActivity shop(String id, String source) {
		// Also stored globally, as the list row does.
		FiledMark.INFO_SHOPID = id;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailInfoActivity.class).putExtra("shopID", id).putExtra("sourceID", source);
		ShopDetailInfoActivity d = Robolectric.buildActivity(ShopDetailInfoActivity.class, i).setup().get();
		settle(d);
		return d;
	}

	static CouponDetailInfoActivity coupon(String cid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CouponDetailInfoActivity.class).putExtra("cid", cid);
		CouponDetailInfoActivity d = Robolectric.buildActivity(CouponDetailInfoActivity.class, i).setup().get();
		settle(d);
		return d;
	}

	/** Clicks and waits for the toast the worker's answer shows. */
	static String toastAfter(View v) {
		// Cleared first, so a toast from an earlier step cannot be taken as this click's answer;
		// gives null if none is shown.
		ShadowToast.reset();
		tap(v);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void shopShowsItsInfoFirstCouponAndComment() {
		ShopDetailInfoActivity d = shop("1001", "1");
		assertEquals("东城区王府井大街88号", text(d, R.business_detail.address_textview));
		assertEquals("010-65120001", text(d, R.business_detail.tel_textview));
		// The counts in brackets come from the loaded data, and only the first coupon and comment
		// are shown.
		assertEquals("优惠券(2)", text(d, R.business_detail.coupon_count_textview));
		assertEquals("涮肉双人套餐代金券", text(d, R.business_detail.coupon_message_textview));
		assertEquals("评论(1)", text(d, R.business_detail.evaluate_count_textview));
		assertEquals("涮肉很地道，服务也好。", text(d, R.business_detail.evaluate_content_textview));
		assertEquals("查看更多图片(3)", text(d, R.business_detail.check_more_picture_textview));
	}

	@Test
	public void shopDialsAndShares() {
		ShopDetailInfoActivity d = shop("1001", "1");
		d.findViewById(R.business_detail.tel_textview).performClick();
		// Dialling uses ACTION_DIAL with a tel: URI of the shown number, so no call is placed.
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65120001", dial.getDataString());
		d.findViewById(R.menu_tab.share_textview).performClick();
		// Sharing starts a chooser; the real share Intent is carried in its EXTRA_INTENT.
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String t = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(t, t.contains("老北京涮肉馆") && t.endsWith("http://service.example/shop/1001"));
		// a shop that failed to load: share, the comment area and the address do nothing
		ShopDetailInfoActivity gone = shop("9999", "1");
		gone.findViewById(R.menu_tab.share_textview).performClick();
		gone.findViewById(R.business_detail.evaluate_relativelayout).performClick();
		gone.findViewById(R.business_detail.address_textview).performClick();
		// Null means none of the three clicks started anything.
		assertNull(shadowOf(gone).getNextStartedActivity());
	}

	@Test
	public void shopFavouriteNeedsLogin() throws Exception {
		ShopDetailInfoActivity d = shop("1001", "1");
		// Logged out, so the click only starts the login screen.
		d.findViewById(R.menu_tab.collect_textview).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		newMember();
		assertEquals("店铺收藏成功", toastAfter(d.findViewById(R.menu_tab.collect_textview)));
		// The saved favourite is read back from the server, not from the screen.
		List<ShopInfoItemDomain> favs = ProductServiceJsonUtils.GetFavoriteInfoListForShop(FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<>());
		assertEquals("1001", favs.get(0).getShopID());
	}

	@Test
	public void addressOpensTheShopOnAMap() {
		ShopDetailInfoActivity d = shop("1001", "1");
		d.findViewById(R.business_detail.address_textview).performClick();
		ShopAddressActivity a = next(d, ShopAddressActivity.class);
		MapView map = a.findViewById(R.id.location_mapview);
		// The map is centred on the shop's coordinates in millionths of a degree, e.g. 39913700 is
		// 39.9137 degrees, with one overlay for the marker.
		assertEquals(39913700, map.getController().getCenter().getLatitudeE6());
		assertEquals(116409800, map.getController().getCenter().getLongitudeE6());
		assertEquals(1, map.getOverlays().size());
		assertEquals("老北京涮肉馆", text(a, R.title_bar.title_textview));
	}

	@Test
	public void shopCouponsOpenACoupon() {
		ShopDetailInfoActivity d = shop("1001", "1");
		d.findViewById(R.business_detail.coupon_relativelayout).performClick();
		ShopCouponListActivity c = next(d, ShopCouponListActivity.class);
		ListView l = c.findViewById(R.coupon.coupon_listview);
		// Row 1 is the second coupon, and it opens the coupon with id 5002.
		assertEquals(2, rows(l).size());
		clickRow(l, 1);
		assertEquals("5002", next(c, CouponDetailInfoActivity.class).getIntent().getStringExtra("cid"));
		// a shop with eleven coupons: the next page comes in while the list is touched
		ShopDetailInfoActivity many = shop("3003", "1");
		many.findViewById(R.business_detail.coupon_relativelayout).performClick();
		ListView m = next(many, ShopCouponListActivity.class).findViewById(R.coupon.coupon_listview);
		assertEquals(10, rows(m).size());
		// The footer click starts the next page; the list is tapped before the answer reaches the
		// main thread.
		footer(m).performClick();
		tapWhileLoading(m);
		settle((Activity) m.getContext());
		assertEquals(11, rows(m).size());
	}

	@Test
	public void photosAndAPhotosComment() {
		ShopDetailInfoActivity d = shop("1001", "1");
		d.findViewById(R.business_detail.check_more_picture_textview).performClick();
		ShopImageListActivity p = next(d, ShopImageListActivity.class);
		GridView g = p.findViewById(R.merchant_photo_album.photo_album_gridview);
		// The grid has one cell per photo; performItemClick with a null view still reaches the
		// item listener.
		assertEquals(3, g.getAdapter().getCount());
		g.performItemClick(null, 0, 0);
		ImageCommentInfoActivity c = next(p, ImageCommentInfoActivity.class);
		assertEquals("美食达人", text(c, R.user_reply.name_textview));
		assertEquals("涮肉很地道，服务也好。", text(c, R.user_reply.evaluate_content_textview));
		assertEquals(1, rows(c.findViewById(R.user_reply.evaluate_listview)).size());
		// a photo nobody commented on: the comment block is hidden
		g.performItemClick(null, 1, 0);
		ImageCommentInfoActivity none = next(p, ImageCommentInfoActivity.class);
		// The second photo has no comments, so the whole comment block is gone.
		assertEquals(View.GONE, none.findViewById(R.user_reply.comment_linearlayout).getVisibility());
	}

	@Test
	public void paidCouponShowsInfoShopsAndComment() {
		CouponDetailInfoActivity d = coupon("5001");
		assertEquals("涮肉双人套餐代金券", text(d, R.coupon_detail.coupon_name_textview));
		// The shop list is counted by its child views, one per shop.
		assertEquals(2, d.<MyListView>findViewById(R.coupon_detail.coupon_shop_info_listview).getChildCount());
		assertEquals("套餐分量足，划算。", text(d, R.coupon_detail.evaluate_content_textview));
		d.findViewById(R.coupon_detail.evaluate_relationlayout).performClick();
		CouponCommentListActivity c = next(d, CouponCommentListActivity.class);
		ListView l = c.findViewById(R.coupon.coupon_listview);
		assertEquals(1, rows(l).size());
		assertTrue(rows(l).get(0).contains("套餐分量足，划算。"));
	}

	@Test
	public void moreShopsOfACouponAndOneOpens() {
		CouponDetailInfoActivity d = coupon("5015");
		MyListView shops = d.findViewById(R.coupon_detail.coupon_shop_info_listview);
		assertEquals(3, shops.getChildCount());
		// Tapping the show-all link loads the remaining shop and then hides the link.
		tap(d.findViewById(R.coupon_detail.check_all_textview));
		assertEquals(4, shops.getChildCount());
		assertEquals(View.GONE, d.findViewById(R.coupon_detail.check_all_textview).getVisibility());
		shops.getChildAt(3).performClick();
		// The fourth shop view opens that shop's detail screen with its id in "shopID".
		assertEquals("3005", next(d, ShopDetailInfoActivity.class).getIntent().getStringExtra("shopID"));
	}

	@Test
	public void takeAFreeCouponOnceOnly() throws Exception {
		newMember();
		CouponDetailInfoActivity d = coupon("5002");
		assertEquals("领取优惠券成功", toastAfter(d.findViewById(R.menu_tab.immediately_use_textview)));
		// The free coupon shows up among the member's orders read back from the server.
		List<OrderDetailInfoItemDomain> held = ProductServiceJsonUtils.GetOrderDetailInfoList(FiledMark.INFO_COMMON_UID, "0", "4", 1, 10, new ArrayList<>());
		assertEquals("5002", held.get(0).getProductID());
		// the stand-in refuses a second one: its message is shown
		assertEquals("您已达到该优惠券的最大限购数量", toastAfter(d.findViewById(R.menu_tab.immediately_use_textview)));
	}

	@Test
	@Config(qualifiers = "h1024dp")
	public void buyAPaidCouponThenCheckOrder() throws Exception {
		// The tab host is built first so that its cart badge can be read after the purchase.
		MainActivity main = mainAt("39.9087", "116.3975");
		newMember();
		CouponDetailInfoActivity d = coupon("5001");
		assertEquals("已加入购物车", toastAfter(d.findViewById(R.menu_tab.immediately_snapup_textview)));
		assertEquals("1", String.valueOf(main.<TextView>findViewById(R.tab.shoppingnumber_textview).getText()));
		List<ShopCartInfoItemDomain> cart = new ArrayList<>();
		ProductServiceJsonUtils.GetShopCartList(FiledMark.INFO_COMMON_UID, 1, 10, cart);
		assertEquals("5001", cart.get(0).getProductID());
		// Adding to the cart also opens a popup, and its pay button leads to order checking.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.snapup_dialog.pay_button).performClick();
		next(d, CheckOrderActivity.class);
	}

	@Test
	public void soldOutCouponShowsTheServersMessage() throws Exception {
		newMember();
		CouponDetailInfoActivity d = coupon("5009");
		// The server's refusal text becomes the toast.
		assertEquals("该优惠券已售完", toastAfter(d.findViewById(R.menu_tab.immediately_snapup_textview)));
	}

	@Test
	public void couponNotOnSaleYetCannotBeBought() throws Exception {
		newMember();
		CouponDetailInfoActivity d = coupon("5010");
		assertEquals(View.VISIBLE, d.findViewById(R.coupon_detail.paycoupon_use_status_textview).getVisibility());
		// The start of sale is ten days ahead of today, and the field shows that date instead of
		// the validity period.
		assertEquals("开始销售时间：" + java.time.LocalDate.now().plusDays(10), text(d, R.coupon_detail.valid_days_textview));
		ShadowToast.reset();
		d.findViewById(R.menu_tab.immediately_snapup_textview).performClick();
		// With sale not yet started, the buy click starts no screen and shows no toast.
		assertNull(shadowOf(d).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void couponFavouriteAndShare() throws Exception {
		CouponDetailInfoActivity d = coupon("5001");
		d.findViewById(R.menu_tab.collect_textview).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		newMember();
		assertEquals("收藏成功", toastAfter(d.findViewById(R.menu_tab.collect_textview)));
		List<FavoriteInfoItemDomain> favs = ProductServiceJsonUtils.GetFavoriteInfoList(FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<>());
		assertEquals("5001", favs.get(0).getProductID());
		d.findViewById(R.menu_tab.share_textview).performClick();
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String t = share.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text holds the coupon name and its link.
		assertTrue(t, t.contains("涮肉双人套餐代金券") && t.contains("http://service.example/coupon/5001"));
		// a coupon that failed to load: share does nothing
		CouponDetailInfoActivity gone = coupon("9999");
		gone.findViewById(R.menu_tab.share_textview).performClick();
		assertNull(shadowOf(gone).getNextStartedActivity());
	}
}
