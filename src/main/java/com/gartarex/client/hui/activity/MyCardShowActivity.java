/*
 * Shows the electronic member card with its title and the mobile number of the user cached in
 * FiledMark.INFO_USER.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.CommonUtils;

public class MyCardShowActivity extends Activity
{
	/**
	 * 手机用户号，标题
	 */
	private TextView mobile_TextView, title_TextView, left_TextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_show);
		mobile_TextView = (TextView) findViewById(R.cardshow.mobile_text);
		title_TextView = (TextView) findViewById(R.title_bar.title_textview);
		CommonUtils.setTtitle(title_TextView, "我的电子会员卡");
		// FiledMark.INFO_USER must be non-null when this screen opens; logout in IndexUserActivity
		// sets it to null.
		mobile_TextView.setText("手机用户: " + FiledMark.INFO_USER.getMobile());
	}
}
