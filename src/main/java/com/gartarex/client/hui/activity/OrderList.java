/*
 * Lists the user's orders on two tabs, unpaid (orderType "1") and paid ("2"), fetching pageSize
 * rows per request. One list, oiidList, backs both adapters and is shown in order_listview. A tab
 * click clears the list, resets paging and reloads, and the "next page" footer raises currentPage
 * and reloads. listRunnable fetches on a worker thread and posts 11000 for page 1 or 12000 for
 * later pages. handler then rebinds or refreshes the list and adds or removes the footer. Detail
 * and pay screens are started for a result, and IntentFlags_REFRESH reloads the unpaid tab from
 * page 1.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@SuppressLint({ "ResourceAsColor", "ResourceAsColor", "ResourceAsColor",
		"ResourceAsColor" })
public class OrderList extends Activity {
	private TextView title_textview, wait_pay_order_textview,
			yet_pay_order_textview;// 顶部导航的标题
	private ImageView left_imageview, left_triangle_imageview,
			right_triangle_imageview;// 顶部导航的左边图片
	private ProgressDialog dialog;// loading提示框
	private TextView right_textview;// 顶部导航的右边文字
	private ListView order_listview, payorder_listview;// 订单列表子选项
	Intent intent;// 信息传递
	// Row index read from a clicked cell view's tag.
	private int position;
	OrderInfoItemDomain oiid;
	// currentPage counts from 1, and currentCount starts at one page (10) and grows by pageSize
	// per later page. pageCount is the ceiling of totalCount/pageSize: for 23 orders, (23+9)/10 =
	// 3.
	private int currentPage = 1, pageSize = 10, totalCount, currentCount = 10,
			pageCount = 0;
	private String orderType = "1";// 订单类型，未支付：1，已支付：2
	private CommonAdapter<OrderInfoItemDomain> withoutPaymentAdapter,
			paymentAdapter;// 订单列表
	// Both adapters wrap this same list, so clearing it empties whichever adapter is bound.
	private List<OrderInfoItemDomain> oiidList = new ArrayList<OrderInfoItemDomain>();// 订单集合
	private TextView nextPage;// 下一页按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Footer view, added to and removed from order_listview only; clicking it loads the next
		// page.
		nextPage = (TextView) LinearLayout.inflate(this,
				R.layout.list_loading_indicator, null);
		dialog = CommonUtils.getLoading(this, dialog);// 初始化提示框
		setContentView(R.layout.my_order);
		fillView();
		// Both adapters get oiidList and onClickListener, so buttons inside cells reach the switch
		// in onClickListener.
		withoutPaymentAdapter = new CommonAdapter<OrderInfoItemDomain>(
				oiidList, OrderList.this,
				8, onClickListener);
		paymentAdapter = new CommonAdapter<OrderInfoItemDomain>(
				oiidList, OrderList.this, 9,
				onClickListener);
		dialog.show();
		new Thread(listRunnable).start();
		// currentPage is raised before the thread starts, so listRunnable requests the new page
		// and later posts 12000.
		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				currentPage = currentPage + 1;
				new Thread(listRunnable).start();
			}
		});
	}

	/**
	 * 初始化视图结构
	 */
	@SuppressLint("ResourceAsColor")
	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);

		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		wait_pay_order_textview = (TextView) findViewById(R.my_order.wait_pay_order_textview);
		left_triangle_imageview = (ImageView) findViewById(R.my_order.left_triangle_imageview);
		right_triangle_imageview = (ImageView) findViewById(R.my_order.right_triangle_imageview);
		yet_pay_order_textview = (TextView) findViewById(R.my_order.yet_pay_order_textview);
		order_listview = (ListView) findViewById(R.my_order.order_listview);
		payorder_listview = (ListView) findViewById(R.my_order.payorder_listview);
		CommonUtils.setTtitle(title_textview, "我的订单");
		left_imageview.setImageResource(R.drawable.return_icon);
		wait_pay_order_textview.setOnClickListener(onClickListener);
		yet_pay_order_textview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);

		// setDefault clears both tab highlights, then the unpaid tab is highlighted to match
		// orderType's default "1".
		setDefault();
		left_imageview.setVisibility(View.VISIBLE);
		wait_pay_order_textview.setTextColor(this.getResources().getColor(
				R.color.businessNameTitle));
		left_triangle_imageview.setVisibility(View.VISIBLE);
		order_listview.setOnItemClickListener(onItemClickListener);
		payorder_listview.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 初始化默认选项
	 */
	private void setDefault() {
		wait_pay_order_textview.setTextColor(this.getResources().getColor(
				R.color.black));
		yet_pay_order_textview.setTextColor(this.getResources().getColor(
				R.color.black));
		left_triangle_imageview.setVisibility(View.INVISIBLE);
		right_triangle_imageview.setVisibility(View.INVISIBLE);
	}

	/**
	 * 监听事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			OrderInfoItemDomain oiid = oiidList.get(position);
			Intent intent = new Intent(OrderList.this, OrderDetailInfoActivity.class);
			intent.putExtra("orderID", oiid.getOrderID());
			// The request code is the same constant; onActivityResult checks only resultCode.
			startActivityForResult(intent, FiledMark.IntentFlags_REFRESH);
		}
	};

	/**
	 * 加载订单信息
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 11000: {
				if (oiidList.size() > 0) {
					// The total is read from the first row's getTotalCount, so it is known only
					// when at least one row came back.
					totalCount = Integer.valueOf(oiidList.get(0).getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;
					// No footer is left from a tab that had more pages; it comes back below while rows remain.
					order_listview.removeFooterView(nextPage);
					if ("1".equals(orderType)) {
						// The footer stays only while the bound adapter shows fewer rows than the
						// total: with 10 rows and a total of 23 it is added, and with a total of 8
						// it is not.
						if (withoutPaymentAdapter.getCount() < totalCount) {
							order_listview.removeFooterView(nextPage);
							order_listview.addFooterView(nextPage);
						}
					} else {
						if (paymentAdapter.getCount() < totalCount) {
							order_listview.removeFooterView(nextPage);
							order_listview.addFooterView(nextPage);
						}
					}
					
				} else {
					// An empty first page removes the footer and shows a "no data" toast instead.
					order_listview.removeFooterView(nextPage);
					Toast.makeText(OrderList.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				// The adapter is set after the footer is added or removed; on older Android
				// versions addFooterView must come before setAdapter.
				if ("1".equals(orderType))
					order_listview.setAdapter(withoutPaymentAdapter);
				else
					order_listview.setAdapter(paymentAdapter);
			}
				break;
			case 12000: {
				// Adds one page to the count and drops the footer once it reaches the total: with
				// a total of 23, page 2 gives 20 and keeps it, page 3 gives 30 and removes it.
				currentCount = currentCount + pageSize;
				if (totalCount <= currentCount)
					order_listview.removeFooterView(nextPage);
				if ("1".equals(orderType))
					withoutPaymentAdapter.notifyDataSetChanged();
				else
					paymentAdapter.notifyDataSetChanged();
			}
				break;
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception) msg.obj);
				break;
			}
			// Cancelled after every message, including errors.
			dialog.cancel();
			return false;
		}
	});

	private Runnable listRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Filled into a copy; the list the adapters hold takes it on the main thread, before the message below.
				final List<OrderInfoItemDomain> page = ProductServiceJsonUtils.GetOrderInfoList(FiledMark.INFO_COMMON_UID,
						orderType, currentPage, pageSize, new ArrayList<OrderInfoItemDomain>(oiidList));
				CommonUtils.postList(handler, oiidList, page);
				// Page 1 takes the 11000 path, which reads the total and rebinds the adapter;
				// later pages take 12000, which only refreshes it and adjusts the footer.
				if (1 < currentPage) {
					handler.sendEmptyMessage(12000);
				} else {
					handler.sendEmptyMessage(11000);
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	/**
	 * 按钮监听事件
	 */
	private android.view.View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.my_order.wait_pay_order_textview:// 待付款订单子选项
				// currentPage and currentCount go back to page 1 before the list is cleared and
				// reloaded.
				currentPage = 1;
				currentCount = 10;
				setDefault();
				oiidList.clear();
				// Both adapters wrap oiidList; the one bound is told at once.
				withoutPaymentAdapter.notifyDataSetChanged();
				paymentAdapter.notifyDataSetChanged();
				orderType = "1";
				wait_pay_order_textview.setTextColor(OrderList.this
						.getResources()
						.getColor(R.color.businessNameTitle));
				left_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.my_order.yet_pay_order_textview:// 已付款订单子选项
				currentPage = 1;
				currentCount = 10;
				setDefault();
				oiidList.clear();
				// Both adapters wrap oiidList; the one bound is told at once.
				withoutPaymentAdapter.notifyDataSetChanged();
				paymentAdapter.notifyDataSetChanged();
				orderType = "2";
				yet_pay_order_textview.setTextColor(OrderList.this
						.getResources().getColor(R.color.businessNameTitle));
				right_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.my_order_cell.check_detail_textview:// 查看明细
				// The tag is cast to Integer and used directly as an index into oiidList.
				position = (Integer) v.getTag();
				oiid = oiidList.get(position);
				intent = new Intent(OrderList.this, OrderDetailInfoActivity.class);
				intent.putExtra("orderID", oiid.getOrderID());
				startActivityForResult(intent, FiledMark.IntentFlags_REFRESH);
				break;
			case R.my_order_cell.payment_textview:// 去支付
				position = (Integer) v.getTag();
				oiid = oiidList.get(position);
				intent = new Intent(OrderList.this, PayOrderActivity.class);
				intent.putExtra("oid", oiid.getOrderID());
				intent.putExtra("mark", 1);
				// IntentFlags_REFRESH is also the result code that onActivityResult checks and that
				// OrderDetailInfoActivity sets.
				startActivityForResult(intent, FiledMark.IntentFlags_REFRESH);
				break;
			case R.title_bar.left_imageview:// 顶部导航的左边图片
				// The back arrow goes through the same back handling as the device back key.
				onBackPressed();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == FiledMark.IntentFlags_REFRESH) {
			// Only the unpaid tab reloads; on the paid tab this result is ignored.
			if ("1".equals(orderType)) {
				oiidList.clear();
				withoutPaymentAdapter.notifyDataSetChanged();
				// Resets paging the same way a tab click does, so listRunnable fetches page 1 and
				// posts 11000.
				currentPage = 1;
				currentCount = 10;
				dialog.show();
				new Thread(listRunnable).start();
			}
		}
	}
}
