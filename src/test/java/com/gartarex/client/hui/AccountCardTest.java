/*
 * Robolectric tests of member cards, reusing the screen helpers of the login and register tests.
 * The first test runs the whole flow: it opens the card form from the "my" popup, gets a wrong
 * card password refused, binds the card and then sets the offered pay password. It finishes by
 * checking the balance and the card screen. The second test starts with cards already bound and
 * checks which panel shows first and how the back key moves between them.
 */
package com.gartarex.client.hui;

import static com.gartarex.client.hui.AccountLoginTest.myPopup;
import static com.gartarex.client.hui.AccountLoginTest.positive;
import static com.gartarex.client.hui.AccountLoginTest.userCentre;
import static com.gartarex.client.hui.AccountRegisterTest.click;
import static com.gartarex.client.hui.AccountRegisterTest.next;
import static com.gartarex.client.hui.AccountRegisterTest.text;
import static com.gartarex.client.hui.AccountRegisterTest.type;
import static com.gartarex.client.hui.AccountRegisterTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.gartarex.client.hui.activity.ActivateCardActivity;
import com.gartarex.client.hui.activity.IndexUserActivity;
import com.gartarex.client.hui.activity.MyCardShowActivity;
import com.gartarex.client.hui.activity.SetPayPasswordActivity;
import com.gartarex.client.hui.activity.tab.MainActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.domain.CardInfoItemDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Binding a member card from the "my" popup, the offer to set a pay password, and the member card shown. */
public class AccountCardTest extends AppTest {

	@Test
	public void bindsACardAndSetsThePayPasswordItOffers() throws Exception {
		// member() leaves the new account logged in but with no cached user, so the card screen
		// must fetch the nickname itself.
		String mobile = AccountPasswordTest.member();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		myPopup(main, R.mine_dialog.card_activate_textview);
		// next() takes the activity started by the popup item, which must be ActivateCardActivity.
		ActivateCardActivity card = next((Activity) main, ActivateCardActivity.class);
		waitFor(() -> text(card, R.card_activate.nickname_textview).equals("昵称：u" + mobile));
		View form = card.findViewById(R.card_activate.card_activate_linearlayout);
		assertEquals(View.VISIBLE, form.getVisibility()); // no card yet: the form first

		// The same card number is used for both tries, so only the password decides the outcome:
		// 000000 is refused and 333333 binds the card.
		type(card, R.card_activate.card_number_edittext, "8800000000000003");
		type(card, R.card_activate.password_edittext, "000000");
		click(card, R.card_activate.common_imageview);
		waitForToast("卡密错误");
		assertEquals(View.VISIBLE, form.getVisibility());

		type(card, R.card_activate.password_edittext, "333333");
		click(card, R.card_activate.common_imageview);
		// After a good bind, the form panel is hidden and the list takes its place.
		waitFor(() -> form.getVisibility() == View.GONE);
		assertEquals("已绑定会员卡：1张", text(card, R.card_activate.card_count_textview));
		ListView list = card.findViewById(R.card_activate.activate_card_listview);
		// The row text ends in a space, so texts() must be returning the row's text views joined
		// that way.
		assertEquals("8800000000000003 ", texts(list.getAdapter().getView(0, null, list)));

		// The pay-password offer comes up on its own right after binding, because this new member
		// has no pay password yet.
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("卡已绑定成功，原卡的初始密码失效,消费时统一使用支付密码。您尚未设置支付密码，现在去设置支付密码？",
				shadowOf(offer).getMessage().toString());
		positive(offer);
		SetPayPasswordActivity set = next(card, SetPayPasswordActivity.class);
		assertEquals("设置支付密码", text(set, R.title_bar.title_textview));
		type(set, R.set_pay_password.new_password_edittext, "246810");
		type(set, R.set_pay_password.confirm_new_password_edittext, "246810");
		click(set, R.set_pay_password.confirm_imageview);
		waitFor(set::isFinishing);
		waitForToast("支付密码设置成功,请您牢记");
		// Once a pay password is set, the service reports "2".
		assertEquals("2", ProductServiceJsonUtils.IsPayPassWordNull(FiledMark.INFO_COMMON_UID));
		// In this call the third argument is the current pay password, so the call is refused
		// unless 246810 was stored by the screen above.
		ProductServiceJsonUtils.ChangePayPassWord(FiledMark.INFO_COMMON_UID, "135790", "246810");

		// the user centre's member card shows the mobile
		IndexUserActivity user = userCentre(main);
		assertEquals("账户余额：￥600.00", text(user, R.logon_success.account_balance_textview)); // 100.00 on registering + the card's 500.00
		click(user, R.logon_success.my_card_textview);
		MyCardShowActivity show = next(user, MyCardShowActivity.class);
		assertEquals("手机用户: " + mobile, text(show, R.cardshow.mobile_text));
		assertFalse(show.isFinishing());
	}

	@Test
	public void aMemberWithCardsSeesTheListFirstAndBackLeavesTheForm() throws Exception {
		// The seeded member logs in through the service alone, then the test fetches its bound
		// cards so the screen can be compared with them.
		ProductServiceJsonUtils.UserLogin("13800000000", "123456");
		List<CardInfoItemDomain> bound = ProductServiceJsonUtils.GetUserCardBindList(FiledMark.INFO_COMMON_UID, new ArrayList<>());
		ActivateCardActivity card = Robolectric.buildActivity(ActivateCardActivity.class).setup().get();
		View list = card.findViewById(R.card_activate.activate_card_linearlayout), form = card.findViewById(R.card_activate.card_activate_linearlayout);
		// For a member who already has cards, the list panel shows first and the form stays
		// hidden.
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, form.getVisibility());
		assertEquals("已绑定会员卡：" + bound.size() + "张", text(card, R.card_activate.card_count_textview));
		assertEquals(bound.size(), card.<ListView>findViewById(R.card_activate.activate_card_listview).getAdapter().getCount());

		// The common button switches from the list to the form.
		click(card, R.card_activate.common_imageview);
		assertEquals(View.VISIBLE, form.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// The first back only goes from the form back to the list. Only a back press on the list
		// finishes the activity.
		card.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(card.isFinishing());
		card.onBackPressed();
		assertTrue(card.isFinishing());
	}
}
