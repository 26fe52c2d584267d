/*
 * Validates form fields one check at a time. Each check trims the field's text and tests it; on
 * failure it moves focus to the field, shows a toast through showError and returns false. On the
 * mobile, landline and mail checks, a flag of 1 marks the field as required, and any other value
 * lets an empty field pass.
 */
package com.gartarex.client.hui.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 表单验证的帮助类
 */
public class CommonCheckUtils {

	private Context context;

	/**
	 * Holds the trimmed text of the most recent check; every check overwrites it.
	 */
	private String value;

	/**
	 * 表单验证的帮助类
	 */
	public CommonCheckUtils(Context context) {
		this.context = context;
	}

	/**
	 * 检查价格
	 *
	 * price_view
	 * return boolean
	 */
	public boolean isPrice(EditText price_view) {
		value = price_view.getText().toString().trim();
		if (value.length() == 0) {
			showError(price_view, "数额不能为空");
			return false;
		} else {
			try {
				// A negative amount shows an error and falls through to the final return false;
				// zero and positive amounts pass.
				if (Double.valueOf(value) < 0)
					showError(price_view, "数额不能小于等于0");
				else
					return true;
			} catch (NumberFormatException e) {
				showError(price_view, "请输入有效的数额");
				return false;
			}
		}
		return false;
	}
	/**
	 * 检查价格
	 *
	 * price_view
	 * return boolean
	 */
	public boolean isMinPrice(EditText price_view,int min) {
		value = price_view.getText().toString().trim();
		if (value.length() == 0) {
			showError(price_view, "数额不能为空");
			return false;
		} else {
			try {
				// The bound is inclusive: with min 10, 9.5 fails and 10 passes.
				if (Double.valueOf(value) < min)
					showError(price_view, "数额不能小于等于" + min);
				else
					return true;
			} catch (NumberFormatException e) {
				showError(price_view, "请输入有效的数额");
				return false;
			}
		}
		return false;
	}
	/**
	 * 检查用户名
	 *
	 * user_view
	 * return boolean
	 */
	public boolean isUser(EditText user_view) {
		value = user_view.getText().toString().trim();
		// Trimmed lengths from 4 to 30 inclusive pass the length tests (abc fails with 3);
		// CommonUtils.isName then checks the format.
		if (value.length() == 0) {
			showError(user_view, "用户名不能为空");
			return false;
		} else if (value.length() < 4) {
			showError(user_view, "用户名不能小于4位");
			return false;
		} else if (value.length() > 30) {
			showError(user_view, "用户名不能大于30位");
			return false;
		} else {
			if (!CommonUtils.isName(value)) {
				showError(user_view, "格式不正确,用户名不能小于4位且不能大于30位");
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查手机号码
	 *
	 * mobile_view
	 * return boolean
	 */
	public boolean isMobile(EditText mobile_view, int flag) {
		value = mobile_view.getText().toString().trim();
		if (value.length() == 0) {
			if (flag == 1) {
				showError(mobile_view, "手机号不能为空");
				return false;
			} else
				return true;
		} else if (!CommonUtils.isMobile(value)) {
			showError(mobile_view, "请填写正确的手机号");
			return false;
		}
		return true;
	}

	/**
	 * 检查座机号码
	 *
	 * mobile_view
	 * return boolean
	 */
	public boolean isTel(EditText mobile_view, int flag) {
		value = mobile_view.getText().toString().trim();
		if (value.length() == 0) {
			if (flag == 1) {
				showError(mobile_view, "座机号不能为空");
				return false;
			} else
				return true;
		} else if (!CommonUtils.isTel(value)) {
			showError(mobile_view, "请填写正确的座机号");
			return false;
		}
		return true;
	}

	/**
	 * 检查内容是否为空
	 *
	 * input_view
	 * tips
	 * return boolean
	 */
	public boolean isNull(TextView input_view, String tips) {
		value = input_view.getText().toString().trim();
		// Any text that is not blank after trimming passes; the tips string is shown as the error.
		if (value.length() < 1) {
			showError(input_view, tips);
			return false;
		}
		return true;
	}

	/**
	 * 检查内容是否为空
	 *
	 * input_view
	 * tips
	 * return boolean
	 */
	public boolean isNull(TextView input_view, int tips) {
		// The same test, except that tips is a string resource ID and goes to the int overload of
		// showError.
		value = input_view.getText().toString().trim();
		if (value.length() < 1) {
			showError(input_view, tips);
			return false;
		}
		return true;
	}

	public boolean isScore(RatingBar ratingBar) {
		float score = ratingBar.getRating();
		// Ratings below 1, such as 0.5, fail; this check shows its toast directly and does not
		// move focus.
		if (score < 1) {
			Toast.makeText(context, "请对此店铺进行评分(最低1分),谢谢", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 检查地址的完整性
	 *
	 * input_view
	 * tips
	 * return boolean
	 */
	public boolean isLocationNull(TextView input_view, String tips) {
		value = input_view.getText().toString().trim();
		// Hidden views always pass; a visible view fails only while it still shows the placeholder
		// 请选择.
		if (input_view.getVisibility() == View.VISIBLE) {
			if ("请选择".equals(value)) {
				showError(input_view, tips);
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查电子邮件地址的有效性
	 *
	 * mail_view
	 * return boolean
	 */
	public boolean isMail(EditText mail_view, int flag) {
		// The address is lowercased only for the isEmail test; value keeps the case as typed.
		value = mail_view.getText().toString().trim();
		if (value.length() == 0) {
			if (flag == 1) {
				showError(mail_view, "邮箱不能为空");
				return false;
			} else
				return true;
		} else if (!CommonUtils.isEmail(value.toLowerCase())) {
			showError(mail_view, "邮箱格式错误");
			return false;
		}
		return true;
	}

	/**
	 * 检查密码的有效性
	 *
	 * pass_view
	 * return boolean
	 */
	public boolean isPassWord(EditText pass_view) {
		value = pass_view.getText().toString().trim();
		// A trimmed length from 6 to 20 inclusive passes: 12345 fails and 123456 passes.
		if (value.length() == 0) {
			showError(pass_view, "密码不能为空");
			return false;
		} else if (value.length() < 6 || value.length() > 20) {
			showError(pass_view, "密码不能小于6位且不能大于20位");
			return false;
		}
		return true;
	}

	/**
	 * 检查两次输入的密码是否一致
	 *
	 * pass1_view
	 * pass2_view
	 * return boolean
	 */
	public boolean isPassWordCheck(EditText pass1_view, EditText pass2_view) {
		String value1 = pass1_view.getText().toString().trim();
		String value2 = pass2_view.getText().toString().trim();

		// Compares trimmed text only, so two blank fields match; emptiness is left to isPassWord.
		if (!value1.equals(value2)) {
			showError(pass2_view, "两次密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 焦点获得且输出提示
	 *
	 * view
	 * value
	 */
	private void showError(TextView view, int value) {
		// Being focusable in touch mode lets requestFocus succeed on touch screens, which moves
		// the cursor to the field that failed.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// The toast appears only when CommonUtils.getSDKVersion() is above GINGERBREAD; on older
		// versions only the focus moves.
		if (CommonUtils.getSDKVersion() > Build.VERSION_CODES.GINGERBREAD)
			Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 焦点获得且输出提示
	 *
	 * view
	 * value
	 */
	private void showError(TextView view, String value) {
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		if (CommonUtils.getSDKVersion() > Build.VERSION_CODES.GINGERBREAD)
			Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
	}

}
