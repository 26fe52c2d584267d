/*
 * Resets the payment password of the logged-in user through the same two-step SMS flow as the
 * login-password screen, but the phone number comes from the cached user record in FiledMark
 * rather than being typed. The number is filled in and locked, so the code request runs without
 * phone validation. The check sends the cached number, and the reset is keyed by the stored user
 * id plus the value the check returned. Three Runnables run the server calls on fresh threads and
 * report to one handler, which switches the visible step, starts the 60-second resend countdown
 * and closes the loading dialog after every message.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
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
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

/**
 *找回支付密码
 */
public class RetrievePayPassActivity extends Activity {

	private LinearLayout write_auth_code_linearlayout,new_pay_password_linearlayout;
	private ImageView next_step_imageview,confirm_imageview,left_imageview;
	private EditText cell_phone_number_edittext,auth_code_edittext,new_password_edittext,confirm_new_password_edittext;
	private Button auth_code_button;
	private TextView title_textview;
	/**
	 * Filled by checkRunnable's successful check and sent by setRunnable; null before that.
	 */
	private String code;
	private CommonCheckUtils checkUtils;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = CommonUtils.getLoading(this, dialog);
		checkUtils = new CommonCheckUtils(this);
		setContentView(R.layout.set_pay_password);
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
		new_pay_password_linearlayout = (LinearLayout) findViewById(R.set_pay_password.new_pay_password_linearlayout);
		write_auth_code_linearlayout = (LinearLayout) findViewById(R.set_pay_password.write_auth_code_linearlayout);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		new_password_edittext = (EditText) findViewById(R.set_pay_password.new_password_edittext);
		confirm_new_password_edittext = (EditText) findViewById(R.set_pay_password.confirm_new_password_edittext);
		cell_phone_number_edittext = (EditText) findViewById(R.set_pay_password.cell_phone_number_edittext);
		auth_code_edittext = (EditText) findViewById(R.set_pay_password.auth_code_edittext);
		auth_code_button = (Button) findViewById(R.set_pay_password.auth_code_button);
		confirm_imageview = (ImageView) findViewById(R.set_pay_password.confirm_imageview);
		next_step_imageview = (ImageView) findViewById(R.set_pay_password.next_step_imageview);

		CommonUtils.setTtitle(title_textview,"找回支付密码");
		auth_code_button.setText("获取验证码");
		// FiledMark.INFO_USER must be set before this screen opens; SafeActivity only starts it
		// after confirming the record is cached.
		cell_phone_number_edittext.setText(FiledMark.INFO_USER.getMobile());
		// Disabled so the number shown always equals the cached one that the requests send.
		cell_phone_number_edittext.setEnabled(false);

		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);

		write_auth_code_linearlayout.setVisibility(View.VISIBLE);
		new_pay_password_linearlayout.setVisibility(View.GONE);
		
		left_imageview.setOnClickListener(onClickListener);
		auth_code_button.setOnClickListener(onClickListener);
		confirm_imageview.setOnClickListener(onClickListener);
		next_step_imageview.setOnClickListener(onClickListener);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10014:
				// The failed Runnable goes with its exception, pairing each error code with its
				// request.
				ExceptionUtils.selectErrorDialog(dialog, sendRunnable, (Exception) msg.obj);
				break;
			case 10015:
				ExceptionUtils.selectErrorDialog(dialog, checkRunnable, (Exception) msg.obj);
				break;
			case 10016:
				ExceptionUtils.selectErrorDialog(dialog, setRunnable, (Exception) msg.obj);
				break;
			case 11011:
				Toast.makeText(RetrievePayPassActivity.this, "短信验证码已发送,请查收", Toast.LENGTH_SHORT).show();
				auth_code_button.setClickable(false);
				// Turns on the code field and moves focus there, ready for the received code.
				auth_code_edittext.setEnabled(true);
				auth_code_edittext.requestFocus();
				downTimer.start();
				break;
			case 11012:
				write_auth_code_linearlayout.setVisibility(View.GONE);
				new_pay_password_linearlayout.setVisibility(View.VISIBLE);
				// Moves focus to the first password field of the step that has just been shown.
				new_password_edittext.setFocusableInTouchMode(true);
				new_password_edittext.requestFocus();
				break;
			case 11013:
				Toast.makeText(RetrievePayPassActivity.this, "支付密码重置成功,请您牢记", Toast.LENGTH_SHORT).show();
				onBackPressed();
				break;
			}
			// Runs for every message, so each request's loading dialog is closed whether it
			// succeeded or failed.
			dialog.cancel();
			return false;
		}
	});

	// 向后台发送手机验证码
	private Runnable sendRunnable = new Runnable() {

		public void run() {
			try {
				// Uses the cached mobile instead of reading the disabled field, so this worker
				// thread touches no views here.
				ProductServiceJsonUtils.SendMobileAuthCode(FiledMark.INFO_USER.getMobile(), "5");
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
				// The typed code is checked against the cached mobile, not the field text.
				code = ProductServiceJsonUtils.CheckMobileAuthCode(CommonUtils.getEditTextValue(auth_code_edittext),FiledMark.INFO_USER.getMobile());
				handler.sendEmptyMessage(11012);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10015, e));
			}
		}

	};

	// 重置支付密码
	private Runnable setRunnable = new Runnable() {
		public void run() {
			try {
				// Keyed by the stored user id, not the phone; the new password comes from the
				// confirmation field, already matched by the click handler.
				ProductServiceJsonUtils.ReSetPayPassWord(FiledMark.INFO_COMMON_UID, code, CommonUtils.getEditTextValue(confirm_new_password_edittext));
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
			case R.set_pay_password.confirm_imageview:// 重设密码
				if(checkUtils.isPassWord(new_password_edittext) && checkUtils.isPassWordCheck(new_password_edittext, confirm_new_password_edittext)){
					dialog.show();
					new Thread(setRunnable).start();;
				}
				break;
			case R.set_pay_password.auth_code_button:// 获取短信验证码
				// No validation here because the phone number is fixed; only the countdown's
				// unclickable state stops repeat requests.
				dialog.show();
				new Thread(sendRunnable).start();;
				break;
			case R.set_pay_password.next_step_imageview:// 下一步
				// An empty code shows this message and starts no request.
				if(checkUtils.isNull(auth_code_edittext, "验证码不能为空")){
					dialog.show();
					new Thread(checkRunnable).start();;
				}
				break;
			}
		}
	};

	/**
	 * Runs for 60000 ms with a tick every 1000 ms; started on message 11011 and cancelled in
	 * onDestroy.
	 */
	public CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, e.g. 42700 ms gives "(42)后重新获取".
			auth_code_button.setText("("+String.valueOf(millisUntilFinished / 1000)+")后重新获取");
		}

		@Override
		public void onFinish() {
			auth_code_button.setText("重新获取");
			// Makes the button clickable again; unlike the login screen, the phone field stays
			// disabled.
			auth_code_button.setClickable(true);
		}
	};
	
}
