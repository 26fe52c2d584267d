/*
 * Fills in the two comment forms under Robolectric and checks that the posted comment shows up in
 * the lists driven through CommentListTest. Each form is built with the Intent extras its caller
 * screen would pass and is waited on until the shop name has loaded. addPhoto drives the add-photo
 * dialog and answers the started activity, png and camera make the gallery and camera answers, and
 * submit enters text and spend and taps the title bar's right button. The tests check that photos
 * appear in the form's Gallery, can be removed, and reach the detail screen, and that stars are
 * stored as given.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartarex.client.hui.activity.AddConsumptionCommentActivity;
import com.gartarex.client.hui.activity.AddShopCommentActivity;
import com.gartarex.client.hui.activity.CommentInfoActivity;
import com.gartarex.client.hui.activity.UserCommentListActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.ConsumptionInfoItemDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing a shop comment and a consumption comment, with photos from the gallery and the camera. */
public class CommentAddTest extends AppTest {

	/** The write-comment screen of shop 1004, as the shop detail screen starts it, once the shop has loaded. */
	static AddShopCommentActivity shopForm() {
		Intent i = new Intent().putExtra("shopID", "1004").putExtra("sourceID", "1").putExtra("flag", 1);
		AddShopCommentActivity a = Robolectric.buildActivity(AddShopCommentActivity.class, i).setup().get();
		// The form fetches the shop itself; the name appearing shows the load finished, so photos
		// and submit act on a ready form.
		waitFor(() -> a.<TextView>findViewById(R.evaluate.business_name_textview).length() > 0);
		return a;
	}

	/** The comment screen of the member's first consumption, as the consumption list starts it (flag 1 = online). */
	static AddConsumptionCommentActivity consumptionForm() throws Exception {
		// Fetched for FiledMark.INFO_COMMON_UID, so a member must be logged in first, as the test
		// below does; the first consumption's ids are copied into the extras.
		ConsumptionInfoItemDomain c = ProductServiceJsonUtils.GetProductUseLogInfoList(FiledMark.INFO_COMMON_UID, "0", 1, 10, new ArrayList<>()).get(0);
		Intent i = new Intent().putExtra("shopID", c.getShopID()).putExtra("sourceID", c.getSourceID()).putExtra("orderID", c.getOrderID()).putExtra("flag", 1);
		AddConsumptionCommentActivity a = Robolectric.buildActivity(AddConsumptionCommentActivity.class, i).setup().get();
		waitFor(() -> a.<TextView>findViewById(R.evaluate.business_name_textview).length() > 0);
		return a;
	}

	/** Taps the add-photo icon, picks item (0 gallery, 1 camera) and answers the started Intent with data (null: cancelled). */
	static Intent addPhoto(Activity a, int item, Intent data) {
		a.findViewById(R.evaluate.add_picture_imageview).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The Intent the app started for a result is captured so it can be answered and its action
		// checked by the caller.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		// A null data answers RESULT_CANCELED, anything else RESULT_OK with that data.
		shadowOf(a).receiveResult(asked, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		return asked;
	}

	/** A small PNG file, as the gallery hands it. */
	static File png(int w, int h) throws Exception {
		File f = File.createTempFile("photo", ".png");
		// The image's width is what the first test checks after decoding, so the shown bitmap is
		// known to be this file.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	/** The camera's answer: a thumbnail Bitmap in the "data" extra. */
	static Intent camera() {
		return new Intent().putExtra("data", Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
	}

	static Gallery photos(Activity a) {
		return a.findViewById(R.evaluate.photo_gallery);
	}

	static void submit(Activity a, String text, String spend) {
		a.<EditText>findViewById(R.evaluate.describe_edittext).setText(text);
		a.<EditText>findViewById(R.evaluate.yuan_edittext).setText(spend);
		a.findViewById(R.title_bar.right_textview).performClick();
	}

	@Test
	public void shopCommentWithPhotosIsListed() throws Exception {
		newMember();
		AddShopCommentActivity a = shopForm();
		assertEquals("金鼎KTV", a.<TextView>findViewById(R.evaluate.business_name_textview).getText().toString());
		// Picking from the gallery starts ACTION_GET_CONTENT; its answer is a file Uri to a 7 by 5
		// PNG.
		assertEquals(Intent.ACTION_GET_CONTENT, addPhoto(a, 0, new Intent().setData(Uri.fromFile(png(7, 5)))).getAction());
		waitFor(() -> photos(a).getCount() == 1);
		ImageView shown = photos(a).getChildAt(0).findViewById(R.evaluate_cell.picture_imageview);
		// Waits until the decoded bitmap is 7 pixels wide, so the cell shows the picked file and
		// not an empty or placeholder drawable.
		waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 7);
		addPhoto(a, 1, camera());
		waitFor(() -> photos(a).getCount() == 2);
		// Removing the gallery photo in cell 0 leaves only the camera one; kept is compared later
		// with the detail screen's first photo.
		photos(a).getChildAt(0).findViewById(R.evaluate_cell.delect_imageview).performClick();
		assertEquals(1, photos(a).getCount());
		Object kept = photos(a).getAdapter().getItem(0);
		submit(a, "音响很好，包间干净。", "120");
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		Activity list = CommentListTest.shopList("1004");
		assertTrue(CommentListTest.rows(list).get(0).contains("音响很好，包间干净。"));
		// no stars were given: the spend is not taken for the score
		ListView lv = list.findViewById(R.coupon.coupon_listview);
		// The spend of 120 is entered but no stars, and the listed rating must stay 0.
		assertEquals(0f, lv.getAdapter().getView(0, null, lv).<RatingBar>findViewById(R.evaluate_list_cell.star_ratingbar).getRating(), 0);
		CommentInfoActivity info = CommentListTest.openRow(list, 0);
		assertEquals(kept, info.<Gallery>findViewById(R.user_reply.picture_gallery).getAdapter().getItem(0));
	}

	@Test
	public void consumptionCommentWithCameraPhotoIsListed() throws Exception {
		ProductServiceJsonUtils.UserLogin("13800000000", "123456");
		AddConsumptionCommentActivity a = consumptionForm();
		assertEquals("老北京涮肉馆", a.<TextView>findViewById(R.evaluate.business_name_textview).getText().toString());
		// The camera option starts the IMAGE_CAPTURE action, answered with a 6 by 4 thumbnail.
		assertEquals("android.media.action.IMAGE_CAPTURE", addPhoto(a, 1, camera()).getAction());
		addPhoto(a, 0, new Intent().setData(Uri.fromFile(png(3, 3))));
		waitFor(() -> photos(a).getCount() == 2);
		// Four stars here must come back as 4 in the member's own comment list, unlike the
		// spend-only case above.
		a.<RatingBar>findViewById(R.evaluate.star_ratingbar).setRating(4);
		submit(a, "锅底鲜，肉新鲜。", "90");
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));
		Activity mine = Robolectric.buildActivity(UserCommentListActivity.class).setup().get();
		assertTrue(CommentListTest.rows(mine).get(0).contains("锅底鲜，肉新鲜。"));
		ListView lv = mine.findViewById(R.coupon.coupon_listview);
		assertEquals(4f, lv.getAdapter().getView(0, null, lv).<RatingBar>findViewById(R.evaluate_list_cell.star_ratingbar).getRating(), 0);
		CommentInfoActivity info = CommentListTest.openRow(mine, 0);
		assertEquals(2, info.<Gallery>findViewById(R.user_reply.picture_gallery).getAdapter().getCount());
	}
}
