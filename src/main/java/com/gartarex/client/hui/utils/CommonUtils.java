/*
 * Static UI and text helpers used across the app's screens. They show title bar views, build a
 * loading dialog and read or hide input. They also size a ListView that sits inside a ScrollView,
 * mask phone numbers, round and join values, name cached images, and check user input against
 * regular expressions. postList is the one thread-aware helper: it moves a page built on a worker
 * thread into an adapter's list on the handler's thread.
 */
package com.gartarex.client.hui.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.common.FiledMark;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共帮助类
 */
public class CommonUtils {

	/**
	 * 设置标题栏控件的文字并显示（标题栏的子控件默认隐藏）
	 */
	public static void setTtitle(TextView textView, String text) {
		// The visibility is set after the text so the view never appears showing its old text.
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
	}

	public static void setTtitle(TextView textView, int resId) {
		textView.setText(resId);
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * 生成一个加载提示框，不显示；调用者自行 show()
	 */
	public static ProgressDialog getLoading(Context context, ProgressDialog dialog) {
		// The parameter's value is never read; a new dialog is always created and returned. Being
		// cancelable, it can be dismissed with the back key.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载，请稍候...");
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * 输入框去掉首尾空格的内容，不为 null
	 */
	public static String getEditTextValue(EditText editText) {
		// Guarding both nulls lets callers compare the result with "" directly.
		if (editText == null || editText.getText() == null)
			return "";
		return editText.getText().toString().trim();
	}

	public static String getStringFormat(Context context, int resId, Object... args) {
		return context.getString(resId, args);
	}

	/**
	 * 格式化字符串资源后按 HTML 解析；arg 可以是 CharSequence
	 */
	public static Spanned getStringToHtml(Context context, int resId, Object arg) {
		// The argument is formatted into the resource string before parsing, so any HTML tags in
		// the argument are parsed as well.
		return Html.fromHtml(context.getString(resId, arg));
	}

	public static Spanned getStringToHtml(Context context, String html) {
		return Html.fromHtml(html);
	}

	/**
	 * Hands a list filled on a worker thread to the list an adapter holds, on the handler's (main)
	 * thread, ahead of the messages the worker sends after it: the adapter is then notified in the
	 * same turn as its list changes.
	 */
	public static <T> void postList(Handler handler, final List<T> list, final List<T> page) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The clear and the add run together in one posted task, so no other main-thread
				// work sees the list half filled. page must not be the same object as list,
				// because the clear would empty it first.
				list.clear();
				list.addAll(page);
			}
		});
	}

	/**
	 * 让 ListView（放在 ScrollView 里时）的高度等于全部行的高度之和
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		// Each row is built fresh with no recycled view, so the loop costs one inflation per row.
		// measure(0, 0) asks for each row's natural size with no limit on either side.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		// With 3 rows of 50 px and a 2 px divider the height is 150 + 2 * 2 = 154. With no rows,
		// the max() keeps the divider term at 0 instead of negative.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideInput(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && editText != null)
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 手机号中间四位换成 *，如 138****5678；末尾的非数字（如 ")"）原样保留
	 */
	public static String mobileReplace(String mobile) {
		if (mobile == null)
			return "";
		int end = mobile.length();
		// Trailing non-digits are stepped over first. For "(13812345678)", end becomes 12, giving
		// "(138" + "****" + "5678)".
		while (end > 0 && !Character.isDigit(mobile.charAt(end - 1)))
			end--;
		// Anything with fewer than 11 characters up to its last digit is returned unmasked, for
		// example "12345".
		if (end < 11)
			return mobile;
		return mobile.substring(0, end - 8) + "****" + mobile.substring(end - 4);
	}

	/**
	 * 保留两位小数，如 "12.50"
	 */
	public static String getDoubleRound(Double value) {
		// Going through String.valueOf keeps the decimal digits as printed. 2.345 rounds to
		// "2.35", where new BigDecimal(2.345) would start from a binary value just below and give
		// "2.34". A null value fails in the BigDecimal constructor.
		return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 以逗号连接，空列表为 ""
	 */
	public static String listToString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			// The comma goes in before every item but the first, so ["a", "b"] gives "a,b". A null
			// item is written as "null".
			for (String s : list) {
				if (sb.length() > 0)
					sb.append(",");
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/**
	 * 关闭集合中的 Activity 并清空 FiledMark.activityHashSet
	 */
	public static void clearActivitySet(Object[] activities) {
		// Entries that are not Activities are skipped. The set is cleared only once every Activity
		// in the array has been told to finish.
		for (Object o : activities) {
			if (o instanceof Activity)
				((Activity) o).finish();
		}
		FiledMark.activityHashSet.clear();
	}

	/**
	 * 图片的本地缓存名：URL 的 MD5，每个 URL 一个，可作文件名
	 */
	public static String getImgName(String url) {
		try {
			// With a single part no "&" is added, so the name is the plain MD5 hex of the URL and
			// always 32 characters long. If MD5 is missing, every non-alphanumeric character
			// becomes "_", so different URLs can end up with the same name.
			return MD5.key(url);
		} catch (NoSuchAlgorithmException e) {
			return url.replaceAll("[^A-Za-z0-9]", "_");
		}
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCruernTime() {
		// A new formatter is made on each call, so calls from several threads never share one
		// instance. It uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getCruernDay() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 本机号码，取不到（无卡、无权限）时为 ""
	 */
	public static String getMobile(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, such as a missing permission, falls to the catch and also gives "".
			String number = tm == null ? null : tm.getLine1Number();
			if (number == null)
				return "";
			// The "+86" prefix is dropped so the result can pass isMobile, which expects 11 digits
			// starting with 1.
			if (number.startsWith("+86"))
				number = number.substring(3);
			return number;
		} catch (Exception e) {
			return "";
		}
	}

	/** 用户名：中文、字母、数字、下划线，4~30 位 */
	public static boolean isName(String value) {
		return value != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{4,30}$", value);
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobile(String value) {
		return value != null && Pattern.matches("^1\\d{10}$", value);
	}

	/** 座机号：可带区号，如 010-12345678 */
	public static boolean isTel(String value) {
		// Accepts "12345678", "010-12345678", "0755-1234567" and an extension such as
		// "010-12345678-123". The dash after the area code is optional.
		return value != null && Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", value);
	}

	public static boolean isEmail(String value) {
		return value != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", value);
	}
}
