// Stand-in for the Alipay secure-pay plug-in check: the plug-in counts as present.
package com.gartarex.client.hui.alipay;

import android.content.Context;

public class MobileSecurePayHelper {

	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/** 支付插件是否已安装：always true here. */
	public boolean detectMobile_sp() {
		return true;
	}
}
