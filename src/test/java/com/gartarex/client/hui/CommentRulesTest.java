/*
 * Drives the comment screens under Robolectric and checks the refusals they show as toasts. On the
 * shop form, blank text or spend is refused. On the order form, a missing star rating is refused
 * before the text. Writing while logged out, an empty coupon list, cancelled photo picks and a
 * server error on a comment detail are each checked too. Most tests make a member with
 * newMember(), build the activity from an Intent carrying the extras it reads, then compare the
 * latest toast.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartarex.client.hui.activity.AddConsumptionCommentActivity;
import com.gartarex.client.hui.activity.AddShopCommentActivity;
import com.gartarex.client.hui.activity.CommentInfoActivity;
import com.gartarex.client.hui.activity.CouponCommentListActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.ShopCommentListActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules the comment jobs rest on: what is refused, login first, empty lists, cancelled photos, server errors. */
public class CommentRulesTest extends AppTest {

	@Test
	public void emptyTextSpendOrStarsAreRefused() throws Exception {
		newMember();
		AddShopCommentActivity shop = CommentAddTest.shopForm();
		// Text is checked with spend filled, then spend with text filled, so each toast names just
		// the one blank field.
		CommentAddTest.submit(shop, "", "50");
		assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
		CommentAddTest.submit(shop, "不错", "");
		assertEquals("人均消费不能为空", ShadowToast.getTextOfLatestToast());
		// Flag 2 with an order id builds the order-comment form, which asks for stars before it
		// looks at the text, as the next toast shows.
		Intent i = new Intent().putExtra("shopID", "1001").putExtra("sourceID", "1").putExtra("orderID", "1").putExtra("flag", 2);
		AddConsumptionCommentActivity order = Robolectric.buildActivity(AddConsumptionCommentActivity.class, i).setup().get();
		CommentAddTest.submit(order, "不错", "50");
		assertEquals("请对此店铺进行评分(最低1分),谢谢", ShadowToast.getTextOfLatestToast());
		// With three stars set, the blank text becomes the refusal, which shows the rating is
		// checked first.
		order.<RatingBar>findViewById(R.evaluate.star_ratingbar).setRating(3);
		CommentAddTest.submit(order, "", "50");
		assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
		// Waits for the shop name so the screen's own load is done; then the list fetched for
		// 10741 with this member's uid must be empty after all the refused submits.
		waitFor(() -> order.<TextView>findViewById(R.evaluate.business_name_textview).length() > 0);
		assertEquals(0, HuiCommentServiceJsonUtils.GetCommentInfoList("10741", FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<>()).size());
	}

	@Test
	public void writingNeedsLogin() throws Exception {
		// Logged out here. The write-comment label leads to login with a toast, and after
		// newMember() the same click opens the shop form for shop 1002.
		ShopCommentListActivity shop = CommentListTest.shopList("1002");
		TextView write = shop.findViewById(R.title_bar.right_textview);
		assertEquals("写评价", write.getText().toString());
		write.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请登录后进行评价", ShadowToast.getTextOfLatestToast());
		newMember();
		write.performClick();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(AddShopCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1002", next.getStringExtra("shopID"));
		// The coupon list repeats the check, with its own toast text.
		loggedOut();
		CouponCommentListActivity coupon = Robolectric.buildActivity(CouponCommentListActivity.class, new Intent().putExtra("cid", "5001")).setup().get();
		coupon.findViewById(R.title_bar.right_textview).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登录后再点评", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noCommentsSaySo() {
		// Coupon 5002 has no comments, so the screen shows a no-data toast and its list stays
		// empty.
		CouponCommentListActivity list = Robolectric.buildActivity(CouponCommentListActivity.class, new Intent().putExtra("cid", "5002")).setup().get();
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		ListView lv = list.findViewById(R.coupon.coupon_listview);
		assertEquals(0, lv.getCount());
	}

	@Test
	public void cancelledPhotoAddsNothing() throws Exception {
		newMember();
		AddShopCommentActivity a = CommentAddTest.shopForm();
		// A null result for either request code, 0 or 1, is a cancelled pick, and the photo grid
		// must stay empty.
		CommentAddTest.addPhoto(a, 0, null);
		CommentAddTest.addPhoto(a, 1, null);
		waitFor(() -> true);
		assertEquals(0, CommentAddTest.photos(a).getCount());
	}

	@Test
	public void missingCommentShowsTheServerError() {
		// Cid 1 is answered with an error, and the screen shows the server's message as a toast.
		Robolectric.buildActivity(CommentInfoActivity.class, new Intent().putExtra("cid", "1")).setup();
		waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
