/*
 * Drives the login and register screens under Robolectric the way a user would, by typing into
 * fields, clicking, idling the main looper and reading toasts, then checks what StubServer
 * recorded and what FiledMark holds afterwards. The small static helpers find views by id and
 * build the next screen from the Intent the app fired, and they are shared with other tests. The
 * full test walks both register steps and ends logged in. The other two tests check that each
 * input rule stops the flow before any request, and that a server refusal keeps the user on the
 * same step.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.RegisterActivity;
import com.gartarex.client.hui.activity.RegisterAgreementActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registering a new member from the login screen, and the input checks of the account screens. */
public class AccountRegisterTest extends AppTest {

	/**
	 * Added to the clock value so that two calls within the same 10 ms still give different
	 * numbers.
	 */
	private static int serial;

	/** A mobile no one has registered yet. */
	static String freshMobile() {
		// Hundredths of a second plus the counter, reduced modulo 10^8 and zero-padded to eight
		// digits, make an 11-digit mobile; e.g. 171234567890 mod 100000000 = 34567890 gives
		// "13734567890".
		return "137" + String.format("%08d", (System.currentTimeMillis() / 10 + serial++) % 100000000);
	}

	static void type(Activity a, int id, String text) {
		// Sets the text directly, without key events; any text watchers on the field still run.
		a.<TextView>findViewById(id).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick returns true only when a click listener is attached, so a view with no
		// handler fails the test here.
		assertTrue(a.findViewById(id).performClick());
	}

	static String text(Activity a, int id) {
		return a.<TextView>findViewById(id).getText().toString();
	}

	/** The next screen started (from the given one), built from its Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each call returns
		// the next screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the app's own Intent passes its extras on, and setup runs the screen
		// through create, start and resume.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Idles until a toast with the given text shows. */
	static void waitForToast(String text) {
		// Relies on waitFor's 15-second limit; until any toast has been shown, String.valueOf
		// gives "null", which never matches.
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void registersAndIsLoggedIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.login.register_imageview);
		// Peeks without consuming, so next() below still finds this Intent, and keeps it to
		// deliver the register screen's result back to login at the end.
		Intent toRegister = shadowOf(login).peekNextStartedActivity();
		RegisterActivity reg = next(login, RegisterActivity.class);
		assertEquals("注册钢镚通行证", text(reg, R.title_bar.title_textview));

		// the agreement shows the stand-in's text
		click(reg, R.register_gbpassport.user_register_textview);
		Activity agreement = next(reg, RegisterAgreementActivity.class);
		WebView web = agreement.findViewById(R.registrationprotocol.agreementcontent_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The WebView must show exactly the text that the agreement call itself returns.
		assertEquals(ProductServiceJsonUtils.GetRegisterAgreement(), shadowOf(web).getLastLoadDataWithBaseURL().data);

		// step 1: mobile, SMS code with its countdown, code checked
		String mobile = freshMobile();
		type(reg, R.register_gbpassport.cell_phone_number_edittext, mobile);
		Button send = reg.findViewById(R.register_gbpassport.auth_code_button);
		send.performClick();
		waitForToast("短信验证码已发送,请查收");
		// The countdown starts at 60, and while it runs neither the button nor the mobile field
		// takes input.
		assertEquals("(60)重新发送", send.getText().toString());
		assertFalse(send.isClickable());
		assertFalse(reg.findViewById(R.register_gbpassport.cell_phone_number_edittext).isEnabled());
		// Moving the looper clock one second forward runs a single countdown tick, so 60 becomes
		// 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("(59)重新发送", send.getText().toString());
		// Reads the code StubServer issued for this mobile, so the check passes without any real
		// SMS.
		type(reg, R.register_gbpassport.auth_code_edittext, StubServer.lastSmsCode(mobile));
		click(reg, R.register_gbpassport.next_step_imageview);
		View second = reg.findViewById(R.register_gbpassport.second_step_linearlayout);
		// The code check answers on a worker thread, so the step switch has to be waited for.
		waitFor(() -> second.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, reg.findViewById(R.register_gbpassport.first_step_linearlayout).getVisibility());

		// step 2: password twice, nickname, optional e-mail
		type(reg, R.register_gbpassport.logon_password_edittext, "abc123");
		type(reg, R.register_gbpassport.confirm_password_edittext, "abc123");
		type(reg, R.register_gbpassport.nickname_edittext, "n" + mobile);
		type(reg, R.register_gbpassport.emailbox_edittext, mobile + "@mail.example");
		click(reg, R.register_gbpassport.register_imageview);
		// A successful registration finishes the screen, and that is the signal that the request
		// has completed.
		waitFor(reg::isFinishing);
		assertEquals("恭喜您,注册成功.", ShadowToast.getTextOfLatestToast());

		// the new member is logged in, and the login screen closes on the result
		assertTrue(Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000);
		// Reloads FiledMark.INFO_USER from the server so the saved mobile, nickname and e-mail can
		// be compared.
		ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
		assertEquals(mobile, FiledMark.INFO_USER.getMobile());
		assertEquals("n" + mobile, FiledMark.INFO_USER.getUserName());
		assertEquals(mobile + "@mail.example", FiledMark.INFO_USER.getEmail());
		// Hands the register screen's result code and Intent to login as if returned from
		// startActivityForResult; login reacts by finishing.
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertTrue(login.isFinishing());
	}

	/** Step 1 passed with a fresh mobile: the second step shows. */
	static RegisterActivity atSecondStep() {
		// Built without an Intent, so it does not depend on the login screen.
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String mobile = freshMobile();
		type(reg, R.register_gbpassport.cell_phone_number_edittext, mobile);
		click(reg, R.register_gbpassport.auth_code_button);
		// Both conditions are needed: the code must be recorded and the screen must have enabled
		// the code field before the code can be typed.
		waitFor(() -> StubServer.lastSmsCode(mobile) != null && reg.findViewById(R.register_gbpassport.auth_code_edittext).isEnabled());
		type(reg, R.register_gbpassport.auth_code_edittext, StubServer.lastSmsCode(mobile));
		click(reg, R.register_gbpassport.next_step_imageview);
		waitFor(() -> reg.findViewById(R.register_gbpassport.second_step_linearlayout).getVisibility() == View.VISIBLE);
		return reg;
	}

	/** Clicks, and sees the check's toast and no request (no loading dialog shown). */
	static void refused(Activity a, int button, String toast) {
		// Any request shows a loading dialog first, so an unchanged dialog count proves the check
		// refused the input locally.
		int dialogs = ShadowDialog.getShownDialogs().size();
		click(a, button);
		// Runs the posted work so the refusal's toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void inputChecksStopBeforeAnyCall() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in a fixed order, empty mobile, then a 10-digit mobile, then no password,
		// then a 5-character password, so each refusal appears only after the fields before it are
		// valid.
		refused(login, R.login.login_imageview, "手机号不能为空");
		type(login, R.login.phone_number_edittext, "1380000000");
		refused(login, R.login.login_imageview, "请填写正确的手机号");
		type(login, R.login.phone_number_edittext, "13800000000");
		refused(login, R.login.login_imageview, "密码不能为空");
		type(login, R.login.password_edittext, "12345");
		refused(login, R.login.login_imageview, "密码不能小于6位且不能大于20位");

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.register_gbpassport.cell_phone_number_edittext, freshMobile());
		// With the agreement unticked, even sending the code is refused.
		reg.<CheckBox>findViewById(R.register_gbpassport.agree_checkbox).setChecked(false);
		refused(reg, R.register_gbpassport.auth_code_button, "请阅读注册协议后进行注册");
		// No code was sent or typed, so the next step is refused for the empty code field.
		refused(reg, R.register_gbpassport.next_step_imageview, "验证码不能为空");

		reg = atSecondStep();
		type(reg, R.register_gbpassport.logon_password_edittext, "abc123");
		// The confirmation differs in one character; this is checked before the nickname.
		type(reg, R.register_gbpassport.confirm_password_edittext, "abc124");
		refused(reg, R.register_gbpassport.register_imageview, "两次密码不一致");
		type(reg, R.register_gbpassport.confirm_password_edittext, "abc123");
		refused(reg, R.register_gbpassport.register_imageview, "用户昵称不能为空");
		type(reg, R.register_gbpassport.nickname_edittext, "someone");
		// An address with nothing after the at sign fails the e-mail format check.
		type(reg, R.register_gbpassport.emailbox_edittext, "someone@");
		refused(reg, R.register_gbpassport.register_imageview, "邮箱格式错误");
	}

	@Test
	public void refusalsKeepTheStepAndTheCountdownReleasesTheMobile() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View mobileField = reg.findViewById(R.register_gbpassport.cell_phone_number_edittext);
		Button send = reg.findViewById(R.register_gbpassport.auth_code_button);
		// This number is expected to come back from the server as already taken.
		type(reg, R.register_gbpassport.cell_phone_number_edittext, "13800000000");
		send.performClick();
		waitForToast("手机号被占用");
		// After that refusal the mobile stays editable and the code field stays disabled, so the
		// user can simply try another number.
		assertTrue(mobileField.isEnabled());
		assertFalse(reg.findViewById(R.register_gbpassport.auth_code_edittext).isEnabled());

		String mobile = freshMobile();
		type(reg, R.register_gbpassport.cell_phone_number_edittext, mobile);
		send.performClick();
		// The button turning unclickable shows that the countdown has started, and so the code has
		// been issued.
		waitFor(() -> !send.isClickable());
		String code = StubServer.lastSmsCode(mobile);
		// Picks a code certain to be wrong: "111111" if the real code is "000000", otherwise
		// "000000".
		type(reg, R.register_gbpassport.auth_code_edittext, code.equals("000000") ? "111111" : "000000");
		click(reg, R.register_gbpassport.next_step_imageview);
		waitForToast("手机验证码错误");
		assertEquals(View.VISIBLE, reg.findViewById(R.register_gbpassport.first_step_linearlayout).getVisibility());

		// Sixty seconds runs the whole countdown: the button text resets, clicks work again, and
		// the mobile can be changed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新发送", send.getText().toString());
		assertTrue(send.isClickable());
		assertTrue(mobileField.isEnabled());

		// The real code is still accepted after the wrong try and after the countdown has ended.
		type(reg, R.register_gbpassport.auth_code_edittext, code);
		click(reg, R.register_gbpassport.next_step_imageview);
		waitFor(() -> reg.findViewById(R.register_gbpassport.second_step_linearlayout).getVisibility() == View.VISIBLE);
		type(reg, R.register_gbpassport.logon_password_edittext, "abc123");
		type(reg, R.register_gbpassport.confirm_password_edittext, "abc123");
		// A nickname expected to be taken on the server, so registration is refused at the last
		// step.
		type(reg, R.register_gbpassport.nickname_edittext, "测试用户");
		click(reg, R.register_gbpassport.register_imageview);
		waitForToast("用户昵称被占用");
		assertFalse(reg.isFinishing());
		// The refusal leaves the app logged out.
		assertEquals("0", FiledMark.INFO_COMMON_UID);

		// leaving the last step asks first
		reg.onBackPressed();
		// Pressing back on the second step shows a confirmation dialog instead of leaving; the
		// negative button keeps the screen and the positive button closes it.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(reg.isFinishing());
		reg.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reg.isFinishing());
	}
}
