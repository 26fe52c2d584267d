/*
 * Shows a paged list of coupons for the shop in FiledMark.INFO_SHOPID, fetching each page on a
 * background thread through listRunnable. The runnable requests a page, hands it to ciidList
 * through CommonUtils.postList, then posts 11000 for the first page or 12000 for later ones;
 * failures post 10003 with the exception. The main-thread handler updates the "next page" footer,
 * refreshes the list and cancels the progress dialog. Tapping the footer loads the next page with
 * the same runnable; tapping a row opens CouponDetailInfoActivity.
 */
package com.gartarex.client.hui.activity;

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
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponListActivity extends Activity {

	private TextView title_textview,nextPage;
	private ImageView left_imageview;
	private ListView coupon_listview;

	/**
	 * One-based; a value of 1 makes the runnable send the first-page message.
	 */
	private int currentPage = 1;
	/**
	 * currentCount starts at one full page, counting the items shown after page 1.
	 */
	private int pageSize = 10,currentCount = 10,pageCount = 0;
	private int totalCount;
	private List<CouponInfoItemDomain> ciidList = new ArrayList<CouponInfoItemDomain>();
	private CommonAdapter<CouponInfoItemDomain> ciidAdapter;
	private Activity parent;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so the same footer view can be added to and removed from the
		// list many times.
		nextPage = (TextView) LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
		parent = this;
		// One dialog is created here and shown again for every later load.
		dialog = CommonUtils.getLoading(parent, dialog);
		setContentView(R.layout.coupon);
		fillView();
		
		ciidAdapter = new CommonAdapter<CouponInfoItemDomain>(ciidList, this, 2);		
		coupon_listview.setAdapter(ciidAdapter);

		dialog.show();
		new Thread(listRunnable).start();
		
		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// Incremented before the thread starts so the runnable requests the following
				// page.
				currentPage = currentPage + 1;
				new Thread(listRunnable).start();
			}

		});
	}
	
	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		coupon_listview = (ListView) findViewById(R.coupon.coupon_listview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		CommonUtils.setTtitle(title_textview, "商户优惠券");
		coupon_listview.setOnItemClickListener(onItemClickListener);
	}
	
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// first page loaded
			case 11000:
				if (ciidList.size() > 0) {
					// The total comes from the first item of the result, so it is only read when
					// the list is non-empty.
					totalCount = Integer.valueOf(ciidList.get(0).getTotalCount());
					// Ceiling division: 23 items with pageSize 10 give (23 + 9) / 10 = 3 pages.
					pageCount = (totalCount + pageSize - 1) / pageSize;
					if (ciidAdapter.getCount() < totalCount) {
						// Removing first keeps the footer from being added twice when the first
						// page loads again.
						coupon_listview.removeFooterView(nextPage);
						coupon_listview.addFooterView(nextPage);
					}
				} else {
					coupon_listview.removeFooterView(nextPage);
					Toast.makeText(ShopCouponListActivity.this, "暂无数据", Toast.LENGTH_SHORT)
							.show();
				}
				// Re-set after the footer changes so the list picks up the footer state.
				coupon_listview.setAdapter(ciidAdapter);
				break;
			// further page appended
			case 12000:
				// With totalCount 23, page 2 raises this to 20 and keeps the footer; page 3 raises
				// it to 30 and removes it.
				currentCount = currentCount + pageSize;
				if (totalCount <= currentCount) {
					coupon_listview.removeFooterView(nextPage);
				}
				ciidAdapter.notifyDataSetChanged();
				break;
			// loading failed
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception) msg.obj);
				break;
			}
			// Runs for every message, failures included, so the dialog never stays open after a
			// load ends.
			dialog.cancel();
			return false;
		}
	});

	private Runnable listRunnable = new Runnable() {

		@Override
		public void run() {

			try {
				// Runs off the UI thread. The handler reads the result only through the shared
				// ciidList after the message arrives.
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<CouponInfoItemDomain> page = ProductServiceJsonUtils.GetCouponInfoListByShopID(
						FiledMark.INFO_SHOPID, currentPage, pageSize, new ArrayList<CouponInfoItemDomain>(ciidList));
				CommonUtils.postList(handler, ciidList, page);

				if (1 < currentPage) {
					handler.sendEmptyMessage(12000);
				} else {
					handler.sendEmptyMessage(11000);
				}

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ShopCouponListActivity.this.parent, CouponDetailInfoActivity.class);
			// The row position indexes ciidList directly to pick the coupon ID sent as "cid".
			intent.putExtra("cid", ciidList.get(position).getCouponID());
			ShopCouponListActivity.this.parent.startActivity(intent);
		}
	};
}
