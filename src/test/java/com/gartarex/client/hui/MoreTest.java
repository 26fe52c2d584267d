/*
 * Opens the more tab of MainActivity while logged out and follows each of its entries. The city
 * picker returns a city through the activity result. The security centre needs a login and masks
 * the bound phone. Feedback is posted to StubServer, about starts a view Intent, and terms load
 * the agreement into a WebView. Each test starts from openMoreTab, which reaches the tab's
 * ActivityGroup and its current child. Started screens are read from the group's shadow, not the
 * child's, and are then built by hand from the same Intent.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.activity.AboutActivity;
import com.gartarex.client.hui.activity.FeedbackActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.RegisterAgreementActivity;
import com.gartarex.client.hui.activity.SafeActivity;
import com.gartarex.client.hui.activity.SearchCityActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The "more" tab: change city, security centre, feedback, about, terms. */
public class MoreTest extends AppTest {

	/**
	 * The more tab's group, on whose shadow the activities started from its child are recorded.
	 */
	private ActivityGroup group;
	/**
	 * The group's current child, the screen whose entries the tests tap.
	 */
	private Activity more;

	/** Logged out, no user record cached; the more tab opened from the tab bar. */
	@Before
	public void openMoreTab() {
		// Clears any user record another test left, so the screens see no login.
		FiledMark.INFO_USER = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.tab.more_textview).performClick();
		group = (ActivityGroup) main.getLocalActivityManager().getActivity("more");
		more = group.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the entry, and builds the screen it starts. */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		more.findViewById(entry).performClick();
		// The target class is asserted before the screen is built from this very Intent, so the
		// screen gets the extras the entry put in.
		Intent next = shadowOf(group).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Taps "change city": the city screen it starts for a result, once its lists have loaded. */
	private SearchCityActivity searchCity() {
		more.findViewById(R.set_more.change_city_linearlayout).performClick();
		// Change city starts for a result, so the Intent comes from the pending result request. A
		// non-empty province list shows the screen's data has arrived.
		SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, shadowOf(group).getNextStartedActivityForResult().intent).setup().get();
		ListView provinces = search.findViewById(R.city_positioning.province_select_city_listview);
		waitFor(() -> provinces.getCount() > 0);
		return search;
	}

	@Test
	public void changeCity() {
		// Before any change the label shows the default city, Beijing.
		assertEquals("北京", more.<TextView>findViewById(R.set_more.change_city_textview).getText().toString());
		SearchCityActivity search = searchCity();
		ListView hot = search.findViewById(R.city_positioning.hot_city_listview);
		int shanghai = 0;
		while (!texts(hot.getAdapter().getView(shanghai, null, hot)).contains("上海")) shanghai++;
		hot.performItemClick(null, shanghai, shanghai);
		assertTrue(search.isFinishing());
		// Hands the picker's result back to the group as Android would after it finishes. The
		// label and the city id stored in FiledMark then follow the choice.
		shadowOf(group).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("上海", more.<TextView>findViewById(R.set_more.change_city_textview).getText().toString());
		assertEquals("310000", FiledMark.INFO_CITYID);
	}

	@Test
	public void securityCentreNeedsLogin() throws Exception {
		more.findViewById(R.set_more.security_center_textview).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
		String mobile = newMember();
		SafeActivity safe = open(R.set_more.security_center_textview, SafeActivity.class);
		TextView phone = safe.findViewById(R.security_center.bound_phone_textview);
		waitFor(() -> phone.length() > 0);
		// The phone is masked as its first three digits, four stars, then digits from the eighth
		// on. For example, 13912345678 becomes 139****5678.
		assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), phone.getText().toString());
	}

	@Test
	public void feedbackReachesTheServer() {
		FeedbackActivity feedback = open(R.set_more.feedback_textview, FeedbackActivity.class);
		// Counts earlier suggestions so the one sent here is found by index, whatever other tests
		// posted.
		int before = StubServer.suggestions().size();
		feedback.findViewById(R.feedback.commit_imageview).performClick();
		// A blank submit is refused on the device with a toast, before anything is sent.
		assertEquals("您还没有填写内容呢？", ShadowToast.getTextOfLatestToast());
		feedback.<EditText>findViewById(R.feedback.content_edittext).setText("希望多些火锅店");
		feedback.<EditText>findViewById(R.feedback.contact_information_edittext).setText("13912345678");
		feedback.findViewById(R.feedback.commit_imageview).performClick();
		waitFor(() -> "感谢您提出宝贵的意见及建议:)".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send the screen closes itself. The server's record holds the content
		// and contact under its own keys.
		assertTrue(feedback.isFinishing());
		Map<String, String> s = StubServer.suggestions().get(before);
		assertEquals("希望多些火锅店", s.get("SuggestContent"));
		assertEquals("13912345678", s.get("Contact"));
	}

	@Test
	public void aboutShowsVersionAndSite() {
		AboutActivity about = open(R.set_more.about_us_textview, AboutActivity.class);
		assertEquals("版本:1.4.5 Beta", about.<TextView>findViewById(R.about.versions_textview).getText().toString());
		about.findViewById(R.about.visit_website_textview).performClick();
		// The site link is opened as a view Intent carrying the address as its data.
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.brand.example", site.getDataString());
	}

	@Test
	public void termsShowTheAgreement() throws Exception {
		RegisterAgreementActivity terms = open(R.set_more.terms_of_service_textview, RegisterAgreementActivity.class);
		WebView page = terms.findViewById(R.registrationprotocol.agreementcontent_webview);
		// The agreement loads in the background. Once loaded it must equal what the service call
		// returns when made directly.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertEquals(ProductServiceJsonUtils.GetRegisterAgreement(), shadowOf(page).getLastLoadDataWithBaseURL().data);
	}
}
