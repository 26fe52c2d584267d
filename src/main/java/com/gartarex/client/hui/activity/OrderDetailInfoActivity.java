/*
 * Shows one order's details and lets the user pay for it or cancel it. onCreate reads "orderID"
 * from the intent, binds an adapter over opiidList, shows the loading dialog and starts
 * infoRunnable on a new thread. The two background runnables call ProductServiceJsonUtils and
 * report to handler by message code: 11000 or 11011 on success, 10003 or 10014 on failure. handler
 * then updates the views on the main thread. Result code IntentFlags_REFRESH is how this screen
 * tells its caller to reload.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.OrderInfoDomain;
import com.gartarex.client.hui.domain.OrderProductInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailInfoActivity extends Activity {
	private TextView title_textview, order_number_textview,
			product_num_textview, total_textview, transaction_time_textview;// 顶部导航的标题
	private ImageView left_imageview, pay_order_imageview,
			cancel_order_imageview;// 顶部导航的左边图片
	private LinearLayout cancel_pay_order_linearlayout;
	private ProgressDialog dialog;// loading提示框
	/**
	 * Read once from the "orderID" extra and passed unchanged to both service calls and to the pay
	 * screen as "oid"; it is null if the extra is absent.
	 */
	private String orderID;
	/**
	 * Written on the worker thread in infoRunnable and read on the main thread in handler case
	 * 11000 and in onBackPressed.
	 */
	private OrderInfoDomain oid;
	private ListView product_listview;
	/**
	 * Only the contents of this list change, never the list object, so the adapter built in
	 * onCreate keeps showing it.
	 */
	private List<OrderProductInfoItemDomain> opiidList = new ArrayList<OrderProductInfoItemDomain>();
	private CommonAdapter<OrderProductInfoItemDomain> opiidAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is still null when passed here; every later show and cancel uses the returned
		// dialog.
		dialog = CommonUtils.getLoading(this, dialog);// 初始化提示框
		orderID = this.getIntent().getStringExtra("orderID");
		// Must come before fillView, because findViewById finds nothing until the layout is set.
		setContentView(R.layout.order_detail);
		fillView();
		opiidAdapter = new CommonAdapter<OrderProductInfoItemDomain>(
				opiidList, OrderDetailInfoActivity.this,
				17);
		product_listview.setAdapter(opiidAdapter);
		// Shown before the worker starts; handler cancels it after whichever message comes back,
		// so it does not stay up on failure.
		dialog.show();
		new Thread(infoRunnable).start();
	}

	/**
	 * 初始化视图结构
	 */
	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		transaction_time_textview = (TextView) findViewById(R.order_detail.transaction_time_textview);
		order_number_textview = (TextView) findViewById(R.order_detail.order_number_textview);
		product_num_textview = (TextView) findViewById(R.order_detail.product_num_textview);
		total_textview = (TextView) findViewById(R.order_detail.total_textview);
		product_listview = (ListView) findViewById(R.order_detail.product_listview);
		cancel_pay_order_linearlayout = (LinearLayout) findViewById(R.order_detail.cancel_pay_order_linearlayout);
		pay_order_imageview = (ImageView) findViewById(R.order_detail.pay_order_imageview);
		cancel_order_imageview = (ImageView) findViewById(R.order_detail.cancel_order_imageview);
		left_imageview.setImageResource(R.drawable.return_icon);
		CommonUtils.setTtitle(title_textview, "订单详情");
		pay_order_imageview.setOnClickListener(onClickListener);
		cancel_order_imageview.setOnClickListener(onClickListener);
	}

	/** 初始化订单信息 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 11000 means the order loaded, 11011 means the cancel succeeded, and 10003 and 10014
			// carry the exception from a failed load or cancel in msg.obj.
			switch (msg.what) {
			case 11000: {
				transaction_time_textview.setText(CommonUtils.getStringToHtml(OrderDetailInfoActivity.this,
						R.string.mod_orders_date_textview, oid.getCreateTime()));
				order_number_textview.setText(CommonUtils.getStringToHtml(OrderDetailInfoActivity.this,
						R.string.mod_orders_no_textview, oid.getOrederCode()));
				product_num_textview.setText(CommonUtils.getStringToHtml(OrderDetailInfoActivity.this,
						R.string.mod_product_num_textview, oid.getTotalCount()));
				total_textview.setText(CommonUtils.getStringToHtml(OrderDetailInfoActivity.this,
						R.string.ao_total_textview, oid.getTotalAccount()));
				opiidAdapter.notifyDataSetChanged();
				// The pay and cancel buttons become visible only for pay type "1"; for any other
				// type they keep the visibility the layout gives them.
				if ("1".equals(oid.getPayType()))
					cancel_pay_order_linearlayout.setVisibility(View.VISIBLE);
			}
				break;
			case 11011:
				Toast.makeText(OrderDetailInfoActivity.this, "订单取消成功", Toast.LENGTH_SHORT).show();
				cancel_pay_order_linearlayout.setVisibility(View.GONE);
				break;
			case 10003:
				// Each error case passes the runnable that failed, so the dialog helper gets the
				// load or the cancel matching the code.
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, cancleRunnable, (Exception) msg.obj);
				break;
			}
			// Runs for every message, including codes no case handles.
			dialog.cancel();
			return false;
		}
	});

	/** 加载订单信息 */
	private Runnable infoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs off the main thread. A copy of opiidList is handed to the service call, and the
				// adapter is told of changes only later, on the main thread, through message
				// 11000, right after opiidList takes the copy there.
				final List<OrderProductInfoItemDomain> page = new ArrayList<OrderProductInfoItemDomain>(opiidList);
				// Gets the uid, the order id and the copy made above; the returned order becomes
				// oid.
				oid = ProductServiceJsonUtils.GetOrderInfo(FiledMark.INFO_COMMON_UID,
						orderID, page);
				CommonUtils.postList(handler, opiidList, page);
				// Reached only if both calls above return normally; any exception goes to 10003
				// with the exception as obj, and oid then keeps its earlier value.
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	/** 取消订单 */
	private Runnable cancleRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Sends the literal state "1" for this order; 11011 is posted only if the call
				// returns without throwing.
				ProductServiceJsonUtils.ChangeOrderState(FiledMark.INFO_COMMON_UID,
						orderID, "1");
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	/**
	 * 按钮监听事件
	 */
	private android.view.View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the pay and cancel images get this listener, so every click that is not on the
			// pay image is a cancel.
			if (v.getId() == pay_order_imageview.getId()) {
				Intent intent = new Intent(OrderDetailInfoActivity.this, PayOrderActivity.class);
				intent.putExtra("oid", orderID);
				intent.putExtra("mark", 1);
				// Adds this activity to the static set shared through FiledMark.
				FiledMark.activityHashSet.add(OrderDetailInfoActivity.this);
				// The pay screen finishes this one once loaded; OrderList then reloads its unpaid list.
				setResult(FiledMark.IntentFlags_REFRESH);
				startActivity(intent);
			} else {
				new AlertDialog.Builder(OrderDetailInfoActivity.this).setTitle("提示").setMessage("您确定取消订单吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogView, int which) {
								// Here dialog is the ProgressDialog field, because this parameter
								// is named dialogView; in the negative button below, the parameter
								// named dialog hides the field and is not used.
								dialog.show();
								new Thread(cancleRunnable).start();
							}
						}).setNegativeButton("点错了", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		}
	};

	/**
	 * 按键监听事件
	 */
	@Override
	public void onBackPressed() {
		// Result IntentFlags_REFRESH is the code OrderList checks in onActivityResult before reloading its
		// unpaid list. The result is set only for a pay type "1" order whose
		// buttons are hidden, which in this class happens after a successful cancel (11011). oid
		// stays null until the first load finishes.
		if (oid != null && "1".equals(oid.getPayType())
				&& View.GONE == cancel_pay_order_linearlayout.getVisibility()) {
			this.setResult(FiledMark.IntentFlags_REFRESH);
		}
		// Runs whether or not a result was set.
		finish();
	}
}
