/*
 * Shared steps for the shop tests: they fill and read the logged-in member's cart through
 * ProductServiceJsonUtils, follow the Intent one screen recorded into the next screen, hand a
 * finished screen's result back, and read texts off screens and list rows. next consumes the
 * latest recorded start, while started only peeks at it, so a test may call started before or
 * after next.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.ShopCartInfoItemDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the shopping and user-centre tests (Shop*Test). */
public abstract class ShopBase extends AppTest {

	/** Puts num of a paid coupon in the logged-in member's cart, as the coupon screen's add does. */
	static void addToCart(String coupon, int num) throws Exception {
		// The member is FiledMark.INFO_COMMON_UID, so newMember or a login must come first; num is
		// sent as a string.
		ProductServiceJsonUtils.AddShopCart(FiledMark.INFO_COMMON_UID, coupon, "2", "" + num, "1", "", "");
	}

	/** The member's cart as the stand-in holds it. */
	static List<ShopCartInfoItemDomain> cart() throws Exception {
		List<ShopCartInfoItemDomain> l = new ArrayList<>();
		// Only page 1, up to 20 rows, is read into l.
		ProductServiceJsonUtils.GetShopCartList(FiledMark.INFO_COMMON_UID, 1, 20, l);
		return l;
	}

	/** Builds the screen that from started last, from the Intent it built. */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		// getNextStartedActivity removes the Intent it returns, so a second call sees an earlier
		// start or null, and null makes the next line throw.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// Building from the recorded Intent keeps its extras, so the new screen reads what from
		// put there.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The screen that from started last, and how (after it was built with next). */
	static IntentForResult started(Activity from) {
		return shadowOf(from).peekNextStartedActivityForResult();
	}

	/** Back from the finished screen: its result reaches from as Android hands it, only if from asked for one. */
	static void back(Activity from, IntentForResult how, Activity finished) {
		assertTrue(finished.isFinishing());
		// startActivity records a request code of -1, so a negative code means from never gets
		// onActivityResult.
		assertTrue("started without asking for a result", how.requestCode >= 0);
		shadowOf(from).receiveResult(how.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Waits until the screen's loading dialog, the latest dialog shown, has closed. */
	static void loaded() {
		// The lambda dereferences the latest dialog, so some dialog must already have been shown.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of row i of a list, as its adapter shows them. */
	static String row(ListView list, int i) {
		// A null convertView makes the adapter inflate a fresh row; the expected strings show each
		// text followed by one space.
		return texts(list.getAdapter().getView(i, null, list));
	}
}
