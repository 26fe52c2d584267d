/*
 * Turns exceptions from background work into feedback for the user on Android. selectErrorDialog
 * checks the exception type and takes one of two paths. Network-style failures get a modal retry
 * dialog through errorDialog. A ServerFailedException instead has its numeric code passed to
 * checkException, which shows a toast or a re-login prompt. errorDialog gets its button listeners
 * from dialogSelect, chosen by one of three private flags. A retry shows the caller's
 * ProgressDialog again and reruns the caller's Runnable on a new thread. Dialogs and toasts are
 * built with the ProgressDialog's context, so calls belong on the UI thread.
 */
package com.gartarex.client.hui.common.exception;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.gartarex.client.hui.activity.LoginActivity;
import com.gartarex.client.hui.common.FiledMark;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 异常弹出框
 *
 */
public class ExceptionUtils {
	
	/**
	 * These select listener behaviour, not server codes; at 1001-1003 they sit apart from the
	 * 0-316 range of ServerFlag values carried by ServerFailedException.
	 */
	private static final int FLAG_IOException = 1001;
	private static final int FLAG_SERVER_EXCEPTION = 1002;
	private static final int FLAG_UNKNOWHOST_EXCEPTION = 1003;

	
	/**
	 * 
	 * @param loaddialog  异常捕获的进度条框
	 * @param runnable 重试的方法
	 * @param title 提示框标题
	 * @param msg 提示框信息
	 * @param pos  确定按钮上的文字
	 * @param neg  取消按钮上的文字
	 * @param FLAG 按钮点击处理的类型
	 */
	public static void errorDialog(final ProgressDialog loaddialog,
			final Runnable runnable, String title, String msg, String pos,
			String neg,final int FLAG) {
		// The ProgressDialog supplies the context, so it must belong to a live activity.
		// setCancelable(false) blocks the back key, which leaves the two buttons as the only way
		// out. Each button gets its own listener from dialogSelect, and the listener tells the
		// buttons apart by the which argument. If FLAG matches none of the three flags, both
		// listeners are null and the buttons only dismiss the alert.
		new AlertDialog.Builder(loaddialog.getContext()).setTitle(title).setMessage(msg)
				.setPositiveButton(pos, dialogSelect(FLAG,loaddialog,runnable))
				.setNegativeButton(neg,dialogSelect(FLAG,loaddialog,runnable)).setCancelable(false).create().show();
	}
	
	/**
	 * Returns null when flag is not one of the three FLAG_ constants.
	 */
	private static DialogInterface.OnClickListener dialogSelect(int flag,final ProgressDialog loaddialog,final Runnable runnable){
		DialogInterface.OnClickListener onClickListener = null;
		switch (flag) {
		case FLAG_IOException:
			onClickListener = new DialogInterface.OnClickListener() {//IO异常弹框
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the retry button retries; the cancel button just dismisses the alert.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// The progress indicator is shown again before the work restarts. The
						// Runnable then runs on a fresh background thread, so any UI updates it
						// makes have to be posted back to the main thread.
						loaddialog.show();
						System.gc();
						new Thread(runnable).start();
					}
				}
			};
			break;
		// Uses the same retry path as the IO case, but here the negative button ends the whole
		// process.
		case FLAG_SERVER_EXCEPTION:	
			onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							loaddialog.show();
							System.gc();
							new Thread(runnable).start();
						} else {
							// System.exit(0) terminates the app process, not just this screen.
							System.exit(0);
						}
					}
			};
			break;
		// Behaves like FLAG_IOException: the positive button retries and the negative button only
		// dismisses.
		case FLAG_UNKNOWHOST_EXCEPTION:
			onClickListener =    new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						loaddialog.show();
						System.gc();
						new Thread(runnable).start();
					}
				}
			};
		}
		
		return onClickListener;
	}
	
	/**
	 * Callers use this when they catch an exception while the ProgressDialog is up. It neither
	 * dismisses that dialog nor rethrows, and every branch prints the stack trace. Branches are
	 * tested top to bottom, so the first matching type wins.
	 */
	public static void selectErrorDialog(final ProgressDialog loaddialog,
			final Runnable runnable, Exception exception) {
		if (exception instanceof IOException) {
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_IOException);
			exception.printStackTrace();
		} else if (exception instanceof ServerFailedException) {	//服务器端异常
			System.out.println("错误代码解析");
			// The exception's flag, parsed from its message, picks the feedback; the String that
			// checkException returns is not used here.
			checkException(((ServerFailedException)exception).getFlag(), loaddialog, runnable, exception);
			exception.printStackTrace() ;
		} else if(exception instanceof ClassCastException)
		{
			// ClassCastException extends RuntimeException, but this branch comes first. So it gets
			// FLAG_SERVER_EXCEPTION, where cancel exits the app, rather than the
			// FLAG_UNKNOWHOST_EXCEPTION used by the RuntimeException branch below.
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_SERVER_EXCEPTION);
			exception.printStackTrace() ;
		}else if(exception instanceof UnknownHostException) {
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_UNKNOWHOST_EXCEPTION);
			exception.printStackTrace();
		} else if(exception instanceof JSONException) { //JSON数据解析错误
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_UNKNOWHOST_EXCEPTION);
			exception.printStackTrace();
		}else if(exception instanceof RuntimeException) {
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_UNKNOWHOST_EXCEPTION);
			exception.printStackTrace();
		}else if(exception instanceof SocketTimeoutException) {
			ExceptionUtils.errorDialog(loaddialog, runnable, "提示",
					"您当前的网络情况不佳,请稍候再次尝试", "重试", "取消",FLAG_UNKNOWHOST_EXCEPTION);
			exception.printStackTrace();
		} else {
			// Types not matched above get no dialog, toast or retry offer; they are only logged.
			System.out.println("其他的异常。待处理");
			exception.printStackTrace();
		}
	}
	
	/**
	 * Codes with no case, such as ServerFlag.Null (0) or any number outside ServerFlag, pass
	 * through the switch and show nothing.
	 */
	private static String checkException(final int flag ,final ProgressDialog dialog ,Runnable runnable,Exception exception) {
		String ret = null;
		switch (flag) {
		// Success shows nothing.
		case ServerFlag.Success:
			break;
		// Only this code does more than show a message. It resets the shared login fields in
		// FiledMark before prompting, so other code sees them cleared even if the prompt is never
		// answered.
		case ServerFlag.AuthCodeError:
			FiledMark.INFO_COMMON_UID = "0";
			FiledMark.INFO_AUTHCODE = "";
			FiledMark.INFO_USER = null;
			// The prompt cannot be cancelled. Its single button opens LoginActivity from the
			// ProgressDialog's context, and this code does not finish the current screen.
			new AlertDialog.Builder(dialog.getContext()).setTitle("提示")
			.setMessage("您的登录已失效,请重新登录")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					Intent intent = new Intent(dialog.getContext(), LoginActivity.class);
					dialog.getContext().startActivity(intent);              
				}
			}).setCancelable(false).create().show();
			break;
		case ServerFlag.AppKeyError:
			// Every case from here on shows one short toast with the code's message and nothing
			// else; no retry is offered for server codes.
			Toast.makeText(dialog.getContext(), "App码错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.KeyError:
			Toast.makeText(dialog.getContext(), "加密结果错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.TimeOut:
			Toast.makeText(dialog.getContext(), "超时", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.ServerError:
			Toast.makeText(dialog.getContext(), "内部错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.ParameterError :
			Toast.makeText(dialog.getContext(), "参数错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserNotExist:
			Toast.makeText(dialog.getContext(), "用户不存在", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserPassWordError:
			Toast.makeText(dialog.getContext(), "密码错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserMobileUsed:
			Toast.makeText(dialog.getContext(), "手机号被占用", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserMobileAuthCodeError:
			Toast.makeText(dialog.getContext(), "手机验证码错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserUserNameExist:
			Toast.makeText(dialog.getContext(), "用户昵称被占用", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CardNoError:
			Toast.makeText(dialog.getContext(), "卡号错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CardPassError:
			Toast.makeText(dialog.getContext(), "卡密错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CardHasBind:
			Toast.makeText(dialog.getContext(), "卡已绑定", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CardStateError:
			Toast.makeText(dialog.getContext(), "卡状态错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CardTypeError:
			Toast.makeText(dialog.getContext(), "卡类型错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserEmailUsed:
			Toast.makeText(dialog.getContext(), "邮箱被占用", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserPayPassError:
			Toast.makeText(dialog.getContext(), "支付密码错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserPayPassEmpty:
			Toast.makeText(dialog.getContext(), "未设置支付密码", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserMobileEmpty:
			Toast.makeText(dialog.getContext(), "用户手机号为空", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserEmailEmpty:
			Toast.makeText(dialog.getContext(), "用户邮箱为空", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CreateOrderError:
			Toast.makeText(dialog.getContext(), "生成订单失败", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.ChangeOrderStateError:
			Toast.makeText(dialog.getContext(), "修改订单状态失败", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.FreeCouponTypeError:
			Toast.makeText(dialog.getContext(), "优惠券类型错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.PurchaseCountError:
			Toast.makeText(dialog.getContext(), "数量有误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.PurchaseOverdue:
			Toast.makeText(dialog.getContext(), "购买过期", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.PerchaserStatusError:
			Toast.makeText(dialog.getContext(), "产品状态错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.SoldOut:
			Toast.makeText(dialog.getContext(), "已卖光", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.ShopNotExist:
			Toast.makeText(dialog.getContext(), "店铺不存在", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.MobileError:
			Toast.makeText(dialog.getContext(), "手机号错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponNotExist:
			Toast.makeText(dialog.getContext(), "未找到该优惠券", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponIsNotStartSale:
			Toast.makeText(dialog.getContext(), "该优惠券尚未开售", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponIsEndSale:
			Toast.makeText(dialog.getContext(), "该优惠券已停止售卖", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponIsSaleOut:
			Toast.makeText(dialog.getContext(), "该优惠券已售完", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponCountIsNotEnough:
			Toast.makeText(dialog.getContext(), "该优惠券剩余数量不足", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponBuyCountTooMuch:
			Toast.makeText(dialog.getContext(), "您已达到该优惠券的单次最大限购数量", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponUserHaveTooMuch:
			Toast.makeText(dialog.getContext(), "您已达到该优惠券的最大限购数量", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponHaveNotUsed:
			Toast.makeText(dialog.getContext(), "请用完该优惠券后再来领取或购买", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponCanBuy:
			// CouponCanBuy goes down the same path as the errors, so a ServerFailedException
			// carrying 312 still shows this toast.
			Toast.makeText(dialog.getContext(), "可以购买该优惠券", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponTypeError:
			Toast.makeText(dialog.getContext(), "优惠券类型不正确,不能领取该类型优惠券", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.CouponInNotBuyStatus:
			Toast.makeText(dialog.getContext(), "该优惠券不可购买", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserNameError:
			Toast.makeText(dialog.getContext(), "用户名由4-30位汉字 字母 数字 下划线组成", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.EmailError:
			Toast.makeText(dialog.getContext(), "邮箱格式错误", Toast.LENGTH_SHORT).show();
			break;
		case ServerFlag.UserMobileNoRegister :
			Toast.makeText(dialog.getContext(), "此手机号尚未注册", Toast.LENGTH_SHORT).show();
			break;
		}
		// ret is never reassigned, so callers get null whichever case ran.
		return ret;
	}
    
}
