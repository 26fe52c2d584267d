/*
 * Builds a five-tab main screen whose bottom text views act as tab buttons: each click clears
 * every button to its normal background through setDefault, switches the TabHost by tag and marks
 * the chosen button pressed. The "my" button instead opens or closes a popup menu whose entries
 * check the login state in FiledMark.INFO_COMMON_UID before opening card activation, the shopping
 * cart or the user tab. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. Through it, other screens can switch tabs by tag or change the cart count badge.
 * fillView must run before any click or broadcast, because tabHost and the button fields are only
 * assigned there.
 */
package com.gartarex.client.hui.activity.tab;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.ActivateCardActivity;
import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.activity.ShopCartsActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/** 主界面
 */
public class MainActivity extends TabActivity {

	/**
	 * Refilled with the current display metrics each time the popup opens, so its height check
	 * follows the current screen.
	 */
	DisplayMetrics dm = new DisplayMetrics();
	private TabHost tabHost;
	/**
	 * Tab buttons; their backgrounds, not the TabHost's own indicators, show which tab is
	 * selected.
	 */
	private TextView nearby_textview, business_converge_textview,
			coupon_textview, my_textview, more_textview;

	/**
	 * Popup content, inflated once in fillView and reused by every new PopupWindow built in the
	 * click handler.
	 */
	View view;
	PopupWindow popupWindow;
	TextView popup_shoppingnumber_textview;

	/**
	 * The text "0" here means an empty cart: the receiver writes "0" when hiding it, and the popup
	 * compares against "0".
	 */
	TextView shoppingnumber_textview;// 商品数量 the goods number

	IntentFilter intentFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Both actions go to the one receiver, which tells them apart by intent action.
		intentFilter = new IntentFilter();
		intentFilter.addAction(FiledMark.BR_UPDATE_UI);
		intentFilter.addAction(FiledMark.BR_UPDATE_NUM);
		registerReceiver(broadcastReceiver, intentFilter);
		fillView();
		// Hands error reporting, the update check and online configuration to the Umeng SDK;
		// setUpdateOnlyWifi(false) lets the update check run on any network.
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	public void fillView() {
		nearby_textview = (TextView) findViewById(R.tab.nearby_textview);
		business_converge_textview = (TextView) findViewById(R.tab.business_converge_textview);
		coupon_textview = (TextView) findViewById(R.tab.coupon_textview);
		my_textview = (TextView) findViewById(R.tab.my_textview);
		more_textview = (TextView) findViewById(R.tab.more_textview);

		shoppingnumber_textview = (TextView) findViewById(R.tab.shoppingnumber_textview);
		// Inflated with no parent because the view becomes the content of a PopupWindow, not part
		// of this layout.
		view = getLayoutInflater().inflate(R.layout.mine_dialog, null);
		popup_shoppingnumber_textview = (TextView) view
				.findViewById(R.mine_dialog.shoppingnumber_textview);

		nearby_textview.setOnClickListener(menu_listener);
		business_converge_textview.setOnClickListener(menu_listener);
		coupon_textview.setOnClickListener(menu_listener);
		my_textview.setOnClickListener(menu_listener);
		more_textview.setOnClickListener(menu_listener);

		// setupIntent assigns tabHost, so it has to come before setCurrentTabByTag and before any
		// click can reach menu_listener.
		setupIntent();
		tabHost.setCurrentTabByTag(FiledMark.TAB_NEARBY);
		setDefault();
		nearby_textview.setBackgroundResource(R.drawable.nearby_pressed);
		shoppingnumber_textview.setText("0");
	}

	public void setupIntent() {
		// buildTabSpec reads this.tabHost, so the field is set before any spec is built.
		this.tabHost = getTabHost();
		TabHost localTabHost = this.tabHost;

		// 附近页面
		localTabHost.addTab(buildTabSpec(FiledMark.TAB_NEARBY,// 附近nearby
                "fujin",// 附近
                new Intent(this,
						MenuNearbyActivity.class)));

		// 商户汇页面
		localTabHost.addTab(buildTabSpec(FiledMark.TAB_SHOPS,// 商户汇shops
                "shanghu",// 商户汇
                new Intent(this,
						MenuShopsActivity.class)));

		// 优惠券页面
		localTabHost.addTab(buildTabSpec(FiledMark.TAB_COUPON,// 优惠券coupon
                "youhuiquan",// 优惠券
                new Intent(this,
						MenuCouponActivity.class)));

		// 我的页面
		localTabHost.addTab(buildTabSpec(FiledMark.TAB_MY,// 我的
                "my",// 我的me
                new Intent(this,
						MenuUserActivity.class)));

		// 更多页面
		localTabHost.addTab(buildTabSpec(FiledMark.TAB_MORE,// 更多more
                "more",// 更多
                new Intent(this,
						MenuMoreActivity.class)));

	}

	/**
	 * Resolves the label from a string resource; both overloads use the launcher icon as the tab
	 * indicator.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel,Intent content) {
		return this.tabHost.newTabSpec(tag).setIndicator(getString(resLabel),getResources().getDrawable(R.drawable.ic_launcher)).setContent(content);
	}

	private TabHost.TabSpec buildTabSpec(String tag, String label,Intent content) {
		return this.tabHost.newTabSpec(tag).setIndicator(label,getResources().getDrawable(R.drawable.ic_launcher)).setContent(content);
	}

	/**
	 * Shared by the five tab buttons and the three popup entries, which are told apart by view ID.
	 */
	public View.OnClickListener menu_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.tab.nearby_textview:
				// Closes an open popup so it does not stay over the newly selected tab.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				setDefault();
				tabHost.setCurrentTabByTag(FiledMark.TAB_NEARBY);
				nearby_textview.setBackgroundResource(R.drawable.nearby_pressed);
				break;
			case R.tab.business_converge_textview:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				setDefault();
				tabHost.setCurrentTabByTag(FiledMark.TAB_SHOPS);
				business_converge_textview.setBackgroundResource(R.drawable.business_converge_pressed);
				break;
			case R.tab.coupon_textview:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				setDefault();
				tabHost.setCurrentTabByTag(FiledMark.TAB_COUPON);
				coupon_textview.setBackgroundResource(R.drawable.coupon_pressed);
				break;
			case R.tab.my_textview:
				// The my button toggles: a showing popup is closed; otherwise a new PopupWindow is
				// built around the same view, and the my tab itself is not selected.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					String phoneModel = Build.PRODUCT;

					// The popup counter copies the tab badge. It is hidden as INVISIBLE, not GONE, so
					// a hidden counter still keeps its space.
					if (!"0".equals(shoppingnumber_textview
							.getText().toString().trim())) {
						popup_shoppingnumber_textview.setVisibility(View.VISIBLE);
						popup_shoppingnumber_textview
								.setText(shoppingnumber_textview
										.getText().toString().trim());
					} else {
						popup_shoppingnumber_textview.setVisibility(View.INVISIBLE);
					}
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Popup size and x offset are in pixels. A product name containing "meizu"
					// gets the large popup. Otherwise the screen height decides: above 1100 gives
					// 260x330 at -65, 481 to 1100 gives 200x250 at -40, and 480 or less gives
					// 140x160 at -35.
					if (phoneModel.indexOf("meizu") != -1) {
						popupWindow = new PopupWindow(view,
								260, 330);
						popupWindow.showAsDropDown(my_textview, -65, 0);
					} else {
						// The three height checks cover every value without overlap, so exactly
						// one popup is created. For example, a height of 800 fails the first check
						// and the third, so it gets 200x250 at -40.
						if (dm.heightPixels > 1100) {
							popupWindow = new PopupWindow(
									view, 260, 330);
							popupWindow.showAsDropDown(
									my_textview, -65, 0);
						}
						if (dm.heightPixels > 480 && dm.heightPixels <= 1100) {
							popupWindow = new PopupWindow(
									view, 200, 250);
							popupWindow.showAsDropDown(
									my_textview, -40, 0);
						}
						if (dm.heightPixels <= 480) {
							popupWindow = new PopupWindow(
									view, 140, 160);
							popupWindow.showAsDropDown(
									my_textview, -35, 0);
						}
					}

					// Entry listeners are attached on every open; they route back into this
					// listener's popup cases below.
					popupWindow.setTouchable(true);
					TextView card_activate_textview = (TextView) view
							.findViewById(R.mine_dialog.card_activate_textview);
					TextView shopcart_textview = (TextView) view
							.findViewById(R.mine_dialog.shopcart_textview);
					TextView home_textview = (TextView) view
							.findViewById(R.mine_dialog.home_textview);

					card_activate_textview.setOnClickListener(menu_listener);
					shopcart_textview.setOnClickListener(menu_listener);
					home_textview.setOnClickListener(menu_listener);
				}
				break;
			case R.tab.more_textview:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				setDefault();
				tabHost.setCurrentTabByTag(FiledMark.TAB_MORE);
				more_textview.setBackgroundResource(R.drawable.more_pressed);
				break;

			case R.mine_dialog.card_activate_textview:
				// popupWindow is set here, because these entries are only reachable through a
				// popup created by the my button case.
				popupWindow.dismiss();
				/** 判断是否登录 the login in state */
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					Intent activate_intent = new Intent(MainActivity.this,
							ActivateCardActivity.class);
					startActivity(activate_intent);
				} else {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
					Toast.makeText(MainActivity.this, "您还没有登录哦",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.mine_dialog.shopcart_textview:
				popupWindow.dismiss();
				/** 判断是否登录 the login in state */
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					Intent shopcart_intent = new Intent(MainActivity.this,
							ShopCartsActivity.class);
					startActivity(shopcart_intent);
				} else {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
					Toast.makeText(MainActivity.this, "您还没有登录哦",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.mine_dialog.home_textview:
				popupWindow.dismiss();
				/** 判断是否登录 the login in state */
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					// After the tab is added, the same setDefault, select-by-tag and
					// pressed-background steps used by the tab buttons mark the my tab as current.
					tabHost.addTab(buildTabSpec(FiledMark.TAB_MY,// 我的
                            "my",// 我的me
                            new Intent(MainActivity.this,
							MenuUserActivity.class)));
					setDefault();
					tabHost.setCurrentTabByTag(FiledMark.TAB_MY);
					my_textview.setBackgroundResource(R.drawable.my_pressed);
				} else {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
					Toast.makeText(MainActivity.this, "您还没有登录哦",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	/**
	 * 设置各标签textview的默认背景
	 */
	private void setDefault() {
		nearby_textview.setBackgroundResource(R.drawable.nearby_normal);
		business_converge_textview
				.setBackgroundResource(R.drawable.business_converge_normal);
		coupon_textview.setBackgroundResource(R.drawable.coupon_normal);
		my_textview.setBackgroundResource(R.drawable.my_normal);
		more_textview.setBackgroundResource(R.drawable.more_normal);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (FiledMark.BR_UPDATE_UI.equals(intent.getAction())) {
				System.out.println("打开");
				// Expected to be one of the five TAB_ tags. Any other value leaves every button
				// normal, but the receiver still passes it to setCurrentTabByTag.
				String tag = intent.getStringExtra("tag");
				setDefault();
				if (FiledMark.TAB_NEARBY.equals(tag)) {
					nearby_textview
							.setBackgroundResource(R.drawable.nearby_pressed);
				} else if (FiledMark.TAB_SHOPS.equals(tag)) {
					business_converge_textview
							.setBackgroundResource(R.drawable.business_converge_pressed);
				} else if (FiledMark.TAB_COUPON.equals(tag)) {
					coupon_textview
							.setBackgroundResource(R.drawable.coupon_pressed);
				} else if (FiledMark.TAB_MY.equals(tag)) {
					my_textview.setBackgroundResource(R.drawable.my_pressed);
				} else if (FiledMark.TAB_MORE.equals(tag)) {
					more_textview.setBackgroundResource(R.drawable.more_pressed);
				}
				tabHost.setCurrentTabByTag(tag);
			} else {
				/** 更改购物车数量 the shopping cart's num */
				if (FiledMark.BR_UPDATE_NUM.equals(intent.getAction())) {
					// A missing "num" extra counts as 0. Any value of 0 or less hides the badge
					// with GONE and writes "0", so the popup then hides its copy. For example, num
					// 3 shows "3", and -1 hides the badge.
					int shopping_num = intent.getIntExtra("num", 0);
					if (shopping_num <= 0) {
						shoppingnumber_textview.setVisibility(View.GONE);
						shoppingnumber_textview.setText("0");
					} else {
						shoppingnumber_textview.setVisibility(View.VISIBLE);
						shoppingnumber_textview.setText(String
								.valueOf(shopping_num));
					}
				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; the receiver stays registered until the
		// activity is destroyed.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	};

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resumed session to Umeng; onPause below reports the matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
