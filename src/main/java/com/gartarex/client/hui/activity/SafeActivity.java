/*
 * Shows the security centre: the current user's bound email and phone number, plus entries to
 * change the login or payment password and to recover the payment password. The user record is
 * cached in FiledMark.INFO_USER. If it is absent on creation, infoRunnable calls GetUserInfo on a
 * worker thread, and message 11000 then fills the two fields from the cache. Both change entries
 * open ChangePassActivity with an int extra "flag", while the recovery entry needs the cached
 * record and starts a new fetch instead of opening when it is missing.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

/**
 * 安全中心
 */
public class SafeActivity extends Activity {

	private ImageView left_imageview;
	private TextView title_textview,bound_phone_textview,bound_emailbox_textview;
	private TextView modify_logon_password_textview,modify_pay_password_textview,retrieve_pay_password_textview;
	private ProgressDialog dialog;
	/**
	 * Reused by every navigation click to hold the Intent being started.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = CommonUtils.getLoading(this, dialog);
		setContentView(R.layout.security_center);

		fillView();
		// Fetches only when nothing is cached; a cached record is shown at once without a server
		// call.
		if (FiledMark.INFO_USER == null) {
			dialog.show();
			new Thread(infoRunnable).start();
		}else {
			bound_emailbox_textview.setText(FiledMark.INFO_USER.getEmail());
			// The phone number passes through mobileReplace before display, while the email is
			// shown as stored.
			bound_phone_textview.setText(CommonUtils.mobileReplace(FiledMark.INFO_USER.getMobile()));
		}
	}

	private void fillView() {
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		bound_phone_textview = (TextView) findViewById(R.security_center.bound_phone_textview);
		bound_emailbox_textview = (TextView) findViewById(R.security_center.bound_emailbox_textview);
		modify_logon_password_textview = (TextView) findViewById(R.security_center.modify_logon_password_textview);
		modify_pay_password_textview = (TextView) findViewById(R.security_center.modify_pay_password_textview);
		retrieve_pay_password_textview = (TextView) findViewById(R.security_center.retrieve_pay_password_textview);

		CommonUtils.setTtitle(title_textview, "安全中心");

		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);

		bound_emailbox_textview.setOnClickListener(onClickListener);
		modify_logon_password_textview.setOnClickListener(onClickListener);
		modify_pay_password_textview.setOnClickListener(onClickListener);
		retrieve_pay_password_textview.setOnClickListener(onClickListener);

		left_imageview.setOnClickListener(onClickListener);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10003:
				// Passes infoRunnable with the error, tying the failure to the user-info request.
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
				break;
			case 11000:
				// Reads FiledMark.INFO_USER once GetUserInfo has returned without error, so the
				// display relies on the cache holding the user by then.
				bound_emailbox_textview.setText(FiledMark.INFO_USER.getEmail());
				bound_phone_textview.setText(CommonUtils.mobileReplace(FiledMark.INFO_USER.getMobile()));
				break;
			}
			// Closes the loading dialog after the fetch, whether it succeeded or failed.
			dialog.cancel();
			return false;
		}
	});

	// 获取用户信息
	private Runnable infoRunnable = new Runnable() {
		public void run() {
			try {
				// The call's return value is not kept; success is signalled only by message 11000.
				ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.title_bar.left_imageview: // 左上角返回按钮
				onBackPressed();
				break;
			case R.security_center.modify_logon_password_textview:// 修改登陆密码
			    intent = new Intent(SafeActivity.this, ChangePassActivity.class);
			    // The two change entries differ only in this extra: 0 here, 1 for the payment
			    // password.
			    intent.putExtra("flag", 0);
			    startActivity(intent);
				break;
			case R.security_center.modify_pay_password_textview:// 修改支付密码
			    intent = new Intent(SafeActivity.this, ChangePassActivity.class);
			    intent.putExtra("flag", 1);
			    startActivity(intent);
				break;
			case R.security_center.retrieve_pay_password_textview:// 找回支付密码
				// Without the user record (its fetch failed) the user is fetched again instead.
				if (FiledMark.INFO_USER == null) {
					dialog.show();
					new Thread(infoRunnable).start();
					// The break leaves the switch, so after the fetch the user must tap again to
					// open the recovery screen.
					break;
				}
				// Reached only with a cached user, which RetrievePayPassActivity reads when it
				// starts.
				intent = new Intent(SafeActivity.this, RetrievePayPassActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

}
