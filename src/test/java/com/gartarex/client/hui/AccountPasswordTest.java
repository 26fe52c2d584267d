/*
 * Robolectric tests of the security centre, reached from settings, and the screens it opens. They
 * cover changing the login password, changing the pay password, retrieving the pay password by
 * SMS, setting a first pay password and paying with it, and the centre's answer to a lapsed login.
 * The member and safe helpers give each test a fresh, logged-in account and an open security
 * centre showing its masked phone number. Where a pay password should have changed, the test
 * checks it by calling ChangePayPassWord with that value as the current password.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.gartarex.client.hui.activity.ChangePassActivity;
import com.gartarex.client.hui.activity.RetrievePayPassActivity;
import com.gartarex.client.hui.activity.SafeActivity;
import com.gartarex.client.hui.activity.SettingActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The security centre and the password screens it opens. */
public class AccountPasswordTest extends AppTest {

	/** A new member, logged in with nothing of the user cached (as after a fresh login). */
	static String member() throws Exception {
		String mobile = newMember();
		// With the cached user dropped, each screen has to load the member from the service, as it
		// would right after logging in.
		FiledMark.INFO_USER = null;
		return mobile;
	}

	/** The security centre, opened from the settings screen, once it shows the member. */
	static SafeActivity safe(String mobile) {
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(more, R.set_more.security_center_textview);
		SafeActivity safe = next(more, SafeActivity.class);
		waitFor(() -> !text(safe, R.security_center.bound_phone_textview).isEmpty());
		// The mask keeps the first 3 and last 4 digits, so 13912345678 shows as 139****5678.
		assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(safe, R.security_center.bound_phone_textview));
		return safe;
	}

	@Test
	public void changesTheLoginPassword() throws Exception {
		String mobile = member();
		SafeActivity safe = safe(mobile);
		click(safe, R.security_center.modify_logon_password_textview);
		ChangePassActivity change = next(safe, ChangePassActivity.class);
		assertEquals("修改登录密码", text(change, R.title_bar.title_textview));
		// Only the login-password panel is shown; the pay panel is hidden.
		assertEquals(View.GONE, change.findViewById(R.modify_password_common.modify_pay_password_linearlayout).getVisibility());
		type(change, R.modify_password_common.present_password_edittext, "123456");
		type(change, R.modify_password_common.new_password_edittext, "changed1");
		type(change, R.modify_password_common.confirm_new_password_edittext, "changed1");
		click(change, R.modify_password_common.confirm_imageview);
		waitFor(change::isFinishing);
		waitForToast("登录密码修改成功");
		// The service login uses the new password after the screen has finished.
		ProductServiceJsonUtils.UserLogin(mobile, "changed1");
	}

	@Test
	public void changesThePayPassword() throws Exception {
		String mobile = member();
		// A pay password is stored first, so the screen asks for the old one.
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "111222");
		SafeActivity safe = safe(mobile);
		click(safe, R.security_center.modify_pay_password_textview);
		ChangePassActivity change = next(safe, ChangePassActivity.class);
		assertEquals("修改支付密码", text(change, R.title_bar.title_textview));
		assertEquals(View.GONE, change.findViewById(R.modify_password_common.modify_logon_password_linearlayout).getVisibility());
		type(change, R.modify_password_common.present_pay_password_edittext, "111222");
		type(change, R.modify_password_common.new_pay_password_edittext, "333444");
		type(change, R.modify_password_common.confirm_pay_new_password_edittext, "333444");
		click(change, R.modify_password_common.confirm_imageview);
		waitFor(change::isFinishing);
		waitForToast("支付密码修改成功");
		ProductServiceJsonUtils.ChangePayPassWord(FiledMark.INFO_COMMON_UID, "555666", "333444"); // refused unless 333444 is the pay password
	}

	@Test
	public void retrievesThePayPassword() throws Exception {
		String mobile = member();
		ProductServiceJsonUtils.SetPayPassWord(FiledMark.INFO_COMMON_UID, "111222");
		SafeActivity safe = safe(mobile);
		click(safe, R.security_center.retrieve_pay_password_textview);
		RetrievePayPassActivity retrieve = next(safe, RetrievePayPassActivity.class);
		assertEquals("找回支付密码", text(retrieve, R.title_bar.title_textview));
		// The mobile comes from the loaded user and is filled in and disabled, so the code goes
		// only to the bound number.
		assertEquals(mobile, text(retrieve, R.set_pay_password.cell_phone_number_edittext));
		assertFalse(retrieve.findViewById(R.set_pay_password.cell_phone_number_edittext).isEnabled());
		click(retrieve, R.set_pay_password.auth_code_button);
		waitForToast("短信验证码已发送,请查收");
		type(retrieve, R.set_pay_password.auth_code_edittext, StubServer.lastSmsCode(mobile));
		click(retrieve, R.set_pay_password.next_step_imageview);
		View panel = retrieve.findViewById(R.set_pay_password.new_pay_password_linearlayout);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		type(retrieve, R.set_pay_password.new_password_edittext, "777888");
		type(retrieve, R.set_pay_password.confirm_new_password_edittext, "777888");
		click(retrieve, R.set_pay_password.confirm_imageview);
		waitFor(retrieve::isFinishing);
		waitForToast("支付密码重置成功,请您牢记");
		ProductServiceJsonUtils.ChangePayPassWord(FiledMark.INFO_COMMON_UID, "555666", "777888");
	}

	/** The lapsed-login prompt the security centre shows last, or null. */
	static AlertDialog lapsedPrompt() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// String.valueOf turns a null message into "null", so a dialog with no message is never
		// taken for the prompt.
		return d != null && "您的登录已失效,请重新登录".equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
	}

	@Test
	public void retrieveAfterALapsedLoginFetchesTheUserAgain() throws Exception {
		String mobile = member();
		String stale = FiledMark.INFO_AUTHCODE;
		ProductServiceJsonUtils.UserLogin(mobile, "123456"); // logged in elsewhere: a new AuthCode
		// As in AccountLoginTest, the app is left holding an AuthCode the server no longer
		// accepts.
		FiledMark.INFO_AUTHCODE = stale;
		SettingActivity more = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(more, R.set_more.security_center_textview);
		SafeActivity safe = next(more, SafeActivity.class);
		waitFor(() -> lapsedPrompt() != null);
		AlertDialog first = lapsedPrompt();
		click(safe, R.security_center.retrieve_pay_password_textview);
		// With the login lapsed there is no user, so tapping retrieve starts nothing.
		assertNull(shadowOf(safe).getNextStartedActivity()); // its screen needs the user's mobile
		// The tap shows the prompt again as a new dialog. The identity check against first tells
		// it apart from the prompt shown at startup.
		waitFor(() -> lapsedPrompt() != null && lapsedPrompt() != first);
	}

	@Test
	public void aFirstPayPasswordIsSetWithoutAnOldOneThenPays() throws Exception {
		String mobile = member();
		SafeActivity safe = safe(mobile);
		click(safe, R.security_center.modify_pay_password_textview);
		ChangePassActivity change = next(safe, ChangePassActivity.class);
		// A member without a pay password is told no old password is needed, and the old-password
		// field is disabled.
		waitForToast("您还没有设置支付密码，无需填写原密码");
		assertFalse(change.findViewById(R.modify_password_common.present_pay_password_edittext).isEnabled());
		type(change, R.modify_password_common.new_pay_password_edittext, "333444");
		type(change, R.modify_password_common.confirm_pay_new_password_edittext, "333444");
		click(change, R.modify_password_common.confirm_imageview);
		waitFor(change::isFinishing);
		waitForToast("支付密码修改成功");
		ShopBase.addToCart("5003", 1);
		// The order number is the second "~"-separated field of CreateOrder's answer.
		String order = ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID).split("~")[1];
		// Paying for the new order checks that the first pay password was stored.
		ProductServiceJsonUtils.AddOrderPayTransferLogInfo(FiledMark.INFO_COMMON_UID, order, 1, "333444"); // refused unless 333444 is the pay password
	}
}
