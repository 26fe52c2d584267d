/*
 * Shows the About screen. It sets the title, a fixed version text and a back icon. Clicks on the
 * two link texts open a web address through an ACTION_VIEW intent, and any other click goes to
 * onBackPressed.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.utils.CommonUtils;

/**
 * 关于
 */
public class AboutActivity extends Activity {
	private TextView title_textview;
	ImageView left_imageview;
	private TextView versions_textview;
	private TextView visit_website_textview;
	private TextView download_client_textview;

	/**
	 * Reused by both link clicks and replaced on each one.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		fillView();
	}

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout.
	 */
	private void fillView() {
		title_textview=(TextView) findViewById(R.title_bar.title_textview);
		left_imageview=(ImageView) findViewById(R.title_bar.left_imageview);
		versions_textview = (TextView) findViewById(R.about.versions_textview);
		visit_website_textview = (TextView) findViewById(R.about.visit_website_textview);
		download_client_textview = (TextView) findViewById(R.about.download_client_textview);
		CommonUtils.setTtitle(title_textview, "关于我们");
		visit_website_textview.setOnClickListener(onClickListener);
		download_client_textview.setOnClickListener(onClickListener);
		versions_textview.setText("版本:1.4.5 Beta");
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
	}

	/**
	 * One listener serves three views and tells them apart by view id. Only left_imageview falls
	 * through to the back branch.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == visit_website_textview.getId()) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.brand.example"));
				startActivity(intent);
			} else if (v.getId() == download_client_textview.getId()) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://m.brand.example"));
				startActivity(intent);
			} else {
				onBackPressed();
			}
		}
	};
}
