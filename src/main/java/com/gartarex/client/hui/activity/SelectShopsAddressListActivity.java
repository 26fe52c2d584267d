/*
 * Lists the entries for the current city in an expandable list, with region groups and their child
 * items, and opens ShopsListActivity for the child the user taps. onCreate starts a worker thread
 * that fills ridList for FiledMark.INFO_CITYID. The main-thread handler then either builds the
 * adapter or shows an error dialog, and closes the loading dialog in both cases.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.RegioInfoExpandableListAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.RegioInfoDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectShopsAddressListActivity extends Activity {

	private Activity parent;
	private TextView title_textview;
	private ImageView left_imageview;
	private ExpandableListView business_circle_listview;
	private RegioInfoExpandableListAdapter riAdapter;
	/**
	 * Filled in place by the worker thread before any adapter is built over it.
	 */
	private List<RegioInfoDomain> ridList = new ArrayList<RegioInfoDomain>();
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = this;
		dialog = CommonUtils.getLoading(parent, dialog);
		setContentView(R.layout.all_business_circle);
		fillView();
		dialog.show();
		new Thread(listRunnable).start();
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 11000:
				// The adapter is created only after the worker reports success, so the list view
				// does not read ridList while the first load is still adding to it.
				riAdapter = new RegioInfoExpandableListAdapter(ridList,
						SelectShopsAddressListActivity.this);
				business_circle_listview.setAdapter(riAdapter);
				// Passing null removes the default expand/collapse indicator from the groups.
				business_circle_listview.setGroupIndicator(null);
				break;
			case 10003:
				// Gives the error dialog listRunnable, the request that failed, along with its
				// exception.
				ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)msg.obj);
				break;
			default:
				break;
			}
			dialog.cancel();
			return false;
		}
	});
	
	/**
	 * 请求网络数据
	 */
	private Runnable listRunnable = new Runnable() {
		public void run() {
			try {
				// "1" is passed to the service call as it stands, alongside the current city ID.
				ProductServiceJsonUtils.GetLocationInfoListByCityID(
						FiledMark.INFO_CITYID, "1", ridList);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};	

	/**
	 * 填充控件
	 */
	private void fillView() {
		title_textview = (TextView)findViewById(R.title_bar.title_textview);
		left_imageview = (ImageView)findViewById(R.title_bar.left_imageview);
		business_circle_listview = (ExpandableListView) findViewById(R.all_business_circle.business_circle_listview);
		
		CommonUtils.setTtitle(title_textview, "选择商圈");
		left_imageview.setBackgroundResource(R.drawable.return_icon);
		business_circle_listview.setOnChildClickListener(onChildClickListener);
	}
	
	/**
	 * 分组子项条目点击监听事件
	 */
	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// groupPosition selects the region entry and childPosition selects an item from that
			// region's getDidList.
			RegioInfoDomain rid = ridList.get(groupPosition);
			RegioInfoDomain.DistrictInfoDomain did = rid.getDidList().get(childPosition);
			Intent intent = new Intent(SelectShopsAddressListActivity.this,
					ShopsListActivity.class);
			intent.putExtra("parentID", rid.getLocationID());
			intent.putExtra("localID", did.getLocationID());
			// Flag 2 goes to ShopsListActivity with the region ID as parentID and the child ID as
			// localID.
			intent.putExtra("flag", 2);
			startActivity(intent);
			// Returns false, so the click is not marked as consumed.
			return false;
		}
	};
	
}
