/*
 * Robolectric tests of the login screens and of leaving a session. They cover a wrong and then a
 * right login, retrieving a forgotten login password, logging out from the user centre, and an
 * AuthCode that lapsed because of a newer login. The static helpers here are shared with the other
 * account tests. They clear the session globals in FiledMark, tap items of the tab host's "my"
 * popup, reach the user centre through the nested ActivityGroup, and press a dialog's positive
 * button.
 */
package com.gartarex.client.hui;

import static com.gartarex.client.hui.AccountRegisterTest.click;
import static com.gartarex.client.hui.AccountRegisterTest.next;
import static com.gartarex.client.hui.AccountRegisterTest.text;
import static com.gartarex.client.hui.AccountRegisterTest.type;
import static com.gartarex.client.hui.AccountRegisterTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartarex.client.hui.activity.IndexUserActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.RetrieveLoginPassActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Login, retrieving the login password, logout from the user centre, and a stale AuthCode. */
public class AccountLoginTest extends AppTest {

	static void logOut() {
		// A uid of "0", an empty AuthCode and no cached user are the logged-out values; the tests
		// later check for them.
		FiledMark.INFO_COMMON_UID = "0";
		FiledMark.INFO_AUTHCODE = "";
		FiledMark.INFO_USER = null;
	}

	/** Taps an item of the tab host's "my" popup. */
	static void myPopup(MainActivity main, int item) {
		click(main, R.tab.my_textview);
		// The popup is found through the application shadow, which records the last PopupWindow
		// shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// performClick returns true only if the item has a click listener.
		assertTrue(popup.getContentView().findViewById(item).performClick());
	}

	/** The user centre, opened from the "my" popup's home item. */
	static IndexUserActivity userCentre(MainActivity main) {
		myPopup(main, R.mine_dialog.home_textview);
		assertEquals("me", main.getTabHost().getCurrentTabTag());
		// The "me" tab holds an ActivityGroup, and the user centre is that group's current
		// activity.
		IndexUserActivity user = (IndexUserActivity) ((ActivityGroup) main.getLocalActivityManager().getCurrentActivity())
				.getLocalActivityManager().getCurrentActivity();
		// The name is filled in after the user info loads, so this waits until it starts with
		// "HI,".
		waitFor(() -> text(user, R.logon_success.user_name_textview).startsWith("HI,"));
		return user;
	}

	static void positive(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button posted before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void logsInBroadcastsTheCartAndRemembersTheMobile() throws Exception {
		String mobile = newMember();
		// The two cart lines are added on the server before logging out. After login, the badge
		// can only show "2" if the app fetched the cart.
		ProductServiceJsonUtils.AddShopCart(FiledMark.INFO_COMMON_UID, "5001", "2", "1", "0", "", "");
		ProductServiceJsonUtils.AddShopCart(FiledMark.INFO_COMMON_UID, "5003", "2", "1", "0", "", "");
		logOut();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("登录", text(login, R.title_bar.title_textview));

		type(login, R.login.phone_number_edittext, mobile);
		type(login, R.login.password_edittext, "1234567");
		click(login, R.login.login_imageview);
		// A wrong password leaves the session logged out, with uid still "0".
		waitForToast("密码错误");
		assertFalse(login.isFinishing());
		assertEquals("0", FiledMark.INFO_COMMON_UID);

		type(login, R.login.password_edittext, "123456");
		click(login, R.login.login_imageview);
		waitFor(login::isFinishing);
		waitForToast("登录成功");
		// Uids from the service are above 10000 here, so this shows a real uid replaced "0".
		assertTrue(Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000);
		// main was created before the login, so this badge shows the cart count reached an already
		// open tab host.
		TextView badge = main.findViewById(R.tab.shoppingnumber_textview);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A new login screen fills in the mobile of the last login.
		assertEquals(mobile, text(again, R.login.phone_number_edittext));
	}

	@Test
	public void retrievesTheLoginPasswordAndLogsInWithTheNewOne() throws Exception {
		String mobile = newMember();
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("忘记密码", text(login, R.title_bar.right_textview));
		click(login, R.title_bar.right_textview);
		RetrieveLoginPassActivity retrieve = next(login, RetrieveLoginPassActivity.class);
		assertEquals("找回登录密码", text(retrieve, R.title_bar.title_textview));

		type(retrieve, R.set_login_password.cell_phone_number_edittext, mobile);
		click(retrieve, R.set_login_password.auth_code_button);
		waitForToast("验证码已发送，请注意查收");
		// The button's countdown starts at 60 as soon as the code is sent.
		assertEquals("(60)秒后重新获取", text(retrieve, R.set_login_password.auth_code_button));
		// StubServer.lastSmsCode gives the code last sent to this mobile, as the user would read
		// it from the SMS.
		type(retrieve, R.set_login_password.auth_code_edittext, StubServer.lastSmsCode(mobile));
		click(retrieve, R.set_login_password.next_step_imageview);
		View panel = retrieve.findViewById(R.set_login_password.new_pay_password_linearlayout);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		type(retrieve, R.set_login_password.new_password_edittext, "renewed1");
		type(retrieve, R.set_login_password.confirm_new_password_edittext, "renewed1");
		click(retrieve, R.set_login_password.confirm_imageview);
		waitFor(retrieve::isFinishing);
		// Retrieving the password does not log the user in.
		assertEquals("0", FiledMark.INFO_COMMON_UID);

		// The new password is then tried directly through the service.
		ProductServiceJsonUtils.UserLogin(mobile, "renewed1");
		assertTrue(Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000);
	}

	@Test
	public void logsOutFromTheUserCentre() throws Exception {
		String mobile = newMember();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		IndexUserActivity user = userCentre(main);
		assertEquals("HI,u" + mobile, text(user, R.logon_success.user_name_textview));

		click(user, R.title_bar.right_textview);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要退出当前帐号吗？", shadowOf(confirm).getMessage().toString());
		positive(confirm);
		// Confirming logout resets the globals and switches the tab host to the "shops" tab.
		assertEquals("0", FiledMark.INFO_COMMON_UID);
		assertNull(FiledMark.INFO_USER);
		assertEquals("shops", main.getTabHost().getCurrentTabTag());

		// logged out, the popup's items send to login
		myPopup(main, R.mine_dialog.home_textview);
		// Logged out, the popup item shows a toast and starts LoginActivity instead of the user
		// centre.
		waitForToast("您还没有登录哦");
		assertEquals(LoginActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStaleAuthCodeSendsToLogin() throws Exception {
		String mobile = newMember();
		// The AuthCode is saved, a new login on the server replaces it, and the old value is put
		// back. The app then holds a code the server no longer accepts.
		String stale = FiledMark.INFO_AUTHCODE;
		ProductServiceJsonUtils.UserLogin(mobile, "123456"); // logged in elsewhere: a new AuthCode
		FiledMark.INFO_AUTHCODE = stale;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		myPopup(main, R.mine_dialog.home_textview);
		// The lapse dialog comes from a background load, so the test waits for the latest dialog
		// to carry its message.
		waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
				&& "您的登录已失效,请重新登录".equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
		// The app clears the session before the user answers the dialog.
		assertEquals("0", FiledMark.INFO_COMMON_UID);
		assertEquals("", FiledMark.INFO_AUTHCODE);

		positive((AlertDialog) ShadowAlertDialog.getLatestDialog());
		// The start is read from the application shadow, since the dialog's positive button starts
		// LoginActivity.
		Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
	}
}
