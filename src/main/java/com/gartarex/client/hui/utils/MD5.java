/*
 * Builds the request check key: the parts are joined with "&", hashed with MD5 over their UTF-8
 * bytes, and written as 32 lowercase hex digits. For example, key("UserID=10001", "AuthCode=x")
 * hashes "UserID=10001&AuthCode=x".
 */
package com.gartarex.client.hui.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口校验码 ValidaKey：参数（如 "UserID=10001"）以 "&" 连接后取 MD5，32 位小写十六进制
 */
public class MD5 {

	public static String key(String... parts) throws NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append("&");
			sb.append(parts[i]);
		}
		MessageDigest md = MessageDigest.getInstance("MD5");
		// UTF-8 is fixed, so Chinese parameter values hash the same on every device whatever its
		// default charset.
		byte[] digest = md.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}
}
