/*
 * Shows the settings list, wires each row to open another screen, and keeps the shown city name in
 * step with the shared FiledMark city fields. It runs either inside MenuMoreActivity's group or on
 * its own, and parent decides which activity starts the next screens, whether a back icon appears,
 * and how back is handled. The city row starts SearchCityActivity for a result. That result
 * arrives through the group's onActivityResult or through this activity's own, and both paths end
 * in handleActivityResult.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.CommonUtils;

/**
 * 更多 the "more" screen: change city, security centre, feedback, about, terms. The "more" tab
 * (MenuMoreActivity) hosts it; started on its own it gets a back icon.
 */
public class SettingActivity extends BaseActivity {

	/** 加载本界面的父activity, 单独启动时为本界面 the hosting group, or this screen when started alone */
	private Activity parent;
	private TextView title_textview, change_city_textview;
	private ImageView left_imageview;
	private LinearLayout change_city_linearlayout;
	private TextView security_center_textview, feedback_textview, about_us_textview, terms_of_service_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getParent() is non-null only when this screen is embedded in an ActivityGroup, so every
		// later start call goes through the group when hosted, and the group then receives the
		// results.
		parent = getParent() != null ? getParent() : this;
		setContentView(R.layout.set_more);
		fillView();
	}

	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		change_city_linearlayout = (LinearLayout) findViewById(R.set_more.change_city_linearlayout);
		change_city_textview = (TextView) findViewById(R.set_more.change_city_textview);
		security_center_textview = (TextView) findViewById(R.set_more.security_center_textview);
		feedback_textview = (TextView) findViewById(R.set_more.feedback_textview);
		about_us_textview = (TextView) findViewById(R.set_more.about_us_textview);
		terms_of_service_textview = (TextView) findViewById(R.set_more.terms_of_service_textview);

		CommonUtils.setTtitle(title_textview, "更多");
		// Only a standalone screen gets the back icon and its listener, so the left_imageview case
		// in onClickListener can fire only then.
		if (parent == this) {
			left_imageview.setImageResource(R.drawable.return_icon);
			left_imageview.setVisibility(View.VISIBLE);
			left_imageview.setOnClickListener(onClickListener);
		}
		change_city_linearlayout.setOnClickListener(onClickListener);
		security_center_textview.setOnClickListener(onClickListener);
		feedback_textview.setOnClickListener(onClickListener);
		about_us_textview.setOnClickListener(onClickListener);
		terms_of_service_textview.setOnClickListener(onClickListener);
	}

	/**
	 * One listener serves every row; it picks the action by the clicked view's id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.set_more.change_city_linearlayout:
				// 结果经父activity回到handleActivityResult the result comes back through the group
				parent.startActivityForResult(new Intent(parent, SearchCityActivity.class), FiledMark.IntentFlags_CITY);
				break;
			case R.set_more.security_center_textview:
				/** 判断是否登录 the login in state */
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					parent.startActivity(new Intent(parent, SafeActivity.class));
				} else {
					parent.startActivity(new Intent(parent, LoginActivity.class));
					Toast.makeText(parent, "您还没有登录哦", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.set_more.feedback_textview:
				parent.startActivity(new Intent(parent, FeedbackActivity.class));
				break;
			case R.set_more.about_us_textview:
				parent.startActivity(new Intent(parent, AboutActivity.class));
				break;
			case R.set_more.terms_of_service_textview:
				parent.startActivity(new Intent(parent, RegisterAgreementActivity.class));
				break;
			case R.title_bar.left_imageview:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the shared city name again each time the screen shows, so a city changed on
		// another screen also appears here.
		change_city_textview.setText(FiledMark.INFO_CITYNAME);
	}

	/**
	 * Only a result whose resultCode equals FiledMark.IntentFlags_CITY updates the label;
	 * requestCode is not checked.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// SearchCityActivity has already set FiledMark.INFO_CITYID / INFO_CITYNAME; the other tabs
		// reload when they see the new city id on resume.
		if (resultCode == FiledMark.IntentFlags_CITY) {
			change_city_textview.setText(FiledMark.INFO_CITYNAME);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// only when started alone; in the tab the group gets the result
		handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// On its own, back just closes this screen; when embedded, back is passed on to
		// BaseActivity's handling.
		if (parent == this) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

}
