/*
 * Shows the user's consumption records in one list with two tabs, loaded ten at a time: online
 * (recordType 1) and offline (recordType 2). onCreate and each tab click reset paging and start
 * listRunnable on a new thread. The runnable fetches a page for the current tab, hands the rows to
 * ciidList on the main thread, then sends the handler a code saying whether a first page or a
 * later one arrived. The handler binds the tab's adapter, shows or drops the next-page footer by
 * comparing loaded rows with the server's total, and closes the progress dialog. Both adapters
 * wrap the same ciidList, so clearing it empties whichever one is bound.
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
import com.gartarex.client.hui.domain.ConsumptionInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class ConsumptionList extends Activity {

	/**
	 * Set to this in onCreate and used as the context for the loading dialog.
	 */
	private Activity parent;

	private TextView title_textview;
	private TextView right_textview;
	private ImageView left_imageview;

	private TextView wait_pay_order_textview;
	private ImageView left_triangle_imageview;
	private ImageView right_triangle_imageview;
	private TextView yet_pay_order_textview;
	private ListView order_listview;
	private ListView payorder_listview;
	// footer中显示下一页
	private TextView nextPage;

	/**
	 * Both are built over ciidList and differ only in the type code given to CommonAdapter;
	 * recordType decides which one the list is bound to.
	 */
	private CommonAdapter<ConsumptionInfoItemDomain> onlineAdapter;
	private CommonAdapter<ConsumptionInfoItemDomain> offlineAdapter;
	// 当前页数
	private int currentPage = 1;
	private int pageSize = 10;
	// 当前显示条数
	private int currentCount = 10;
	// 页数
	private int pageCount = 0;
	// 总件数
	private int totalCount;
	// 标记 1在线 2离线
	private int recordType = 1;
	// 进度条
	private ProgressDialog dialog;

	// 消费记录
	private List<ConsumptionInfoItemDomain> ciidList = new ArrayList<ConsumptionInfoItemDomain>();

	OrderInfoItemDomain oiid;
	private int position;

	/**
	 * Runs on the main thread and makes every list and footer change after a load. 10003 is a
	 * failure and goes to ExceptionUtils with the dialog and listRunnable. 11000 and 11011 are a
	 * first online or offline page, and 12000 is a later page of either.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, listRunnable,
						(Exception) msg.obj);
				break;
			case 11000:
				// The total is parsed from the first row's string; with 23 records and pageSize
				// 10, pageCount = (23 + 9) / 10 = 3.
				if (ciidList.size() > 0) {
					totalCount = Integer.valueOf(ciidList.get(0)
							.getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;
					if (onlineAdapter.getCount() < totalCount) {
						// Removing before adding keeps a single footer when a first page is loaded
						// again, such as after switching tabs and back.
						order_listview.removeFooterView(nextPage);
						order_listview.addFooterView(nextPage);
					} else {
						order_listview.removeFooterView(nextPage);
					}
				} else {
					// An empty result drops the footer and shows a toast, but the adapter is still
					// bound, so the list shows as empty.
					order_listview.removeFooterView(nextPage);
					Toast.makeText(ConsumptionList.this, R.string.mo_nownull_toast,
							Toast.LENGTH_SHORT).show();
				}
				// Binding happens after the footer is settled, so a first page always lands in the
				// adapter of the tab that asked for it.
				order_listview.setAdapter(onlineAdapter);
				break;
			case 11011:
				if (ciidList.size() > 0) {
					totalCount = Integer.valueOf(ciidList.get(0)
							.getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;
					// Same footer rule as the online case, checked against the offline adapter.
					if (offlineAdapter.getCount() < totalCount) {
						order_listview.removeFooterView(nextPage);
						order_listview.addFooterView(nextPage);
					} else {
						order_listview.removeFooterView(nextPage);
					}
				} else {
					order_listview.removeFooterView(nextPage);
					Toast.makeText(ConsumptionList.this, R.string.mo_nownull_toast,
							Toast.LENGTH_SHORT).show();
				}
				order_listview.setAdapter(offlineAdapter);
				break;
			case 12000:
				// currentCount steps by pageSize: with a total of 23 it goes 10, 20, 30, and the
				// footer goes away on the third page, when 23 <= 30.
				currentCount += pageSize;
				if (totalCount <= currentCount) {
					order_listview.removeFooterView(nextPage);
				}
				// Only the adapter for the current tab is refreshed here.
				if (recordType == 1) {
					onlineAdapter.notifyDataSetChanged();
				} else {
					offlineAdapter.notifyDataSetChanged();
				}

				break;
			}
			// Every message, even an unmatched code, ends by closing the dialog that was shown
			// before the thread started.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * Reads currentPage, pageSize and recordType when it runs, so callers set them before starting
	 * the thread.
	 */
	private Runnable listRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Filled into a copy; ciidList, which the adapters read, takes it on the main thread, before the message below.
				final List<ConsumptionInfoItemDomain> page = new ArrayList<ConsumptionInfoItemDomain>(ciidList);
				if (recordType == 1) {
					ProductServiceJsonUtils.GetProductUseLogInfoList(
							FiledMark.INFO_COMMON_UID, "0", currentPage,
							pageSize, page);
				} else {
					ProductServiceJsonUtils.GetBusinessOrderInfoList(
							FiledMark.INFO_COMMON_UID, currentPage,
							pageSize, page);
				}
				CommonUtils.postList(handler, ciidList, page);

				// 翻页时追加，否则首页加载
				if (1 < currentPage) {
					handler.sendEmptyMessage(12000);
				} else {
					if (recordType == 1) {
						handler.sendEmptyMessage(11000);
					} else {
						handler.sendEmptyMessage(11011);
					}
				}
			} catch (Exception e) {
				// A failed fetch sends only code 10003, with the exception, and no success code
				// follows.
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};

	/**
	 * Serves the comment button in rows, both tab labels and the title bar's back arrow.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.my_consume_record_cell.comment_textview:
				// The tag is read as the row's index into ciidList, so the view must carry an
				// Integer tag.
				int position = (Integer) v.getTag();
				ConsumptionInfoItemDomain ciid = ciidList.get(position);
				Intent intent = new Intent(ConsumptionList.this,
						AddConsumptionCommentActivity.class);
				intent.putExtra("shopID", ciid.getShopID());
				intent.putExtra("sourceID", ciid.getSourceID());
				intent.putExtra("orderID", ciid.getOrderID());
				// recordType goes along as "flag", telling the comment screen whether the record
				// is online (1) or offline (2).
				intent.putExtra("flag", recordType);
				startActivity(intent);
				break;
			case R.my_order.yet_pay_order_textview:
				// A tab switch restarts at page 1 with ten rows counted as shown, then clears the
				// list and reloads for the new type.
				currentPage = 1;
				currentCount = 10;
				recordType = 2;
				setDefault();
				ciidList.clear();
				// Both adapters wrap ciidList; the one bound is told at once.
				onlineAdapter.notifyDataSetChanged();
				offlineAdapter.notifyDataSetChanged();
				yet_pay_order_textview
						.setTextColor(getResources().getColor(R.color.businessNameTitle));
				right_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.my_order.wait_pay_order_textview:
				// Same steps as the offline tab, with recordType 1 and the left marker.
				currentPage = 1;
				currentCount = 10;
				recordType = 1;
				setDefault();
				ciidList.clear();
				// Both adapters wrap ciidList; the one bound is told at once.
				onlineAdapter.notifyDataSetChanged();
				offlineAdapter.notifyDataSetChanged();
				wait_pay_order_textview
						.setTextColor(getResources().getColor(R.color.businessNameTitle));
				left_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
				
			case R.title_bar.left_imageview:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only rows of the online tab react to a tap, and offline taps do nothing.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int itemPosition,
				long id) {
			
			// 在线消费记录：展开或收起详情
			if (recordType == 1) {
				// The row's tag is a CommonAdapter.WrapperView; a tap flips its detail panel
				// between shown and hidden and the arrow between up and down.
				CommonAdapter.WrapperView wrapperView = (CommonAdapter.WrapperView) view
						.getTag();
				if (wrapperView.on_line_relativelayout.getVisibility() == View.GONE) {
					wrapperView.on_line_relativelayout
							.setVisibility(View.VISIBLE);
					wrapperView.arrows_imageview
							.setImageResource(R.drawable.arrows_up);
				} else {
					wrapperView.on_line_relativelayout.setVisibility(View.GONE);
					wrapperView.arrows_imageview
							.setImageResource(R.drawable.arrows_down);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = this;
		// The footer is inflated once and reused; the handler adds or removes it as pages arrive.
		nextPage = (TextView) LinearLayout.inflate(this,
				R.layout.list_loading_indicator, null);
		dialog = CommonUtils.getLoading(parent, dialog);

		// fillView must follow setContentView, because it looks its views up in this layout.
		setContentView(R.layout.my_order);
		fillView();

		onlineAdapter = new CommonAdapter<ConsumptionInfoItemDomain>(
				ciidList, this,
				21,
				onClickListener);
		offlineAdapter = new CommonAdapter<ConsumptionInfoItemDomain>(
				ciidList, this,
				22,
				onClickListener);

		// The first load fetches online records, since recordType starts at 1.
		dialog.show();
		new Thread(listRunnable).start();

		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// The page number rises before the thread starts, so the runnable asks for the
				// next page and the handler appends it through 12000.
				currentPage = currentPage + 1;
				new Thread(listRunnable).start();
			}
		});
	}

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

		CommonUtils.setTtitle(title_textview,
				R.string.mo_consumption_textview);
		wait_pay_order_textview.setText(R.string.mo_online_textview);
		yet_pay_order_textview.setText(R.string.mo_offline_textview);

		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);

		wait_pay_order_textview.setOnClickListener(onClickListener);
		yet_pay_order_textview.setOnClickListener(onClickListener);
		// Starts with the online tab marked, matching recordType = 1.
		setDefault();
		wait_pay_order_textview
				.setTextColor(getResources().getColor(R.color.businessNameTitle));
		left_triangle_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
		order_listview.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Resets both tab labels to black and hides both markers; callers then mark the chosen tab.
	 */
	private void setDefault() {
		wait_pay_order_textview.setTextColor(getResources().getColor(
				R.color.black));
		yet_pay_order_textview.setTextColor(getResources().getColor(
				R.color.black));
		left_triangle_imageview.setVisibility(View.INVISIBLE);
		right_triangle_imageview.setVisibility(View.INVISIBLE);
	}
}
