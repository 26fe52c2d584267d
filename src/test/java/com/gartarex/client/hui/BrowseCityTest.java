package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.gartarex.client.hui.activity.IndexShopsActivity;
import com.gartarex.client.hui.activity.SearchCityActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choosing the city (SearchCityActivity, from the shops tab's title bar) and the lists following it. */
public class BrowseCityTest extends BrowseBase {

	static SearchCityActivity cityScreen(IndexShopsActivity shops) {
		// The right-hand text of the shops tab's title bar opens city choice.
		shops.findViewById(R.title_bar.right_textview).performClick();
		return next(shops, SearchCityActivity.class);
	}

	static SearchCityActivity cityScreen() {
		// Uses the default fix.
		return cityScreen(BrowseShopsTest.shopsTab(mainAt("39.9087", "116.3975")));
	}

	@Test
	public void hotCityBecomesTheCityAndTheTabsFollow() {
		MainActivity main = mainAt("39.9087", "116.3975");
		IndexShopsActivity shops = BrowseShopsTest.shopsTab(main);
		SearchCityActivity c = cityScreen(shops);
		ListView hot = c.findViewById(R.city_positioning.hot_city_listview);
		assertEquals(List.of("北京", "上海", "广州"), rows(hot));
		assertEquals(List.of("北京", "上海", "广东省"), rows(c.findViewById(R.city_positioning.province_select_city_listview)));
		// Index 1 is the second hot city, and choosing it sets the city id and closes the screen.
		clickRow(hot, 1);
		assertEquals("310000", FiledMark.INFO_CITYID);
		assertTrue(c.isFinishing());
		// the result goes back to the tab group that asked for it
		Activity group = shops.getParent();
		// The city screen was started for a result by the tab group, so the result is delivered
		// there, and the group then reloads the shops tab.
		shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		// Touches the hot list while the reload runs, checking the list is not changed off the
		// main thread.
		tapWhileLoading(BrowseShopsTest.hot(shops));
		settle(shops);
		assertEquals(List.of("南京东路", "陆家嘴", "更多"), rows(BrowseShopsTest.hot(shops)));
		// back on the nearby tab, which was loaded for 北京: it asks what to do
		main.findViewById(R.tab.nearby_textview).performClick();
		// The nearby tab still has data for the old city; on return it shows a dialog naming the
		// new one.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("上海"));
	}

	@Test
	public void provinceListsItsCities() {
		SearchCityActivity c = cityScreen();
		// Province row 2 does not choose directly: it opens a dialog of its cities, and item 1 is
		// the one that is set.
		clickRow(c.findViewById(R.city_positioning.province_select_city_listview), 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("440300", FiledMark.INFO_CITYID);
		assertEquals("深圳", FiledMark.INFO_CITYNAME);
		assertTrue(c.isFinishing());
	}

	@Test
	public void typingSearchesTheCityFile() {
		SearchCityActivity c = cityScreen();
		// Setting the text alone fills the results, with no search button or editor action.
		c.<EditText>findViewById(R.city_positioning.search_edittext).setText("sh");
		ListView found = c.findViewById(R.city_positioning.search_result_listview);
		assertEquals(List.of("上海", "深圳"), rows(found));
		clickRow(found, 1);
		assertEquals("440300", FiledMark.INFO_CITYID);
		assertTrue(c.isFinishing());
	}

	@Test
	public void typingWithNoMatchFindsNothing() {
		SearchCityActivity c = cityScreen();
		c.<EditText>findViewById(R.city_positioning.search_edittext).setText("xyz");
		assertEquals(List.of(), rows(c.findViewById(R.city_positioning.search_result_listview)));
		// No match leaves the city as the per-test reset set it.
		assertEquals("110000", FiledMark.INFO_CITYID);
	}
}
