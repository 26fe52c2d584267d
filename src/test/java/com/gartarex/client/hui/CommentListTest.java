/*
 * Opens the comment lists and a comment's detail under Robolectric and checks rows, the photo
 * mark, paging by ten and replying. Data is first written through the service helpers
 * (AddCommentInfo, AddReplyInfo, UserLogin), so each screen built afterwards loads what the test
 * just stored. rows, photoMark and openRow are shared with CommentAddTest: they build row views
 * straight from the adapter, leave out the footer that offers another page, and openRow builds the
 * detail activity from the Intent the list started.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.activity.CommentInfoActivity;
import com.gartarex.client.hui.activity.CouponCommentListActivity;
import com.gartarex.client.hui.activity.ImageCommentInfoActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.ShopCommentListActivity;
import com.gartarex.client.hui.activity.UserCommentListActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.HuiReplyInfoItemDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.domain.ShopPhotoInfoItemDomain;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Comment lists (a shop's, a coupon's, the user's own), paging, a comment's detail and replying to it. */
public class CommentListTest extends AppTest {

	/** The shop's comment list as the shop detail screen starts it. */
	static ShopCommentListActivity shopList(String shopID) throws Exception {
		// The shop's base info is fetched with source "1", given the shopID, and passed as the
		// sbid extra; the static FiledMark.INFO_SOURCEID is set to the same "1" before the
		// activity is built.
		ShopBaseInfoDomain sbid = ProductServiceJsonUtils.GetShopBaseInfo(shopID, "1");
		sbid.setShopID(shopID);
		FiledMark.INFO_SOURCEID = "1";
		return Robolectric.buildActivity(ShopCommentListActivity.class, new Intent().putExtra("sbid", sbid)).setup().get();
	}

	/** Texts of the list's rows once they arrived (footer left out). */
	static List<String> rows(Activity a) {
		ListView list = a.findViewById(R.coupon.coupon_listview);
		// At least one real row must be past the footer, so a list that stays empty never meets
		// this condition.
		waitFor(() -> list.getCount() > list.getFooterViewsCount());
		List<String> r = new ArrayList<>();
		// Each row is built fresh with no recycled view, so its texts come only from that
		// position's data.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) r.add(texts(list.getAdapter().getView(i, null, list)));
		return r;
	}

	/** The visibility of row i's 有图 mark. */
	static int photoMark(Activity a, int row) {
		ListView list = a.findViewById(R.coupon.coupon_listview);
		return list.getAdapter().getView(row, null, list).findViewById(R.evaluate_list_cell.mark_imageview).getVisibility();
	}

	static CommentInfoActivity openRow(Activity a, int row) {
		ListView list = a.findViewById(R.coupon.coupon_listview);
		// The row must have arrived before it is clicked; position and id are both passed as the
		// row index.
		waitFor(() -> list.getCount() > row + list.getFooterViewsCount());
		list.performItemClick(null, row, row);
		// The detail activity is built from the exact Intent the list started, then waited on
		// until the commenter's name is filled in.
		CommentInfoActivity info = Robolectric.buildActivity(CommentInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> info.<TextView>findViewById(R.user_reply.name_textview).length() > 0);
		return info;
	}

	@Test
	public void shopCommentOpensWithItsPhotoAndReplies() throws Exception {
		ShopCommentListActivity list = shopList("1001");
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0), rows(list).get(0).startsWith("美食达人 "));
		// The 有图 mark is visible for a comment that carries a photo.
		assertEquals(View.VISIBLE, photoMark(list, 0));
		CommentInfoActivity info = openRow(list, 0);
		assertEquals("涮肉很地道，服务也好。", info.<TextView>findViewById(R.user_reply.evaluate_content_textview).getText().toString());
		Gallery photos = info.findViewById(R.user_reply.picture_gallery);
		assertEquals(1, photos.getAdapter().getCount());
		assertTrue(String.valueOf(photos.getAdapter().getItem(0)).endsWith("100101.png"));
		ImageView photo = photos.getChildAt(0).findViewById(R.gallery_cell.picture_imageview);
		// The gallery item is a URL, so the image is loaded later; waiting for the drawable checks
		// it arrives.
		waitFor(() -> photo.getDrawable() != null);
		ListView replies = info.findViewById(R.user_reply.evaluate_listview);
		assertTrue(texts(replies.getAdapter().getView(0, null, replies)).contains("同感，下次还来。"));
	}

	@Test
	public void couponCommentsAreListed() {
		CouponCommentListActivity list = Robolectric.buildActivity(CouponCommentListActivity.class, new Intent().putExtra("cid", "5001")).setup().get();
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).get(0).contains("套餐分量足，划算。"));
	}

	@Test
	public void ownAndShopCommentsPageByTen() throws Exception {
		// Each type gets a fresh member and 11 comments: type 10796 on coupon 5012, type 10742 on
		// shop 1007, enough for one full page of 10 plus one more.
		for (String type : new String[] { "10796", "10742" }) {
			newMember();
			for (int i = 1; i <= 11; i++) HuiCommentServiceJsonUtils.AddCommentInfo(type, type.equals("10796") ? "5012" : "1007", FiledMark.INFO_COMMON_UID, "第" + i + "条", "0", "50", "");
		}
		// UserCommentListActivity is built after the second newMember, so it shows that member's
		// 11 comments on shop 1007.
		for (Activity a : new Activity[] { Robolectric.buildActivity(UserCommentListActivity.class).setup().get(), shopList("1007"),
				Robolectric.buildActivity(CouponCommentListActivity.class, new Intent().putExtra("cid", "5012")).setup().get() }) {
			ListView list = a.findViewById(R.coupon.coupon_listview);
			assertEquals(10, rows(a).size());
			// Newest first: row 0 is 第11条 and, after paging, row 10 is 第1条.
			assertTrue(rows(a).get(0).contains("第11条"));
			assertEquals(View.GONE, photoMark(a, 0));
			assertEquals(1, list.getFooterViewsCount());
			// The list is scrolled to row 4 before paging, so the check below shows loading page
			// two leaves the scroll where it was.
			list.setSelection(4);
			waitFor(() -> list.getFirstVisiblePosition() == 4);
			// Position 10 of the adapter is the footer view; clicking it asks for page two, which
			// holds the single remaining comment.
			list.getAdapter().getView(10, null, list).performClick();
			tapWhileLoading(list);
			waitFor(() -> rows(a).size() == 11);
			assertTrue(rows(a).get(10).contains("第1条"));
			// With 11 of 11 loaded, the footer is removed.
			assertEquals(a.getClass().getSimpleName(), 0, list.getFooterViewsCount());
			assertEquals(a.getClass().getSimpleName(), 4, list.getFirstVisiblePosition());
		}
	}

	@Test
	public void repliesPageByTen() throws Exception {
		newMember();
		HuiCommentServiceJsonUtils.AddCommentInfo("10742", "1012", FiledMark.INFO_COMMON_UID, "影厅很新", "0", "70", "http://service.example/images/hall.png");
		// The test relies on the first entry of this member's list under type 10741 being the
		// comment just added.
		String cid = HuiCommentServiceJsonUtils.GetCommentInfoList("10741", FiledMark.INFO_COMMON_UID, 1, 10, new ArrayList<>()).get(0).getCommentID();
		for (int i = 1; i <= 11; i++) HuiCommentServiceJsonUtils.AddReplyInfo(cid, FiledMark.INFO_COMMON_UID, "回复" + i);
		List<ShopPhotoInfoItemDomain> photos = ProductServiceJsonUtils.GetShopPhotoInfoList("1012", 1, 50, new ArrayList<>());
		// The last photo of shop 1012 is taken as the one added with the comment, and the image
		// comment screen gets its id and URL.
		String pid = photos.get(photos.size() - 1).getPhotoID();
		for (Activity a : new Activity[] { Robolectric.buildActivity(CommentInfoActivity.class, new Intent().putExtra("cid", cid)).setup().get(),
				Robolectric.buildActivity(ImageCommentInfoActivity.class, new Intent().putExtra("pid", pid).putExtra("url", photos.get(photos.size() - 1).getPhotoUrl())).setup().get() }) {
			ListView replies = a.findViewById(R.user_reply.evaluate_listview);
			// The first page of 10 replies plus the footer makes a count of 11; after paging, a
			// count of 11 with no footer means 11 replies.
			waitFor(() -> replies.getCount() == 11);
			assertEquals(1, replies.getFooterViewsCount());
			replies.getAdapter().getView(10, null, replies).performClick();
			tapWhileLoading(replies);
			waitFor(() -> replies.getFooterViewsCount() == 0);
			assertEquals(11, replies.getCount());
			// Replies run oldest first, so the last one added, 回复11, lands at row 10.
			assertTrue(texts(replies.getAdapter().getView(10, null, replies)).contains("回复11"));
		}
	}

	@Test
	public void replyNeedsLoginAndTextThenShows() throws Exception {
		String mobile = newMember();
		HuiCommentServiceJsonUtils.AddCommentInfo("10742", "1005", FiledMark.INFO_COMMON_UID, "电影不错", "0", "60", "");
		// The member id is kept before logging out so the stored reply can be looked up at the
		// end.
		String uid = FiledMark.INFO_COMMON_UID;
		CommentInfoActivity info = openRow(Robolectric.buildActivity(UserCommentListActivity.class).setup().get(), 0);
		TextView send = info.findViewById(R.content_feedback.right_textview);
		EditText text = info.findViewById(R.content_feedback.content_edittext);
		loggedOut();
		// Sending while logged out opens LoginActivity with a toast and posts nothing.
		send.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登录后再回复", ShadowToast.getTextOfLatestToast());
		ProductServiceJsonUtils.UserLogin(mobile, "123456");
		send.performClick();
		// Logged in, an empty reply is refused with its own toast before any send.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		text.setText("我也去看了");
		send.performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView replies = info.findViewById(R.user_reply.evaluate_listview);
		assertTrue(texts(replies.getAdapter().getView(0, null, replies)).contains("我也去看了"));
		// The reply count shown under the comment goes from nothing to 1 after the send.
		assertEquals("1", info.<TextView>findViewById(R.user_reply.evaluate_count_textview).getText().toString());
		List<HuiCommentInfoItemDomain> mine = HuiCommentServiceJsonUtils.GetCommentInfoList("10741", uid, 1, 10, new ArrayList<>());
		List<HuiReplyInfoItemDomain> stored = HuiCommentServiceJsonUtils.GetReplyInfoList(mine.get(0).getCommentID(), 1, 10, new ArrayList<>());
		// The reply must also be stored by the service, not only shown in the list.
		assertEquals("我也去看了", stored.get(0).getContent());
	}
}
