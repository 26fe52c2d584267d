package com.gartarex.client.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.RegisterActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registering a new member from the login screen, and the input checks of the account screens. */
public class AccountRegisterTest extends AppTest {

	private static int serial;

	/** A mobile no one has registered yet. */
	static String freshMobile() {
		return "137" + String.format("%08d", (System.currentTimeMillis() / 10 + serial++) % 100000000);
	}

	static void type(Activity a, int id, String text) {
		a.<TextView>findViewById(id).setText(text);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static String text(Activity a, int id) {
		return a.<TextView>findViewById(id).getText().toString();
	}

	/** The screen the given screen started last, built from its Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Idles until a toast with the given text shows. */
	static void waitForToast(String text) {
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void registersAndIsLoggedIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.login.register_imageview);
		Intent toRegister = shadowOf(login).peekNextStartedActivity();
		RegisterActivity reg = next(login, RegisterActivity.class);
		assertEquals("注册钢镚通行证", text(reg, R.title_bar.title_textview));

		// the agreement shows the stand-in's text
		click(reg, R.register_gbpassport.user_register_textview);
		Activity agreement = next(reg, com.gartarex.client.hui.activity.RegisterAgreementActivity.class);
		WebView web = agreement.findViewById(R.registrationprotocol.agreementcontent_webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(ProductServiceJsonUtils.GetRegisterAgreement(), shadowOf(web).getLastLoadDataWithBaseURL().data);

		// step 1: mobile, SMS code with its countdown, code checked
		String mobile = freshMobile();
		type(reg, R.register_gbpassport.cell_phone_number_edittext, mobile);
		Button send = reg.findViewById(R.register_gbpassport.auth_code_button);
		send.performClick();
		waitForToast("短信验证码已发送,请查收");
		assertEquals("(60)重新发送", send.getText().toString());
		assertFalse(send.isClickable());
		assertFalse(reg.findViewById(R.register_gbpassport.cell_phone_number_edittext).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("(59)重新发送", send.getText().toString());
		type(reg, R.register_gbpassport.auth_code_edittext, StubServer.lastSmsCode(mobile));
		click(reg, R.register_gbpassport.next_step_imageview);
		View second = reg.findViewById(R.register_gbpassport.second_step_linearlayout);
		waitFor(() -> second.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, reg.findViewById(R.register_gbpassport.first_step_linearlayout).getVisibility());

		// step 2: password twice, nickname, optional e-mail
		type(reg, R.register_gbpassport.logon_password_edittext, "abc123");
		type(reg, R.register_gbpassport.confirm_password_edittext, "abc123");
		type(reg, R.register_gbpassport.nickname_edittext, "n" + mobile);
		type(reg, R.register_gbpassport.emailbox_edittext, mobile + "@mail.example");
		click(reg, R.register_gbpassport.register_imageview);
		waitFor(reg::isFinishing);
		assertEquals("恭喜您,注册成功.", ShadowToast.getTextOfLatestToast());

		// the new member is logged in, and the login screen closes on the result
		assertTrue(Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000);
		ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
		assertEquals(mobile, FiledMark.INFO_USER.getMobile());
		assertEquals("n" + mobile, FiledMark.INFO_USER.getUserName());
		assertEquals(mobile + "@mail.example", FiledMark.INFO_USER.getEmail());
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertTrue(login.isFinishing());
	}
}
