/*
 * Builds the tab host at a location fix set through system properties and reaches each tab's
 * screen through its ActivityGroup. It waits for a screen by watching its private loading dialog,
 * and reads list rows by asking the adapter for fresh views. Static app lists are emptied and the
 * fix properties cleared around each test so tests cannot see each other's data. next here differs
 * from the register test's version by also waiting for the new screen to load.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.gartarex.client.hui.activity.IndexNearbyActivity;
import com.gartarex.client.hui.activity.ShopsListActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the browsing tests: the tab host, a screen's load, list rows, choice dialogs, the next screen. */
public abstract class BrowseBase extends AppTest {

	/** The nearby and shop lists are static in the app: a new screen would show the last test's rows (and not load). */
	@Before
	@After
	public void freshLists() throws Exception {
		for (Class<?> c : new Class<?>[] { IndexNearbyActivity.class, ShopsListActivity.class })
			for (String name : new String[] { "siidList", "ciidList" }) {
				// getDeclaredField looks only at the class itself, and the fields are static,
				// which is why get is called with null.
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				((List<?>) f.get(null)).clear();
			}
	}

	@After
	public void defaultFix() {
		// Removes the fix set by mainAt so the next test does not inherit it.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	/** Idles until the screen's loading dialog has closed: each worker's answer closes it. */
	static void settle(Activity a) {
		try {
			// Only the screen's own class is searched; a screen without such a field is idled once
			// instead of waited for.
			Field f = a.getClass().getDeclaredField("dialog");
			f.setAccessible(true);
			Dialog d = (Dialog) f.get(a);
			waitFor(() -> !d.isShowing());
		} catch (NoSuchFieldException e) {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a view of a screen and waits for the screen's answer. */
	static void tap(View v) {
		// Assumes the view's context is the Activity; settle casts it.
		v.performClick();
		settle((Activity) v.getContext());
	}

	/** The tab host, started at a fix (latitude, longitude), once the nearby tab has loaded (tabs load one at a time). */
	static MainActivity mainAt(String lat, String lng) {
		// The properties must be set before the tab host is built, because the nearby tab loads as
		// it starts.
		System.setProperty("location.latitude", lat);
		System.setProperty("location.longitude", lng);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(tab(main, "nearby"));
		return main;
	}

	/** The nearby tab, loaded at the default fix. */
	static IndexNearbyActivity nearby() {
		return tab(mainAt("39.9087", "116.3975"), "nearby");
	}

	/** The screen a tab shows (its group's current child). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(MainActivity main, String tag) {
		// Goes two levels down: main's manager gives the tab's ActivityGroup, and that group's
		// manager gives the child screen it shows now.
		return (T) ((ActivityGroup) main.getLocalActivityManager().getActivity(tag)).getLocalActivityManager().getCurrentActivity();
	}

	/** Switches tabs by the tab bar's label and returns that tab's screen once it has loaded. */
	static <T extends Activity> T open(MainActivity main, int label, String tag) {
		main.findViewById(label).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lays the new tab out before its worker answers
		T screen = tab(main, tag);
		settle(screen);
		return screen;
	}

	/** Texts of each data row (footers left out). */
	static List<String> rows(ListView list) {
		List<String> r = new ArrayList<>();
		// A null adapter counts as no rows; 11 adapter items with one footer give 10 data rows.
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
		// Fresh views from the adapter include rows that are not on screen.
		for (int i = 0; i < n; i++) r.add(texts(list.getAdapter().getView(i, null, list)).trim());
		return r;
	}

	static void clickRow(ListView list, int i) {
		// The click goes to the list's item listener with the row's own adapter id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle((Activity) list.getContext());
	}

	/** The "load more" footer, or null. */
	static View footer(ListView list) {
		// The footer is taken to be the adapter's last item.
		return list.getFooterViewsCount() == 0 ? null : list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Clicks a view that opens a choice dialog, then item i of it. */
	static void choose(View opener, int i) {
		opener.performClick();
		// Picks the item from the latest alert dialog, which the opener has just shown.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		settle((Activity) opener.getContext());
	}

	/** The screen the last click started, built from the Intent the app made, once loaded. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		settle(screen);
		return screen;
	}
}
