/*
 * Logs a user in from a phone number and a password. The inputs are checked on the main thread,
 * then the login call and a cart-count lookup run on a worker thread. A main-thread handler either
 * reports the error or broadcasts the cart count, saves the phone number and closes the screen.
 * The last used phone number is prefilled next time. Registration is started for a result, so a
 * finished registration closes login too.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

public class LoginActivity extends Activity
{
	/**
	 * 标题
	 */
	private TextView title_textview, right_textview;
	/**
	 * 手机号，密码 登录，注册
	 */
	private EditText phone_number_edittext, password_edittext;

	private ImageView login_imageview, register_imageview;
	/**
	 * 购物车的数量，
	 */
	private int cartNum;

	/**
	 * 对话框
	 */
	private ProgressDialog dialog;
	/**
	 * 保存手机号
	 */
	private SharedPreferences preferences;

	Intent intent;

	/**
	 * 输入校验
	 */
	private CommonCheckUtils checkUtils;

	/**
	 * 显示登陆界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getPreferences returns a file private to this activity, named after its class, so the
		// "mobile" entry is not shared with other activities.
		preferences = getPreferences(MODE_APPEND);
		checkUtils = new CommonCheckUtils(this);
		dialog = CommonUtils.getLoading(this, dialog);
		setContentView(R.layout.login);
		fillView();
	}

	/**
	 * 找到界面里的文本框，图片
	 */
	private void fillView()
	{
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		phone_number_edittext = (EditText) findViewById(R.login.phone_number_edittext);
		password_edittext = (EditText) findViewById(R.login.password_edittext);
		login_imageview = (ImageView) findViewById(R.login.login_imageview);
		register_imageview = (ImageView) findViewById(R.login.register_imageview);
		login_imageview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
		register_imageview.setOnClickListener(onClickListener);
		// Prefills the last saved number, or an empty string when none has been stored yet.
		phone_number_edittext.setText(preferences.getString("mobile", ""));
		CommonUtils.setTtitle(title_textview, "登录");
		CommonUtils.setTtitle(right_textview, "忘记密码");
	}

	/**
	 * Built on the main thread without a Looper argument, so handleMessage runs on the main thread
	 * even though loginRunnable posts from a worker.
	 */
	private Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 10003:
					// The caught exception and loginRunnable are passed to
					// ExceptionUtils.selectErrorDialog together with the dialog.
					ExceptionUtils.selectErrorDialog(dialog, loginRunnable, (Exception) msg.obj);
					break;
				case 11000:
					intent = new Intent();// 想当于一个消息
					intent.setAction(FiledMark.BR_UPDATE_NUM);
					// cartNum is written by the worker before it sends 11000, so this broadcast
					// carries the count fetched for this login.
					intent.putExtra("num", cartNum);
					sendBroadcast(intent);

					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					/* 将当前手机号保存到SharedPreferences中 */
					preferences.edit().putString("mobile", phone_number_edittext.getText().toString()).commit();
					finish();
					break;
				default:
					break;

			}
			// Cancels the loading dialog after every message, both on success and on error.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * 登陆线程
	 */
	private Runnable loginRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// The result of UserLogin is not kept; the login counts as successful when no
				// exception is thrown.
				ProductServiceJsonUtils.UserLogin(CommonUtils.getEditTextValue(phone_number_edittext),
						CommonUtils.getEditTextValue(password_edittext));
				// Reads FiledMark.INFO_COMMON_UID only after UserLogin has returned, and keeps the
				// count in cartNum for the handler.
				cartNum = ProductServiceJsonUtils.GetShopCartCount(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11000);
			}
			catch (Exception e)
			{
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	/**
	 * 点击事件监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.login.login_imageview:
					// The password is checked only if the mobile check passes; when either fails,
					// no dialog is shown and no thread is started.
					if (checkUtils.isMobile(phone_number_edittext, 1)
							&& checkUtils.isPassWord(password_edittext))
					{
						dialog.show();
						new Thread(loginRunnable).start();
					}
					break;
				case R.login.register_imageview:
					intent = new Intent(LoginActivity.this, RegisterActivity.class);
					// FiledMark.FINISH is the request code here, and onActivityResult compares the
					// result code against the same constant.
					startActivityForResult(intent, FiledMark.FINISH);
					break;
				case R.title_bar.right_textview:
					intent = new Intent(LoginActivity.this, RetrieveLoginPassActivity.class);
					// Forgot-password is a plain start, so coming back from it never closes login.
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Only resultCode is compared, against FiledMark.FINISH. requestCode is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 注册成功后直接关闭登录界面
		if (resultCode == FiledMark.FINISH)
		{
			finish();
		}
	}

}
