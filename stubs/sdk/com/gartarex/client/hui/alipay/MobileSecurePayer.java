// Stand-in for the Alipay secure payer. No payment can be made here, so pay() answers UNPAID: it
// posts `what` to the handler with "resultStatus={4000};memo={...};result={...}". Only a test may
// make it answer otherwise, by setting testResultStatus (e.g. "9000" for paid) and clearing it after.
package com.gartarex.client.hui.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/** 订单支付失败 */
	private static final String UNPAID = "4000";

	/** Set by tests only: the resultStatus pay() answers while this is not null. */
	public static String testResultStatus = null;

	/**
	 * Posts the result string as msg.obj with msg.what = myWhat to callback (delivered on the
	 * handler's looper after this returns). Returns true: the payment was started.
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		String status = testResultStatus != null ? testResultStatus : UNPAID;
		String memo = "9000".equals(status) ? "支付成功" : "支付失败";
		String strRet = "resultStatus={" + status + "};memo={" + memo + "};result={" + strOrderInfo + "}";
		Message msg = callback.obtainMessage(myWhat, strRet);
		callback.sendMessage(msg);
		return true;
	}
}
