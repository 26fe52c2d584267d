/*
 * Checks that every activity listed in the manifest builds, settles and makes its list cells
 * without throwing. It also checks that MainActivity's tab host shows each tab's group and screen,
 * and routes the "my" popup by login state. The manifest test first sets up server data (a member,
 * a cart, an unpaid order) so the extras can carry real ids. Failures are collected, not thrown,
 * so one run names every failing screen. settle waits for plain worker threads by their name and
 * idles the main looper. cells forces adapter views to build their rows, so row layouts are
 * inflated too.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.gartarex.client.hui.activity.ActivateCardActivity;
import com.gartarex.client.hui.activity.IndexCouponListActivity;
import com.gartarex.client.hui.activity.IndexNearbyActivity;
import com.gartarex.client.hui.activity.IndexShopsActivity;
import com.gartarex.client.hui.activity.IndexUserActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.SettingActivity;
import com.gartarex.client.hui.activity.ShopCartsActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.activity.tab.MenuCouponActivity;
import com.gartarex.client.hui.activity.tab.MenuMoreActivity;
import com.gartarex.client.hui.activity.tab.MenuNearbyActivity;
import com.gartarex.client.hui.activity.tab.MenuShopsActivity;
import com.gartarex.client.hui.activity.tab.MenuUserActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Every screen of the manifest comes up with its resources; the tab host and its "my" popup. */
public class ScreensTest extends AppTest {

	/** Each manifest activity, built with the extras its callers give it (a logged-in member, a cart item, an unpaid order); the tab screens inside their groups. */
	@Test
	@SuppressWarnings("unchecked")
	public void everyManifestActivityCreates() throws Exception {
		newMember();
		String uid = FiledMark.INFO_COMMON_UID;
		// Two cart items. The first is in the cart when CreateOrder runs, and the second is added
		// after the order is made.
		ProductServiceJsonUtils.AddShopCart(uid, "5001", "2", "1", "1", "", "");
		// CreateOrder answers with a tilde-separated string; its parts become the results extra of
		// PayOrderActivity.
		String[] created = ProductServiceJsonUtils.CreateOrder(uid).split("~");
		List<OrderInfoItemDomain> orders = new ArrayList<>();
		// The first order of status 1 in the member's list. Its id feeds the order detail, pay and
		// consumption-comment screens.
		String order = ProductServiceJsonUtils.GetOrderInfoList(uid, "1", 1, 10, orders).get(0).getOrderID();
		ProductServiceJsonUtils.AddShopCart(uid, "5003", "2", "1", "1", "", "");
		ShopBaseInfoDomain sbid = ProductServiceJsonUtils.GetShopBaseInfo("1001", "1");
		// The shop id is set on the fetched object by hand before it travels as the sbid extra.
		sbid.setShopID("1001");
		LocationInfoItemDomain liid = ProductServiceJsonUtils.GetHotLocationInfoList("110000", "8", new ArrayList<>()).get(0);
		FiledMark.INFO_SHOPID = "1001";
		FiledMark.INFO_SOURCEID = "1";

		// Keyed by simple class name, so several Intents build one screen once each, for example
		// ChangePassActivity with flag 0 and flag 1. Screens not listed here get one empty Intent.
		Map<String, Intent[]> extras = new HashMap<>();
		extras.put("AddConsumptionCommentActivity", of(new Intent().putExtra("shopID", "1001").putExtra("sourceID", "1").putExtra("orderID", order).putExtra("flag", 1),
				new Intent().putExtra("shopID", "1003").putExtra("sourceID", "2").putExtra("orderID", "1000001").putExtra("flag", 2)));
		extras.put("AddShopCommentActivity", of(new Intent().putExtra("shopID", "1001").putExtra("sourceID", "1").putExtra("flag", 1)));
		extras.put("ChangePassActivity", of(new Intent().putExtra("flag", 0), new Intent().putExtra("flag", 1)));
		extras.put("CommentInfoActivity", of(new Intent().putExtra("cid", "1000009")));
		extras.put("CouponCommentListActivity", of(new Intent().putExtra("cid", "5001")));
		extras.put("CouponDetailInfoActivity", of(new Intent().putExtra("cid", "5001")));
		extras.put("ImageCommentInfoActivity", of(new Intent().putExtra("pid", "100101").putExtra("url", "http://service.example/images/photo100101_o.png")));
		extras.put("OrderDetailInfoActivity", of(new Intent().putExtra("orderID", order)));
		extras.put("PayOrderActivity", of(new Intent().putExtra("oid", order).putExtra("mark", 1), new Intent().putExtra("results", created)));
		extras.put("ShopAddressActivity", of(new Intent().putExtra("sbid", sbid)));
		extras.put("ShopCommentListActivity", of(new Intent().putExtra("sbid", sbid)));
		extras.put("ShopDetailInfoActivity", of(new Intent().putExtra("shopID", "1001").putExtra("sourceID", "1")));
		extras.put("ShopImageListActivity", of(new Intent().putExtra("shopID", "1001")));
		extras.put("ShopsListActivity", of(new Intent().putExtra("liid", liid).putExtra("flag", 0), new Intent().putExtra("cpid", "1").putExtra("flag", 1),
				new Intent().putExtra("parentID", "110101").putExtra("localID", "11010101").putExtra("flag", 2)));

		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		// Matches only entries written as .activity.… right after the activity tag, so the count
		// relies on that exact attribute layout.
		Matcher m = Pattern.compile("<activity android:name=\"\\.(activity\\.[\\w.]+)\"").matcher(manifest);
		List<String> failed = new ArrayList<>();
		int n = 0;
		while (m.find()) {
			Class<?> c = Class.forName("com.gartarex.client.hui." + m.group(1));
			if (c.getSimpleName().startsWith("Index")) continue; // inside their Menu* groups below
			// Counts screens, not Intents, and the Index screens are left out of the count.
			n++;
			for (Intent intent : extras.getOrDefault(c.getSimpleName(), of(new Intent()))) try {
				// setClass is needed because the Intents in the map carry only extras.
				intent.setClass(RuntimeEnvironment.getApplication(), c);
				Activity a = (Activity) Robolectric.buildActivity((Class<Activity>) c, intent).setup().get();
				// Lets the screen's background loads finish and post their results before its
				// views are read.
				settle();
				// For a group, the screen checked is its current child, which holds the content.
				if (a instanceof ActivityGroup) a = ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity();
				cells(a.getWindow().getDecorView());
			} catch (Throwable e) {
				e.printStackTrace();
				failed.add(c.getSimpleName() + ": " + e);
			}
		}
		// Comparing the list as text shows every failing screen and its message in one assertion.
		assertEquals("[]", failed.toString());
		// Forty-three manifest screens outside Index*. Adding or removing an activity in the
		// manifest changes this number.
		assertEquals(43, n);
	}

	/** The tab host: each tab label shows its screen inside its group; the "my" popup leads to login while logged out, then to the card, the cart and the user centre; on a screen 1100 px high. */
	@Test
	@Config(qualifiers = "h1100dp")
	public void tabHostAndMyPopup() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// The three arrays are parallel: the i-th label must show the i-th group with the i-th
		// screen current in it.
		int[] labels = { R.tab.nearby_textview, R.tab.business_converge_textview, R.tab.coupon_textview, R.tab.more_textview };
		Class<?>[] groups = { MenuNearbyActivity.class, MenuShopsActivity.class, MenuCouponActivity.class, MenuMoreActivity.class };
		Class<?>[] screens = { IndexNearbyActivity.class, IndexShopsActivity.class, IndexCouponListActivity.class, SettingActivity.class };
		for (int i = 0; i < labels.length; i++) {
			main.findViewById(labels[i]).performClick();
			settle();
			assertTab(main, groups[i], screens[i]);
		}
		// Five tabs, though only four are clicked; the fifth, tagged me, is reached through the
		// popup.
		assertEquals(5, tabs.getTabWidget().getTabCount());

		int[] items = { R.mine_dialog.card_activate_textview, R.mine_dialog.shopcart_textview, R.mine_dialog.home_textview };
		for (int item : items) {
			// Logged out, each of the three popup items leads to login with the same toast.
			assertEquals(LoginActivity.class.getName(), popupItem(main, item).getComponent().getClassName());
			assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
		}
		String mobile = newMember();
		assertEquals(ActivateCardActivity.class.getName(), popupItem(main, items[0]).getComponent().getClassName());
		assertEquals(ShopCartsActivity.class.getName(), popupItem(main, items[1]).getComponent().getClassName());
		// The user-centre item starts no activity. It switches the tab host to the me tab, which
		// is checked after settle.
		assertEquals(null, popupItem(main, items[2]));
		settle();
		assertEquals("me", tabs.getCurrentTabTag());
		assertTab(main, MenuUserActivity.class, IndexUserActivity.class);
		// The user centre greets the new member as HI,u followed by the mobile.
		assertEquals("HI,u" + mobile, ((TextView) ((ActivityGroup) main.getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getCurrentActivity().findViewById(R.logon_success.user_name_textview)).getText().toString());
	}

	/**
	 * Varargs turn the listed Intents into the arrays the extras map holds.
	 */
	static Intent[] of(Intent... intents) {
		return intents;
	}

	/** Opens the "my" popup, clicks the item; the popup closes and the screen it started (null if none) is returned. */
	static Intent popupItem(MainActivity main, int item) {
		main.findViewById(R.tab.my_textview).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(item).performClick();
		assertTrue(!popup.isShowing());
		// Null when the item started nothing, as for the user-centre item.
		return shadowOf((Activity) main).getNextStartedActivity();
	}

	/**
	 * Asserts the host's current group and that group's current child, then that the child's
	 * window is shown, then builds its list cells.
	 */
	static void assertTab(MainActivity main, Class<?> group, Class<?> screen) {
		Activity g = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(group, g.getClass());
		Activity child = ((BaseActivityGroup) g).getLocalActivityManager().getCurrentActivity();
		assertEquals(screen, child.getClass());
		assertTrue(child.getWindow().getDecorView().isShown());
		cells(child.getWindow().getDecorView());
	}

	/** Waits for the screens' workers (plain threads) to finish, idling the main looper for their answers, until no answer starts another. */
	static void settle() {
		// Idles only while no worker runs, then checks again, because an answer handled on the
		// looper can start another worker. waitFor repeats until a pass ends with none running.
		waitFor(() -> {
			if (busy()) return false;
			shadowOf(Looper.getMainLooper()).idle();
			return !busy();
		});
	}

	static boolean busy() {
		// Workers are recognised by the default Thread-N name of unnamed threads; threads named
		// otherwise are not waited for.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Thread-"));
	}

	/** Makes every list cell on the screen, so the cells' layouts and resources are used too. */
	static void cells(View v) {
		// Each row view is built with no convertView and then dropped, so only inflation and
		// binding run.
		if (v instanceof AdapterView<?> list && list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++) list.getAdapter().getView(i, null, list);
		// Recurses through every child, so lists nested at any depth are found.
		if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) cells(g.getChildAt(i));
	}
}
