/*
 * Shows the current order for confirmation and then creates it on the server. onCreate shows a
 * loading dialog and runs infoRunnable on a worker thread, which fills coiidList through
 * ProductServiceJsonUtils.ConfirmOrder and posts 11000, so the handler can bind the expandable
 * list and show the totals. Tapping the confirm image runs addOrderRunnable, which stores the
 * server's reply in result and posts 11011; the handler splits that reply and either shows an
 * error dialog, a toast, or opens PayOrderActivity. Worker failures come back as 10003 or 10014
 * together with the runnable that failed.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CheckOrderExpandableListAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.ConfirmOrderInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderActivity extends Activity {

	private ExpandableListView yet_pay_order_expandablelistview;

	private ImageView affirm_order_imageview;

	private TextView purchase_num_textview, total_textview;

	private List<ConfirmOrderInfoItemDomain> coiidList = new ArrayList<ConfirmOrderInfoItemDomain>();

	private Activity parent;

	private ProgressDialog dialog;

	private String result;

	private TextView title_textview, right_textview;

	private ImageView left_imageview;

	private CheckOrderExpandableListAdapter orderAdapter;

	/**
	 * Created while the activity is being built, so this Handler is bound to the main thread's
	 * Looper and every case may touch views. Returning false lets the Handler's own handleMessage
	 * run afterwards as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 11000: {
				// Totals come from the first item only, so ConfirmOrder must have put at least one
				// entry in coiidList; an empty one (a cart emptied meanwhile) shows no group and no totals.
				orderAdapter = new CheckOrderExpandableListAdapter(coiidList,
						CheckOrderActivity.this);
				yet_pay_order_expandablelistview.setAdapter(orderAdapter);
				yet_pay_order_expandablelistview.setGroupIndicator(null);
				if (coiidList.isEmpty())
					break;
				yet_pay_order_expandablelistview.expandGroup(0);
				purchase_num_textview.setText(CommonUtils.getStringToHtml(
						parent, R.string.ao_purchase_num_textview,
						coiidList.get(0).getTotalCount()));
				total_textview.setText(CommonUtils.getStringToHtml(parent,
						R.string.ao_total_textview, coiidList.get(0)
								.getTotallAmount()));
				break;
			}
			// Handles the CreateOrder reply held in result, split on "~". For example, "~123"
			// splits into ["", "123"]: the first part is empty, so the success branch runs with
			// str[1] equal to "123".
			case 11011: {
				// the first part is an error message, empty on success
				String str[] = result.split("~");
				if (!"".equals(str[0])) {
					new AlertDialog.Builder(CheckOrderActivity.this)
							.setTitle("提示")
							.setMessage(
									"订单确认失败,原因:" + str[0])
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The dialog cannot be cancelled, so OK is the only
											// way out, and it leaves this screen.
											onBackPressed();
										}
									}).setCancelable(false).create().show();
				} else {
					// A second part of "0" means no order to pay, so the toast is shown and the
					// user stays here. Any other value opens the payment screen and receives the
					// whole split array under "results".
					if (!"0".equals(str[1])) {
						// Broadcasts BR_UPDATE_NUM with num 0 before the payment screen opens.
						Intent br = new Intent();
						br.setAction(FiledMark.BR_UPDATE_NUM);
						br.putExtra("num", 0);
						sendBroadcast(br);
						Intent intent = new Intent(CheckOrderActivity.this,
								PayOrderActivity.class);
						intent.putExtra("results", str);
						// Records this activity in the shared FiledMark.activityHashSet before the
						// next screen starts.
						FiledMark.activityHashSet.add(CheckOrderActivity.this);
						startActivity(intent);
					} else {
						Toast.makeText(
								CheckOrderActivity.this,
								CommonUtils.getStringFormat(parent,
										R.string.ao_order_error_toast, str[0]),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// Errors from either worker go to ExceptionUtils.selectErrorDialog along with the
			// runnable that failed: infoRunnable for loading, addOrderRunnable for creating the
			// order.
			case 10003: {
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable,
						(Exception) msg.obj);
				break;
			}
			case 10014: {
				ExceptionUtils.selectErrorDialog(dialog, addOrderRunnable,
						(Exception) msg.obj);
				break;
			}
			}
			// Runs after every case, including the early break on an empty list, so the loading
			// dialog shown before each worker thread is always closed here.
			dialog.cancel();
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = this;
		// dialog is still null on a fresh create, so getLoading gets nothing to reuse.
		dialog = CommonUtils.getLoading(parent, dialog);
		setContentView(R.layout.affirm_order);
		fillView();
		// The views are looked up in fillView before the worker starts, because the 11000 reply
		// writes to them.
		dialog.show();
		new Thread(infoRunnable).start();
	}

	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		purchase_num_textview = (TextView) findViewById(R.affirm_order.purchase_num_textview);
		total_textview = (TextView) findViewById(R.affirm_order.total_textview);
		affirm_order_imageview = (ImageView) findViewById(R.affirm_order.affirm_order_imageview);
		yet_pay_order_expandablelistview = (ExpandableListView) findViewById(R.affirm_order.yet_pay_order_expandablelistview);
		CommonUtils.setTtitle(title_textview, R.string.ao_title_textview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
		affirm_order_imageview.setOnClickListener(onClickListener);
	}

	private Runnable infoRunnable = new Runnable() {
		public void run() {
			try {
				ProductServiceJsonUtils.ConfirmOrder(FiledMark.INFO_COMMON_UID,
						coiidList);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	private Runnable addOrderRunnable = new Runnable() {
		public void run() {
			try {
				result = ProductServiceJsonUtils
						.CreateOrder(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	/**
	 * Shared by the back arrow and the confirm image. Any view other than the confirm image counts
	 * as back.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == affirm_order_imageview.getId()) {
				// Shown before the worker starts; the 11011 or 10014 reply closes it through
				// dialog.cancel in the handler.
				dialog.show();
				new Thread(addOrderRunnable).start();
			} else {
				onBackPressed();
			}
		}
	};

}
