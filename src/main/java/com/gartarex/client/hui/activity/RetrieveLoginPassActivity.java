/*
 * Resets a forgotten login password in two steps on one screen: the user asks for an SMS code for
 * the typed phone number, submits that code, and then enters a new password twice. Each server
 * call runs on a new background thread through one of three Runnables, which report back by
 * sending a message to the handler. The handler changes the views on the thread that created the
 * activity and closes the shared loading dialog after every message. The value returned by the
 * code check is kept in a field and sent with the reset request, so the check must succeed before
 * a reset can carry it. A 60-second countdown blocks repeat code requests.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

/**
 * 找回登陆密码
 */
public class RetrieveLoginPassActivity extends Activity {

	private LinearLayout write_auth_code_linearlayout,new_pay_password_linearlayout;
	private ImageView next_step_imageview,confirm_imageview,left_imageview;
	private EditText cell_phone_number_edittext,auth_code_edittext,new_password_edittext,confirm_new_password_edittext;
	private Button auth_code_button;
	private TextView title_textview;
	/**
	 * Result of the code check, written by checkRunnable on its worker thread and read by
	 * setRunnable; null until a check has succeeded.
	 */
	private String code;
	private CommonCheckUtils checkUtils;

	/**
	 * One loading dialog shared by all three requests: each click shows it before starting a
	 * thread, and the handler cancels it when the result arrives.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLoading is handed the still-null field; the dialog it returns is the one every later
		// show and cancel uses.
		dialog = CommonUtils.getLoading(this, dialog);
		checkUtils = new CommonCheckUtils(this);
		setContentView(R.layout.set_login_password);
		// Must follow setContentView, because fillView looks up its views in that layout.
		fillView();
	}

	@Override
	protected void onDestroy() {
		// The countdown would go on updating this screen's views after it closed.
		downTimer.cancel();
		super.onDestroy();
	}

	private void fillView(){
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		new_pay_password_linearlayout = (LinearLayout) findViewById(R.set_login_password.new_pay_password_linearlayout);
		write_auth_code_linearlayout = (LinearLayout) findViewById(R.set_login_password.write_auth_code_linearlayout);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		new_password_edittext = (EditText) findViewById(R.set_login_password.new_password_edittext);
		confirm_new_password_edittext = (EditText) findViewById(R.set_login_password.confirm_new_password_edittext);
		cell_phone_number_edittext = (EditText) findViewById(R.set_login_password.cell_phone_number_edittext);
		auth_code_edittext = (EditText) findViewById(R.set_login_password.auth_code_edittext);
		auth_code_button = (Button) findViewById(R.set_login_password.auth_code_button);
		confirm_imageview = (ImageView) findViewById(R.set_login_password.confirm_imageview);
		next_step_imageview = (ImageView) findViewById(R.set_login_password.next_step_imageview);

		CommonUtils.setTtitle(title_textview,R.string.slp_title_textview);
		auth_code_button.setText(R.string.slp_getcode_textview);

		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);

		// Starts on the code step; the password block is only made visible by message 11012, after
		// a successful check.
		write_auth_code_linearlayout.setVisibility(View.VISIBLE);
		new_pay_password_linearlayout.setVisibility(View.GONE);

		left_imageview.setOnClickListener(onClickListener);
		auth_code_button.setOnClickListener(onClickListener);
		confirm_imageview.setOnClickListener(onClickListener);
		next_step_imageview.setOnClickListener(onClickListener);
	}

	/**
	 * Created during construction without an explicit looper, so it is bound to the thread
	 * building the activity; worker threads send to it so view changes run there. Codes 10014,
	 * 10015 and 10016 carry the exception of the send, check and reset requests, and 11011, 11012
	 * and 11013 mark their success.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10014:
				// The Runnable that failed is passed along with its exception, so each error code
				// stays matched to its own request.
				ExceptionUtils.selectErrorDialog(dialog, sendRunnable, (Exception) msg.obj);
				break;
			case 10015:
				ExceptionUtils.selectErrorDialog(dialog, checkRunnable, (Exception) msg.obj);
				break;
			case 10016:
				ExceptionUtils.selectErrorDialog(dialog, setRunnable, (Exception) msg.obj);
				break;
			case 11011:
				Toast.makeText(RetrieveLoginPassActivity.this, R.string.slp_sendcode_toast, Toast.LENGTH_SHORT).show();
				// Blocks new code requests until the countdown's onFinish makes the button
				// clickable again.
				auth_code_button.setClickable(false);
				auth_code_edittext.setFocusableInTouchMode(true);
				auth_code_edittext.requestFocus();
				downTimer.start();
				break;
			case 11012:
				write_auth_code_linearlayout.setVisibility(View.GONE);
				new_pay_password_linearlayout.setVisibility(View.VISIBLE);
				break;
			case 11013:
				Toast.makeText(RetrieveLoginPassActivity.this, R.string.slp_setok_toast, Toast.LENGTH_SHORT).show();
				onBackPressed();
				break;
			}
			// Runs after every case, success or error, so the dialog shown before the thread
			// started is closed whatever the outcome.
			dialog.cancel();
			// Returning false leaves the message unconsumed, so the Handler's own handleMessage is
			// also called.
			return false;
		}
	});

	// 向后台发送手机验证码
	private Runnable sendRunnable = new Runnable() {

		public void run() {
			try {
				// Any exception from the request is caught below and turned into message 10014,
				// with the exception as its obj.
				ProductServiceJsonUtils.SendMobileAuthCode(CommonUtils.getEditTextValue(cell_phone_number_edittext), "-1");
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	// 验证手机验证码是否正确
	private Runnable checkRunnable = new Runnable() {

		public void run() {
			try {
				// The code and the phone number are both read from the fields at this moment, so
				// edits made after the SMS was sent are what gets checked.
				code = ProductServiceJsonUtils.CheckMobileAuthCode(CommonUtils.getEditTextValue(auth_code_edittext),CommonUtils.getEditTextValue(cell_phone_number_edittext));
				handler.sendEmptyMessage(11012);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10015, e));
			}
		}

	};

	// 向后台重置密码
	private Runnable setRunnable = new Runnable() {
		public void run() {
			try {
				// Sends the confirmation field's text, which the click handler already matched
				// against the new password; code is whatever the last successful check stored.
				ProductServiceJsonUtils.ReSetPassWord(CommonUtils.getEditTextValue(cell_phone_number_edittext), code, CommonUtils.getEditTextValue(confirm_new_password_edittext));
				handler.sendEmptyMessage(11013);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10016, e));
			}
		}
	};

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.title_bar.left_imageview:
				onBackPressed();
				break;
			case R.set_login_password.confirm_imageview:// 重设密码
				// The match check runs only if the password itself passes, and the request starts
				// only when both pass.
				if(checkUtils.isPassWord(new_password_edittext) && checkUtils.isPassWordCheck(new_password_edittext, confirm_new_password_edittext)){
					dialog.show();
					new Thread(setRunnable).start();
				}
				break;
			case R.set_login_password.auth_code_button:// 获取短信验证码
				// On a failed phone check no dialog or thread is started.
				if(checkUtils.isMobile(cell_phone_number_edittext, 1)){
					dialog.show();
					new Thread(sendRunnable).start();
				}
				break;
			case R.set_login_password.next_step_imageview:// 下一步
				// Needs a valid phone number and a non-empty code; the string resource passed to
				// isNull is the message for an empty field.
				if(checkUtils.isMobile(cell_phone_number_edittext, 1) && checkUtils.isNull(auth_code_edittext, R.string.slp_codenotnull_toast)){
					dialog.show();
					new Thread(checkRunnable).start();
				}
				break;
			}
		}
	};

	/**
	 * Public field: 60000 ms in total with a tick every 1000 ms, started by message 11011 and
	 * cancelled in onDestroy.
	 */
	public CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds by integer division, e.g. 59400 ms left gives 59.
			auth_code_button.setText(CommonUtils.getStringFormat(RetrieveLoginPassActivity.this, R.string.slp_loadcode_toast, String.valueOf(millisUntilFinished / 1000)));
		}

		@Override
		public void onFinish() {
			auth_code_button.setText(R.string.slp_requstcode_toast);
			auth_code_button.setClickable(true);
			// Also re-enables the phone field when the wait ends, so a new code can be requested.
			cell_phone_number_edittext.setEnabled(true);
		}
	};
	
}
