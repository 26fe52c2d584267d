/*
 * Starts MainActivity through Robolectric's full lifecycle and reaches the IndexNearbyActivity
 * held inside the "nearby" tab's ActivityGroup. It then waits until that screen's business list
 * has rows, prints the tab labels, the location hint and the text of every row, and checks that
 * there are five tabs.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gartarex.client.hui.activity.IndexNearbyActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher activity under Robolectric, against the backend stand-in; prints the first screen. */
public class StartTest extends AppTest {

	@Test
	public void startsToTheNearbyList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// The nearby tab holds an ActivityGroup, and its current child is the list screen; either
		// cast throws ClassCastException if the tab holds anything else.
		Activity group = main.getLocalActivityManager().getActivity("nearby");
		IndexNearbyActivity nearby = (IndexNearbyActivity) ((android.app.ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
		ListView list = nearby.findViewById(R.nearby_list.business_listview);
		// The adapter can still be missing or empty just after setup(), so the null check runs
		// first and getCount is never called on a missing adapter.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("tabs: " + texts((View) main.findViewById(R.tab.nearby_textview).getParent()));
		System.out.println(nearby.<TextView>findViewById(R.nearby_list.location_message_hint_textview).getText());
		// Passing null as convertView builds a fresh row for every position, so rows past the
		// visible part of the list are printed too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println(texts(list.getAdapter().getView(i, null, list)));
		// Only the tab count is asserted; the printed screen text is not checked.
		assertEquals(5, tabs.getTabWidget().getTabCount());
	}
}
