// Stand-in for the Alipay sample's BaseHelper: shows a progress dialog while the payment runs.
package com.gartarex.client.hui.alipay;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
