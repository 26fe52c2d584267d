/*
 * Runs a two-step phone registration. In the first step the user requests an SMS code and then
 * submits it. In the second step the password, nickname and email are sent to create the account.
 * Each server call runs in a Runnable on a new Thread and reports back to a main-thread Handler
 * through message codes. Codes 11011, 11012 and 11013 advance the flow, while 10014 to 10016 pass
 * the exception and the failed Runnable to an error dialog. The value returned by the code check
 * is kept in a field and sent with the final registration, so the check must succeed first.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 通行证注册
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends Activity {

	private EditText cell_phone_number_edittext, auth_code_edittext, logon_password_edittext, nickname_edittext,
			confirm_password_edittext, emailbox_edittext;

	private Button auth_code_button;

	private ImageView next_step_imageview, register_imageview;

	private CheckBox agree_checkbox, display_password_checkbox;

	private LinearLayout first_step_linearlayout, second_step_linearlayout;

	private ProgressDialog dialog;

	private TextView title_textview, user_register_textview;

	CommonCheckUtils checkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The checker and the loading dialog are built before the layout is set; fillView must
		// follow setContentView because it looks views up in that layout.
		checkUtils = new CommonCheckUtils(this);
		dialog = CommonUtils.getLoading(this, dialog);
		setContentView(R.layout.register_gbpassport);
		fillView();

	}

	@Override
	protected void onDestroy() {
		// The countdown would go on updating this screen's views after it closed.
		downTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void fillView() {
		cell_phone_number_edittext = (EditText) findViewById(R.register_gbpassport.cell_phone_number_edittext);
		auth_code_edittext = (EditText) findViewById(R.register_gbpassport.auth_code_edittext);
		logon_password_edittext = (EditText) findViewById(R.register_gbpassport.logon_password_edittext);
		nickname_edittext = (EditText) findViewById(R.register_gbpassport.nickname_edittext);
		confirm_password_edittext = (EditText) findViewById(R.register_gbpassport.confirm_password_edittext);
		emailbox_edittext = (EditText) findViewById(R.register_gbpassport.emailbox_edittext);
		auth_code_button = (Button) findViewById(R.register_gbpassport.auth_code_button);
		next_step_imageview = (ImageView) findViewById(R.register_gbpassport.next_step_imageview);
		register_imageview = (ImageView) findViewById(R.register_gbpassport.register_imageview);
		agree_checkbox = (CheckBox) findViewById(R.register_gbpassport.agree_checkbox);
		display_password_checkbox = (CheckBox) findViewById(R.register_gbpassport.display_password_checkbox);
		first_step_linearlayout = (LinearLayout) findViewById(R.register_gbpassport.first_step_linearlayout);
		second_step_linearlayout = (LinearLayout) findViewById(R.register_gbpassport.second_step_linearlayout);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		user_register_textview = (TextView) findViewById(R.register_gbpassport.user_register_textview);
		CommonUtils.setTtitle(title_textview, "注册钢镚通行证");
		auth_code_button.setText("获取验证码");
		auth_code_button.setOnClickListener(onClickListener);
		next_step_imageview.setOnClickListener(onClickListener);
		register_imageview.setOnClickListener(onClickListener);
		user_register_textview.setOnClickListener(onClickListener);
		// Prefills the phone number from CommonUtils.getMobile; the field stays editable until
		// message 11011 locks it.
		cell_phone_number_edittext.setText(CommonUtils.getMobile(this));
		display_password_checkbox.setOnCheckedChangeListener(check_Listener);
		// Kept disabled until message 11011 reports that the SMS code was sent, so no code can be
		// typed before one was requested.
		auth_code_edittext.setEnabled(false);
	}

	/**
	 * 点击监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.register_gbpassport.auth_code_button:
				// Sending a code needs a valid phone number and a ticked agreement box; only the
				// missing agreement gets a toast here.
				if (checkUtils.isMobile(cell_phone_number_edittext, 1)) {
					if (agree_checkbox.isChecked()) {
						dialog.show();
						new Thread(sendRunnable).start();
					} else {
						Toast.makeText(RegisterActivity.this, "请阅读注册协议后进行注册", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.register_gbpassport.user_register_textview:
				Intent intent = new Intent(RegisterActivity.this, RegisterAgreementActivity.class);
				startActivity(intent);
				break;
			case R.register_gbpassport.next_step_imageview:
				// Checking the code needs a valid number, a non-empty code and the agreement; the
				// && short-circuits, so later checks run only when earlier ones pass.
				if (checkUtils.isMobile(cell_phone_number_edittext, 1) && checkUtils.isNull(auth_code_edittext, "验证码不能为空")) {
					if (agree_checkbox.isChecked()) {
						dialog.show();
						new Thread(checkRunnable).start();
					} else {
						Toast.makeText(RegisterActivity.this, "请阅读注册协议后提交注册", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.register_gbpassport.register_imageview:
				// The four checks run in order and stop at the first failure: password rule,
				// matching confirmation, non-empty nickname, then email.
				if (checkUtils.isPassWord(logon_password_edittext) && checkUtils.isPassWordCheck(logon_password_edittext, confirm_password_edittext)
						&& checkUtils.isNull(nickname_edittext, "用户昵称不能为空") && checkUtils.isMail(emailbox_edittext, 0)) {
					dialog.show();
					new Thread(regRunnable).start();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Counts down 60 seconds in 1-second ticks; integer division turns, for example, 42500 ms left
	 * into "(42)重新发送". It is started by the handler on message 11011.
	 */
	public CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			auth_code_button.setText("(" + String.valueOf(millisUntilFinished / 1000) + ")重新发送");
		}

		@Override
		public void onFinish() {
			// At the end the button becomes clickable again and the phone field editable, undoing
			// what message 11011 locked.
			auth_code_button.setText("重新发送");
			auth_code_button.setClickable(true);
			cell_phone_number_edittext.setEnabled(true);
		}
	};

	/**
	 * Created on the thread that constructs the activity, the main thread, so view changes
	 * requested by the worker threads are carried out here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10014:
				// Errors pass the loading dialog, the Runnable that failed and its exception to
				// selectErrorDialog: 10014 for sending, 10015 for checking, 10016 for registering.
				ExceptionUtils.selectErrorDialog(dialog, sendRunnable, (Exception) msg.obj);
				break;
			case 10015:
				ExceptionUtils.selectErrorDialog(dialog, checkRunnable, (Exception) msg.obj);
				break;
			case 10016:
				ExceptionUtils.selectErrorDialog(dialog, regRunnable, (Exception) msg.obj);
				break;
			case 11011:
				Toast.makeText(RegisterActivity.this, "短信验证码已发送,请查收", Toast.LENGTH_SHORT).show();
				// Locks the button and phone number, opens the code field and starts the countdown
				// that unlocks them again.
				auth_code_button.setClickable(false);
				cell_phone_number_edittext.setEnabled(false);
				auth_code_edittext.setEnabled(true);
				auth_code_edittext.requestFocus();
				auth_code_button.setText("重新获取");
				downTimer.start();
				break;
			case 11012:
				// Code accepted: hides the first panel and shows the second; onBackPressed uses
				// this visibility to tell which step is active.
				second_step_linearlayout.setVisibility(View.VISIBLE);
				first_step_linearlayout.setVisibility(View.GONE);
				break;
			case 11013:
				Toast.makeText(RegisterActivity.this, "恭喜您,注册成功.", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction(FiledMark.BR_UPDATE_UI);
				intent.putExtra("tag", FiledMark.TAB_SHOPS);
				setResult(FiledMark.FINISH);
				finish();
				break;
			default:
				break;
			}
			// Runs after every message, success or error, so the loading dialog shown before each
			// thread start gets closed.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * 发送验证码
	 */
	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Blocking network call off the main thread; success posts 11011, and any
				// exception is posted as 10014 with the exception as obj.
				ProductServiceJsonUtils.UserRegisterSendMobileAuthCode(CommonUtils.getEditTextValue(cell_phone_number_edittext));
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	/**
	 * Result of the code check, written by checkRunnable and read by regRunnable, both on worker
	 * threads; it stays null until a check succeeds.
	 */
	private String code;

	/**
	 * 验证码验证-通过，进行注册
	 */
	private Runnable checkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Sends the entered code with the phone number; the returned value is stored
				// before 11012 opens the second step.
				code = ProductServiceJsonUtils.CheckMobileAuthCode(CommonUtils.getEditTextValue(auth_code_edittext),
						CommonUtils.getEditTextValue(cell_phone_number_edittext));
				handler.sendEmptyMessage(11012);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10015, e));
			}
		}
	};

	/**
	 * 通行证注册
	 */
	private Runnable regRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Registers with phone, password, nickname, email and the stored check result;
				// success posts 11013, failure posts 10016.
				ProductServiceJsonUtils.UserRegister(CommonUtils.getEditTextValue(cell_phone_number_edittext),
						CommonUtils.getEditTextValue(logon_password_edittext), CommonUtils.getEditTextValue(nickname_edittext),
						CommonUtils.getEditTextValue(emailbox_edittext), code);
				handler.sendEmptyMessage(11013);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10016, e));
			}
		}
	};

	/**
	 * 密码显示
	 */
	private CompoundButton.OnCheckedChangeListener check_Listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Shows or masks both password fields together, so the confirmation field always
			// matches the main field's display.
			if (buttonView.getId() == display_password_checkbox.getId()) {
				if (isChecked) {
					logon_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					confirm_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					logon_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
					confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// On the first step back simply closes; on the second step it asks first, since leaving
		// discards the verified code.
		if(first_step_linearlayout.getVisibility() == View.VISIBLE){
			finish();
		}else{
			new AlertDialog.Builder(this).setTitle("提示").setMessage("您就差最后一步就可以享受钢镚提供的消费返利服务了,确定要放弃吗?:(")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton("按错了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
		}
	}
}
