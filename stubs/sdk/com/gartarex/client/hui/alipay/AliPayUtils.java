// Stand-in for the Alipay order helpers: builds the order text and "signs" it. No merchant key is
// made or held: the signature is a plain SHA-1 digest (hex) of the content, whatever the sign type.
package com.gartarex.client.hui.alipay;

import java.security.MessageDigest;

public class AliPayUtils {

	/** 订单信息：transferKey is the trade number, orderId the order, amount the money to pay. */
	public static String getOrderInfo(String transferKey, String amount, String orderId) {
		return "out_trade_no=\"" + transferKey + "\"" + "&subject=\"订单" + orderId + "\"" + "&body=\"" + orderId
				+ "\"" + "&total_fee=\"" + amount + "\"";
	}

	/** 签名方式 */
	public static String getSignType() {
		return "sign_type=\"SHA1\"";
	}

	/** 签名：a plain SHA-1 digest of content, in hex (no key). */
	public static String sign(String signType, String content) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
