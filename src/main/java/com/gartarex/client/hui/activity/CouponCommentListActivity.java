/*
 * Lists the comments for the id passed in the "cid" extra, ten per page, with a footer that loads
 * more. listRunnable fetches a page on a new thread and hands the rows to hciidList on the main
 * thread. It then sends 11000 for the first page or 12000 for a later one, and the handler sets up
 * the footer from the server's total or refreshes the adapter, then closes the progress dialog.
 * Tapping a row opens that comment's detail screen. Tapping the title bar's right text sends a
 * user whose uid is 10000 or lower to the login screen.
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
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券评论信息
 */
public class CouponCommentListActivity extends Activity {

	private Activity parent;

	private TextView title_textview;
	private TextView right_textview;
	private ImageView left_imageview;

	private ListView coupon_listview;
	// footer中显示下一页
	private TextView nextPage;

	private CommonAdapter<HuiCommentInfoItemDomain> hciidAdapter;
	// 进度条
	private ProgressDialog dialog;

	// 当前页数
	private int currentPage = 1;
	private int pageSize = 10;
	// 当前显示条数
	private int currentCount = 10;
	// 页数
	private int pageCount = 0;
	// 总件数
	private int totalCount;

	
	private String cid;

	private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();

	/**
	 * Main-thread receiver: 10003 carries a failure to ExceptionUtils, 11000 a first page and
	 * 12000 a later page.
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
				// The total comes from the first row; with 45 comments pageCount = (45 + 9) / 10 =
				// 5, and the footer stays while the adapter holds fewer than 45 rows.
				if (hciidList.size() > 0) {
					totalCount = Integer.valueOf(hciidList.get(0)
							.getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;
					if (hciidAdapter.getCount() < totalCount) {
						// Removing before adding leaves at most one footer on the list.
						coupon_listview.removeFooterView(nextPage);
						coupon_listview.addFooterView(nextPage);
					} else {
						coupon_listview.removeFooterView(nextPage);
					}
				} else {
					coupon_listview.removeFooterView(nextPage);
					Toast.makeText(CouponCommentListActivity.this,
							R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
				}
				// The adapter is bound again after the footer is settled, even though onCreate
				// already bound it.
				coupon_listview.setAdapter(hciidAdapter);
				break;
			case 12000:
				// currentCount goes 10, 20, 30 and so on; the footer is removed once it reaches or
				// passes the total.
				currentCount += pageSize;
				if (totalCount <= currentCount) {
					coupon_listview.removeFooterView(nextPage);
				}
				hciidAdapter.notifyDataSetChanged();
				break;
			}
			// Every message, even an unmatched code, closes the progress dialog.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * Reads currentPage and cid when it runs, so both must be set before the thread starts.
	 */
	private Runnable listRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the
				// message below: 11000 for the first page, 12000 for a later one.
				final List<HuiCommentInfoItemDomain> page = HuiCommentServiceJsonUtils.GetCommentInfoList("10796", cid, currentPage,
						pageSize, new ArrayList<HuiCommentInfoItemDomain>(hciidList));
				CommonUtils.postList(handler, hciidList, page);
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

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Besides the back arrow, only right_textview uses this listener.
			if (v.getId() == left_imageview.getId()) {
				onBackPressed();
			}else if (Integer.valueOf(FiledMark.INFO_COMMON_UID) <= 10000) {
				// 未登录时跳转登录并提示
				Intent intent = new Intent(CouponCommentListActivity.this, LoginActivity.class);
				startActivity(intent);
				Toast.makeText(CouponCommentListActivity.this, R.string.coupon_login_comment_toast,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position,
				long id) {
			// The tapped position indexes hciidList directly.
			HuiCommentInfoItemDomain hciid = hciidList.get(position);
			Intent intent = new Intent(CouponCommentListActivity.this,
					CommentInfoActivity.class);
			intent.putExtra("cid", hciid.getCommentID());
			parent.startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nextPage = (TextView) LinearLayout.inflate(this,
				R.layout.list_loading_indicator, null);
		parent = this;
		dialog = CommonUtils.getLoading(parent, dialog);

		// cid is read before the first load because listRunnable sends it with each request.
		cid = getIntent().getStringExtra("cid");
		
		setContentView(R.layout.coupon);
		fillView();

		hciidAdapter = new CommonAdapter<HuiCommentInfoItemDomain>(
				hciidList, this,
				10);

		// Bound before any data arrives, so the list shows as empty while the first page loads.
		coupon_listview.setAdapter(hciidAdapter);
		dialog.show();
		new Thread(listRunnable).start();

		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// The page number rises before the thread starts, so the handler receives 12000
				// and appends.
				currentPage = currentPage + 1;
				new Thread(listRunnable).start();
			}
		});
	}

	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		coupon_listview = (ListView) findViewById(R.coupon.coupon_listview);

		CommonUtils.setTtitle(title_textview,
				R.string.coupon_title_textview);

		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);

		left_imageview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);

		coupon_listview.setOnItemClickListener(onItemClickListener);
	}

}
