/*
 * Lets the user set a new payment password. The confirm button checks the two entries, then a
 * worker thread submits the new password for FiledMark.INFO_COMMON_UID. The handler turns the
 * result into either a success toast and a return to the previous screen or an error dialog, and
 * closes the loading dialog in both cases.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

public class SetPayPasswordActivity extends Activity {

	private TextView title_textview;
	private LinearLayout new_pay_password_linearlayout;
	private LinearLayout write_auth_code_linearlayout;
	private ImageView left_imageview;
	private EditText new_password_edittext;
	private EditText confirm_new_password_edittext;
	private ImageView confirm_imageview;

	private ProgressDialog dialog;

	private CommonCheckUtils checkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkUtils = new CommonCheckUtils(this);
		dialog = CommonUtils.getLoading(this, dialog);
		setContentView(R.layout.set_pay_password);
		fillView();
	}

	/**
	 * 提交新的支付密码
	 */
	private Runnable amendRunnable = new Runnable() {

		public void run() {
			try {
				// Reads the new password field from this worker thread and sends it together with
				// the user ID stored in FiledMark.INFO_COMMON_UID.
				ProductServiceJsonUtils.SetPayPassWord(
						FiledMark.INFO_COMMON_UID, CommonUtils
								.getEditTextValue(new_password_edittext));
				// 发送成功消息
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				// The exception is sent in msg.obj for the error dialog.
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};

	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 11000:
				Toast.makeText(SetPayPasswordActivity.this,
						"支付密码设置成功,请您牢记", Toast.LENGTH_SHORT).show();
				// Leaves the screen once the toast has been queued.
				onBackPressed();
				break;
			case 10003:
				// Gives the error dialog amendRunnable, the request that failed, along with its
				// exception.
				ExceptionUtils.selectErrorDialog(dialog, amendRunnable,
						(Exception) msg.obj);
				break;
			default:
				break;
			}
			// Closes the loading dialog after every message, whether it reports success or
			// failure.
			dialog.cancel();
			return false;
		}
	});

	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		new_pay_password_linearlayout = (LinearLayout) findViewById(R.set_pay_password.new_pay_password_linearlayout);
		write_auth_code_linearlayout = (LinearLayout) findViewById(R.set_pay_password.write_auth_code_linearlayout);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		new_password_edittext = (EditText) findViewById(R.set_pay_password.new_password_edittext);
		confirm_new_password_edittext = (EditText) findViewById(R.set_pay_password.confirm_new_password_edittext);
		confirm_imageview = (ImageView) findViewById(R.set_pay_password.confirm_imageview);

		CommonUtils.setTtitle(title_textview, "设置支付密码");
		left_imageview.setImageResource(R.drawable.return_icon);

		// Only the new-password section is visible; the auth-code section stays hidden.
		left_imageview.setVisibility(View.VISIBLE);
		new_pay_password_linearlayout.setVisibility(View.VISIBLE);
		write_auth_code_linearlayout.setVisibility(View.GONE);

		left_imageview.setOnClickListener(onClickListener);
		confirm_imageview.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the back icon and the confirm icon use this listener, so the else branch means
			// confirm was tapped.
			if (v.getId() == left_imageview.getId()) {
				onBackPressed();
			} else {
				// The confirmation field is compared only after the first entry passes isPassWord,
				// and the request is sent only if both checks pass.
				if (checkUtils.isPassWord(new_password_edittext)
						&& checkUtils.isPassWordCheck(new_password_edittext,
								confirm_new_password_edittext)) {
					dialog.show();
					new Thread(amendRunnable).start();
				}
			}
		}
	};
}
