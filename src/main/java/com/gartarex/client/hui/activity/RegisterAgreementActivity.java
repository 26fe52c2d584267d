/*
 * Shows the registration agreement fetched from the server. onCreate opens a loading dialog and
 * starts runnable on a new thread. The main-thread handler then either loads the returned HTML
 * into the WebView (11000) or passes the exception and runnable to an error dialog (10003). It
 * cancels the loading dialog in both cases.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

/**
 * 注册协议
 */
@SuppressLint("HandlerLeak")
public class RegisterAgreementActivity extends Activity {

	private WebView agreementcontent_webview;

	private ProgressDialog dialog;

	private ImageView left_imageview;

	private TextView title_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrationprotocol);
		fillView();
		// Created after fillView and shown before the fetch starts, so it covers the whole load.
		dialog = CommonUtils.getLoading(this, dialog);
		dialog.show();
		new Thread(runnable).start();
	}

	/**
	 * 初始化
	 */
	public void fillView() {
		agreementcontent_webview = (WebView) findViewById(R.registrationprotocol.agreementcontent_webview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		CommonUtils.setTtitle(title_textview, "注册协议");
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		// The title bar arrow acts the same as the system back key.
		left_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, runnable,
						(Exception) msg.obj);
				break;
			case 11000:
				// Loads the string as HTML text with no base URL.
				agreementcontent_webview.loadDataWithBaseURL(null, (String) msg.obj,
						"text/html", "utf-8", null);
				break;
			default:
				break;
			}
			dialog.cancel();
			return false;
		}
	});

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs off the main thread; the result or exception reaches the WebView only
				// through handler.
				String info = ProductServiceJsonUtils.GetRegisterAgreement();
				handler.sendMessage(handler.obtainMessage(11000, info));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};
}
