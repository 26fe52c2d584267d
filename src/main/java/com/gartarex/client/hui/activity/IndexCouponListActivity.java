/*
 * Shows a paged list of coupons for the current city, switchable between two coupon types and
 * filtered by the search box. Every load starts listRunnable on a new thread. It fetches one page
 * and posts message 11000 for a first page, 12000 for a later one, or 10003 with the exception,
 * and the handler then updates the footer and the list on the main thread. The click handlers set
 * currentPage, currentCount and type before each thread starts, and the runnable reads them.
 * cityID remembers the city last loaded, so onResume can reload after a change.
 */
package com.gartarex.client.hui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexCouponListActivity extends BaseActivity {
	private BaseActivityGroup parent; //加载多界面的父activity
	private ProgressDialog dialog; //提示框
	/**
	 * Set to the global city after each successful first-page load. onResume compares the two to
	 * decide on a reload, so a failed load is retried on the next resume.
	 */
	private String cityID=FiledMark.INFO_CITYID;   //区域id
	private int currentPage=1;//当前页数
	private int pageSize=10;//每页显示条数
	/**
	 * Counts what the loaded pages can hold in whole pages: 10 after the first page, plus pageSize
	 * after each later page. Tabs, search and a city change reset it to 10.
	 */
	private int currentCount=10;
	private int pageCount=0;//总页数
	private CommonAdapter<CouponInfoItemDomain> ciidAdapter;
	private List<CouponInfoItemDomain> ciidList=new ArrayList<CouponInfoItemDomain>();
	private String type="1";
	private int totalCount;
	private TextView nextPage;
	/**
	 * Runs on the main thread. Every branch ends by cancelling the loading dialog that was shown
	 * before the thread started.
	 */
	private Handler handler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message paramMessage) {
			switch(paramMessage.what){
			case 11000:
				ciidAdapter.notifyDataSetChanged();
				if(ciidList.size()>0){
					totalCount=Integer.valueOf(ciidList.get(0).getTotalCount());
					// Ceiling division: totalCount 23 with pageSize 10 gives (23+9)/10 = 3 pages.
					pageCount=(totalCount+pageSize-1)/pageSize;
					// Removing before adding keeps at most one next-page footer when the first
					// page is reloaded, for example after a tab switch.
					if(ciidAdapter.getCount()<totalCount){
						coupon_listview.removeFooterView(nextPage);
						coupon_listview.addFooterView(nextPage);
					}
				}else{
					coupon_listview.removeFooterView(nextPage);
					Toast.makeText(IndexCouponListActivity.this,R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
				}
				// Reattached after the footer changes, so the list is laid out with the current
				// footer.
				coupon_listview.setAdapter(ciidAdapter);
				cityID=FiledMark.INFO_CITYID;
				break;
			case 12000:
				// Trace with totalCount 23: page 2 makes currentCount 20, still below 23, so the
				// footer stays; page 3 makes it 30 and the footer is removed.
				currentCount+=pageSize;
				if(totalCount<=currentCount){
					coupon_listview.removeFooterView(nextPage);
				}
				ciidAdapter.notifyDataSetChanged();
				break;
			case 10003:
				// Passes the exception and listRunnable, the load to run again, to the shared
				// error dialog.
				ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)paramMessage.obj);
				break;
				default:
			}
			dialog.cancel();
			return false;
		}
		
	});
	private ImageView search_imageview;
	private LinearLayout coupon_linearlayout;
	private TextView left_textview;
	private TextView free_ticket_textview;
	private TextView pay_ticket_textview;
	private EditText search_edittext;
	private ListView coupon_listview;

	
	/**
	 * Runs on a worker thread and reads the search box, the FiledMark city and location, type,
	 * currentPage and pageSize as they are when it runs, so callers set them first. currentPage
	 * picks the message: 1 means a fresh list (11000), and any higher value means an appended page
	 * (12000).
	 */
	private Runnable listRunnable = new Runnable(){
		@Override
		public void run() {

			try{
				//获取信息列表数据
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<CouponInfoItemDomain> page = ProductServiceJsonUtils.GetCouponInfoList(String.valueOf(FiledMark.LNG), String.valueOf(FiledMark.LAT),FiledMark.INFO_CITYID,
						CommonUtils.getEditTextValue(search_edittext),"0", "0", "0",type, currentPage, pageSize, new ArrayList<CouponInfoItemDomain>(ciidList));
				CommonUtils.postList(handler, ciidList, page);
				
				if(1<currentPage){
					handler.sendEmptyMessage(12000);
				}else{
					handler.sendEmptyMessage(11000);
				}
			}catch(Exception ex){
				// The exception travels in Message.obj to the 10003 branch.
				handler.sendMessage(handler.obtainMessage(10003, ex));
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.title_bar.free_ticket_textview://免费券
				// A tab switch restarts paging at page 1 with the chosen coupon type.
				currentPage=1;
				currentCount=10;
				coupon_linearlayout.setBackgroundResource(R.drawable.title_free_ticket);
				type="1";
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.title_bar.pay_ticket_textview://付费券
				currentPage=1;
				currentCount=10;
				coupon_linearlayout.setBackgroundResource(R.drawable.title_pay_ticket);
				type="2";
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.menu_coupon.search_imageview:
				search();
				break;
			}	
		}
	}; 
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		//列表项的点击事件
		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
			Intent intent = new Intent(parent, CouponDetailInfoActivity.class);
			// position indexes ciidList directly, the same list the adapter shows.
			intent.putExtra("cid", ciidList.get(position).getCouponID());
			parent.startActivity(intent);
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once; the handler adds or removes it depending on whether more items exist.
		nextPage=(TextView) TextView.inflate(this,R.layout.list_loading_indicator, null);
		// The activity is hosted in a BaseActivityGroup, and the loading dialog and detail screen
		// use that parent.
		parent = (BaseActivityGroup) IndexCouponListActivity.this.getParent();
		
		dialog=CommonUtils.getLoading(parent, dialog);

		setContentView(R.layout.menu_coupon);
		//填充页面
		fillView();
		//给列表设置数据，Adapter
		ciidAdapter = new CommonAdapter<CouponInfoItemDomain>(ciidList, this, 2);
		coupon_listview.setAdapter(ciidAdapter);
		dialog.show();
		new Thread(listRunnable).start();
		// Any editor action on the search box, such as the keyboard's search key, runs a search;
		// returning true consumes the event.
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    @Override  
		   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
				search();
		       return true;  
		    }  
		});
		//下一页的OnClick事件
		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// Advanced before the thread starts so the runnable fetches the next page and
				// posts 12000.
				currentPage++;
				new Thread(listRunnable).start();
			}
		});
	}
	
	private void search(){
		// A search starts again at page 1, like switching tabs.
		currentPage=1;
		currentCount=10;
		dialog.show();
		new Thread(listRunnable).start();
		CommonUtils.hideInput(this, search_edittext);
		
	}

	//填充页面
	private void fillView(){
		search_imageview=(ImageView) findViewById(R.menu_coupon.search_imageview);
		coupon_linearlayout=(LinearLayout) findViewById(R.title_bar.coupon_linearlayout);
		left_textview=(TextView) findViewById(R.title_bar.left_textview);
		free_ticket_textview=(TextView) findViewById(R.title_bar.free_ticket_textview);
		pay_ticket_textview=(TextView) findViewById(R.title_bar.pay_ticket_textview);
		search_edittext=(EditText) findViewById(R.menu_coupon.search_edittext);
		coupon_listview=(ListView) findViewById(R.menu_coupon.coupon_listview);
				
		coupon_linearlayout.setVisibility(View.VISIBLE);
		left_textview.setOnClickListener(onClickListener);
		search_imageview.setOnClickListener(onClickListener);
		free_ticket_textview.setOnClickListener(onClickListener);
		pay_ticket_textview.setOnClickListener(onClickListener);
		coupon_linearlayout.setBackgroundResource(R.drawable.title_free_ticket);

		coupon_listview.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 only if the global city changed since the last successful first-page
		// load.
		if(!cityID.equals(FiledMark.INFO_CITYID)){
			dialog.show();
			currentPage=1;
			currentCount=10;
		new Thread(listRunnable).start();
		}
	}
}
