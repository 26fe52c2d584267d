/*
 * Shows an order's number, total and the user's balance, then pays it with the account balance,
 * Alipay, or both. onCreate starts infoRunnable on a worker thread, which refreshes user info and,
 * when mark is 1, fetches the order fields itself, then posts 11000 so the handler fills the
 * views. Tapping the pay image calls allPay, whose worker records a transfer log and posts 11011;
 * the handler then either launches Alipay through aliPay or, when nothing remains to pay, shows
 * the paid dialog directly. Alipay's reply comes back to the same handler as message 1, and worker
 * failures come back as 10003 or 10014 with the exception attached.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.alipay.AliPayUtils;
import com.gartarex.client.hui.alipay.BaseHelper;
import com.gartarex.client.hui.alipay.MobileSecurePayHelper;
import com.gartarex.client.hui.alipay.MobileSecurePayer;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.net.URLEncoder;

/**
 * 订单支付
 *
 * 对应显示页面：pay_order
 * 
 */
public class PayOrderActivity extends Activity {
	private LinearLayout pay_method_linearlayout, balance_pay_linearlayout;
	private TextView title_textview, right_textview, order_number_textview, pay_total_money_textview;
	private TextView pay_method_textview, current_account_textview, available_balance_textview,
			balance_pay_textview, still_need_to_pay_textview;
	private ImageView left_imageview, payment_imageview;
	private EditText pay_password_edittext;
	private CheckBox open_close_checkbox;
	/**
	 * accountBalance and orderTotal are set only when message 11000 renders a confirmed order;
	 * payTotal is set only when the balance checkbox is ticked.
	 */
	private Double accountBalance, payTotal, orderTotal;
	private AlertDialog.Builder paidDialogBuilder;
	private String[] payModeNames = {"支付宝"}, payModeValues = {"1"};
	/**
	 * isBalance is 1 while the balance checkbox is ticked and 0 otherwise, and it is sent with the
	 * transfer log; mark tells where the order data came from and how the paid dialog leaves the
	 * screen.
	 */
	private int payPosition = 0, isBalance = 0, mark;
	private String payAmount, oid, transferKey;
	/**
	 * results holds the order fields by position: [0] is an error text that is empty when the
	 * order was confirmed, [1] the order number, [2] the total to pay.
	 */
	private String[] results;
	/**
	 * dialog is the loading indicator for the worker threads; mProgress is the separate paying
	 * indicator kept while Alipay runs.
	 */
	private ProgressDialog dialog, mProgress = null;// 加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏输入法

		dialog = CommonUtils.getLoading(PayOrderActivity.this, dialog);// 加载

		// With mark 0 the caller supplies the order fields; any other value supplies only an order
		// id, and infoRunnable fetches the fields only when mark is 1.
		mark = this.getIntent().getIntExtra("mark", 0);// 获取标识
		if (mark == 0) {// 标识为0时直接获取传入的订单数据
			results = this.getIntent().getStringArrayExtra("results");
		} else {// 否则获取订单id
			oid = this.getIntent().getStringExtra("oid");
		}

		setContentView(R.layout.pay_order);// 视图变为pay_order

		fillView();// 初始化组件

		// The loading dialog stays up until the handler gets 11000 or 10003, and every handled
		// message ends by cancelling it.
		dialog.show();// 显示加载

		new Thread(infoRunnable).start();// 开启获取信息线程
	}

	/**
	 * 初始化组件
	 */
	private void fillView() {

		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);

		pay_password_edittext = (EditText) findViewById(R.pay_order.pay_password_edittext);
		order_number_textview = (TextView) findViewById(R.pay_order.order_number_textview);
		pay_total_money_textview = (TextView) findViewById(R.pay_order.pay_total_money_textview);
		current_account_textview = (TextView) findViewById(R.pay_order.current_account_textview);
		available_balance_textview = (TextView) findViewById(R.pay_order.available_balance_textview);
		balance_pay_textview = (TextView) findViewById(R.pay_order.balance_pay_textview);
		still_need_to_pay_textview = (TextView) findViewById(R.pay_order.still_need_to_pay_textview);
		pay_method_textview = (TextView) findViewById(R.pay_order.pay_method_textview);
		open_close_checkbox = (CheckBox) findViewById(R.pay_order.open_close_checkbox);
		balance_pay_linearlayout = (LinearLayout) findViewById(R.pay_order.balance_pay_linearlayout);
		pay_method_linearlayout = (LinearLayout) findViewById(R.pay_order.pay_method_linearlayout);
		payment_imageview = (ImageView) findViewById(R.pay_order.payment_imageview);

		CommonUtils.setTtitle(title_textview, "订单支付");
		left_imageview.setImageResource(R.drawable.return_icon);// 设置左上角图标

		open_close_checkbox.setOnCheckedChangeListener(onCheckedChangeListener);// 设置选框变化监听事件
		pay_method_linearlayout.setOnClickListener(onClickListener);// 设置支付方式点击事件
		payment_imageview.setOnClickListener(onClickListener);// 设置支付点击事件

		// payPosition starts at 0, so the first and only pay mode is shown until the chooser
		// dialog changes it.
		pay_method_textview.setText(payModeNames[payPosition]);// 设置支付方式
	}

	/**
	 * 确定支付
	 * 
	 * @param payAmount
	 */
	public void allPay(String payAmount) {
		// payAmount is kept in a field because the 11011 branch of the handler reads it after the
		// worker thread finishes.
		this.payAmount = payAmount;
		dialog.show();
		new Thread(payTransferLogInfoRunnable).start();// 开启添加支付转账记录线程
	}

	/**
	 * 支付宝支付
	 *
	 * @param payAmount
	 */
	private void aliPay(String payAmount) {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		// When detectMobile_sp reports false nothing else happens here, so no payment starts and
		// no message is posted.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist) {
			String orderInfo = AliPayUtils.getOrderInfo(transferKey, payAmount, results[1]);// 获取订单信息
			String signType = AliPayUtils.getSignType();// 获取签名方式
			String strsign = AliPayUtils.sign(signType, orderInfo);// 签名

			strsign = URLEncoder.encode(strsign);
			// The request is the order info, then the URL-encoded signature in quotes, then the
			// sign-type pair, all joined with &.
			String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + AliPayUtils.getSignType();

			try {
				MobileSecurePayer msp = new MobileSecurePayer();// 创建手机安全支付器
				// The payer reports back through handler with what = 1; the paying indicator is
				// shown only when the launch returned true.
				boolean bRet = msp.pay(info, handler, 1, this);// 启动调用支付宝线程
				if (bRet) {
					closeProgress();
					mProgress = BaseHelper.showProgress(this, null, "正在支付", false, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 关闭加载
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// paidDialogBuilder is set only after a payment succeeded, so a non-null builder means the
		// order is paid and the caller is told to refresh.
		if (paidDialogBuilder == null) {
			super.onBackPressed();
		} else {
			paidDialogBuilder.create().cancel();
			// A showing dialog takes the back key itself, so here the paid dialog is closed: leave as its 确定 does.
			setResult(FiledMark.IntentFlags_REFRESH);
			super.onBackPressed();
		}
	}

	/**
	 * 处理线程及支付结果消息
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10003: {
					// The failed runnable is handed over together with the exception it threw.
					ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);// 异常提示
				}
				break;
				case 10014: {
					ExceptionUtils.selectErrorDialog(dialog, payTransferLogInfoRunnable, (Exception) msg.obj);// 异常提示
				}
				break;
				case 11011: {
					if (open_close_checkbox.isChecked()) {// 选中是余额消费
						// payAmount is "0" only when the balance covers the whole order, as chosen
						// in the pay click listener.
						if (!"0".equals(payAmount)) {// 若是"0"不需要走支付宝流程
							aliPay(payAmount);// 支付宝支付
						} else {// 为"0"时
							paidDialogBuilder = new AlertDialog.Builder(PayOrderActivity.this).setTitle("提示")
									.setMessage("支付成功" + "\n" + "系统正在确认订单信息,您也可以从'我的钢镚'中追查订单进度！")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										Intent intent = new Intent();

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Modes 0 and 2 just finish, while 1 sets the refresh
											// result first; in every case the activities gathered
											// in activityHashSet are then cleared.
											switch (mark) {
												case 0:
													finish();// 销毁当前视图
													break;
												case 1:
													setResult(FiledMark.IntentFlags_REFRESH);// 通知上一个视图刷新数据
													finish();// 销毁当前视图
													break;
												case 2:
													intent.putExtra("result", 1);
													finish();// 销毁当前视图
													break;
											}
											CommonUtils.clearActivitySet(FiledMark.activityHashSet.toArray());
										}
									});
							paidDialogBuilder.show();
							Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						}
					} else {// 默认支付宝消费
						aliPay(payAmount);// 支付宝支付
					}
				}
				break;
				case 1: {
					String strRet = (String) msg.obj;
					closeProgress();// 关闭加载框

					// For a reply containing resultStatus={9000};memo=, iresultStart moves 14
					// characters past the start of the match and the substring up to };memo= is
					// "9000".
					String strstart = "resultStatus={";
					int iresultStart = strRet.indexOf(strstart);
					iresultStart += strstart.length();

					int iresultEnd = strRet.indexOf("};memo=");

					String result = strRet.substring(iresultStart, iresultEnd);

					// Success shows the same dialog as the zero-amount path under 11011; any other
					// status only shows a failure toast.
					if ("9000".equals(result)) {// 支付成功
						paidDialogBuilder = new AlertDialog.Builder(PayOrderActivity.this).setTitle("提示")
								.setMessage("支付成功" + "\n" + "系统正在确认订单信息,您也可以从'我的钢镚'中追查订单进度！")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									Intent intent = new Intent();

									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (mark) {
											case 0:
												finish();// 销毁当前视图
												break;
											case 1:
												setResult(FiledMark.IntentFlags_REFRESH);// 通知上一个视图刷新数据
												finish();// 销毁当前视图
												break;
											case 2:
												intent.putExtra("result", 1);
												finish();// 销毁当前视图
												break;
										}
										CommonUtils.clearActivitySet(FiledMark.activityHashSet.toArray());
									}
								});
						paidDialogBuilder.show();
						Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				// 继续执行订单信息显示
				case 11000:// 确认订单
				{
					// Message 1 has no break, so after a payment reply this block also runs and
					// renders the order again from results.
					if (!"".equals(results[0])) {// 若不为空确认订单失败
						new AlertDialog.Builder(PayOrderActivity.this).setTitle("提示")
								.setMessage("订单确认失败,原因:" + results[0]).setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int which) {
										onBackPressed();
									}
								}).setCancelable(false).create().show();
					} else {
						order_number_textview.setText(results[1]);// 订单号
						pay_total_money_textview.setText("￥" + results[2]);// 需支付的总金额
						current_account_textview.setText(FiledMark.INFO_USER.getUserName() + "("
								+ CommonUtils.mobileReplace(FiledMark.INFO_USER.getMobile()) + ")");// 当前账户
						available_balance_textview.setText("￥" + FiledMark.INFO_USER.getBalance());// 可用余额
						balance_pay_textview.setText("可用余额:￥" + FiledMark.INFO_USER.getBalance());// 可用余额
						// These two values feed the remaining-amount calculation in
						// onCheckedChanged.
						accountBalance = Double.valueOf(FiledMark.INFO_USER.getBalance());
						orderTotal = Double.valueOf(results[2]);
						// The collected activities are cleared only once the order is confirmed; a
						// failed confirmation instead asks the user to go back.
						CommonUtils.clearActivitySet(FiledMark.activityHashSet.toArray());
					}
				}
				break;
			}
			dialog.cancel();// 取消加载
			return false;
		}
	});

	/**
	 * 添加支付转账记录
	 */
	private Runnable payTransferLogInfoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The returned key is what aliPay later passes to getOrderInfo; the order number,
				// isBalance and the password text are sent with it.
				transferKey = ProductServiceJsonUtils.AddOrderPayTransferLogInfo(FiledMark.INFO_COMMON_UID,
						results[1], isBalance, CommonUtils.getEditTextValue(pay_password_edittext));
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));// 抛出异常
					}
		}};

	/**
	 * 获取信息
	 */
	private Runnable infoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);// 获取用户信息
				// For mark 0 results already came from the intent; for mark 1 they are replaced by
				// the server reply split on ~.
				if (mark == 1) {
					results = ProductServiceJsonUtils.OrderPay(FiledMark.INFO_COMMON_UID, oid).split("~");// 确认订单
				}
				handler.sendEmptyMessage(11000);// 确认订单
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));// 抛出异常
					}
		}};

	/**
	 * 状态改变事件
	 */
	private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {// 选中时使用余额付款
				isBalance = 1;
				// With an order total of 100 and a balance of 30, payTotal is 70 and both layouts
				// are shown; with a balance of 120 it is -20 and the pay method layout is hidden.
				payTotal = orderTotal - accountBalance;// 计算还需支付的金额
				still_need_to_pay_textview.setText("还需支付:￥" + CommonUtils.getDoubleRound(payTotal));

				if (payTotal > 0) {// 还需支付金额>0时
					balance_pay_linearlayout.setVisibility(View.VISIBLE);// 显示可用余额布局
					pay_method_linearlayout.setVisibility(View.VISIBLE);// 显示支付方式布局
				} else {// 还需支付金额<=0时
					pay_method_linearlayout.setVisibility(View.GONE);// 隐藏支付方式布局
				}
			} else {
				isBalance = 0;
				balance_pay_linearlayout.setVisibility(View.GONE);// 隐藏可用余额布局
				pay_method_linearlayout.setVisibility(View.VISIBLE);// 显示支付方式布局
			}
		}

	};

	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == payment_imageview.getId()) {
				if (open_close_checkbox.isChecked()) {// 使用余额支付
					// With the balance ticked, the rounded remainder is paid, e.g. 70 from the
					// example above; a remainder of zero or less sends "0", which the handler
					// treats as already paid.
					if (payTotal > 0) {
						allPay(CommonUtils.getDoubleRound(payTotal));
					} else {// 余额足够支付时，不走支付宝
						allPay("0");
					}
				} else {// 全额使用支付宝支付
					// Without the balance, the full total from results[2] is charged.
					allPay(results[2]);
				}
			} else {// 支付方式点击事件
				new AlertDialog.Builder(PayOrderActivity.this).setTitle("请选择支付方式")
						.setSingleChoiceItems(payModeNames, payPosition, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogview, int whichButton) {
								// whichButton is the index of the chosen item in payModeNames.
								payPosition = whichButton;
								pay_method_textview.setText(payModeNames[payPosition]);
								dialogview.cancel();
							}
						}).create().show();
			}
		}
	};

	/**
	 * 对话框取消时模拟返回键
	 */
	public static class AlixOnCancelListener implements android.content.DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
