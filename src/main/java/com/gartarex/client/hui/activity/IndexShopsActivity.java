/*
 * Shows the hot business districts of the current city and the list of channels, both fetched by
 * infoRunnable on a new thread. After a successful fetch, the handler attaches both adapters,
 * resizes each list to fit its rows and writes the city name into the heading; failures go through
 * message 10003 to the error dialog. Clicking a district or a channel opens the matching shop
 * list, and the right title button opens city selection. A matching activity result or a city
 * change seen in onResume triggers a reload. cityID records the city of the last successful load.
 */
package com.gartarex.client.hui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CategoryInfoItemDomain;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexShopsActivity extends BaseActivity {
	
	/**
	 * Shared by every branch of the item click handler and reassigned before each use.
	 */
	private Intent intent;
	private BaseActivityGroup parent; //加载多界面的父activity
	private ProgressDialog dialog; //提示框
	/**
	 * Updated only on a successful load, so onResume keeps retrying after a failure until the city
	 * is loaded.
	 */
	private String cityID=FiledMark.INFO_CITYID;   //区域id
	private CommonAdapter<LocationInfoItemDomain> liidAdapter;
	private CommonAdapter<CategoryInfoItemDomain> ciidAdapter;
	private List<LocationInfoItemDomain> liidList=new ArrayList<LocationInfoItemDomain>();;
	private List<CategoryInfoItemDomain> ciidList=new ArrayList<CategoryInfoItemDomain>();;
	/**
	 * Main-thread handler; the loading dialog is cancelled after every message.
	 */
	private Handler handler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message paramMessage) {
			switch(paramMessage.what){
			case 11000:
				// The adapters are only attached here, once data has arrived, not in onCreate.
				popular_business_district_listview.setAdapter(liidAdapter);
				channel_listview.setAdapter(ciidAdapter);
				// Sized after the adapters are set, so each height reflects the loaded rows.
				CommonUtils.setListViewHeightBasedOnChildren(popular_business_district_listview);
				CommonUtils.setListViewHeightBasedOnChildren(channel_listview);
				business_district_textview.setText(CommonUtils.getStringFormat(parent, R.string.mr_popular_business_district_textview, FiledMark.INFO_CITYNAME));
				cityID=FiledMark.INFO_CITYID;
				break;
			case 10003:
				// Passes infoRunnable with the exception, so the error dialog has the full load to
				// run again.
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception)paramMessage.obj);
				break;
				default:
			}
			dialog.cancel();
			return false;
		}
	});
	private TextView right_textview;
	private TextView title_textview;
	private TextView business_district_textview;
	private EditText search_edittext;
	private ListView popular_business_district_listview;
	private ListView channel_listview;


	
	private Runnable infoRunnable = new Runnable(){
		@Override
		public void run() {
			try{
				//获取商圈列表和频道列表数据
				// Filled into copies; the lists the adapters hold take them on the main thread, before the message below.
				final List<LocationInfoItemDomain> page = ProductServiceJsonUtils.GetHotLocationInfoList(FiledMark.INFO_CITYID, "3",new ArrayList<LocationInfoItemDomain>(liidList));
				final List<CategoryInfoItemDomain> channels = ProductServiceJsonUtils.GetCategoryInfoList("0",new ArrayList<CategoryInfoItemDomain>(ciidList),0);
				// The district list always ends with one extra item whose location id is "0": "更多"
				// when real districts exist, otherwise a lone "暂无热门商圈" placeholder. The click
				// handler relies on that id.
				if(page.size()>0){
					page.add(new LocationInfoItemDomain("0","更多"));
				}else{
					page.add(new LocationInfoItemDomain("0","暂无热门商圈"));
				}
				// Both hand-overs follow both fetches, so if either fetch throws, neither list
				// changes and only 10003 is sent.
				CommonUtils.postList(handler, liidList, page);
				CommonUtils.postList(handler, ciidList, channels);

				handler.sendEmptyMessage(11000);
			}catch(Exception ex){
				handler.sendMessage(handler.obtainMessage(10003, ex));
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// Any click on the registered view, the right title button, opens city selection
			// through the parent group.
			Intent intent = new Intent(IndexShopsActivity.this, SearchCityActivity.class);
			parent.startActivityForResult(intent,FiledMark.IntentFlags_CITY);
		}
	}; 
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		//列表项的点击事件
		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
			// Both lists share this listener, and the clicked list's view id tells them apart.
			if(parentView.getId()==popular_business_district_listview.getId()){
				LocationInfoItemDomain liid = liidList.get(position);
				// Id "0" marks the appended item: with more than one item it is "更多" and opens the
				// full district list; alone it is the placeholder.
				if("0".equals(liid.getLocationID())){
					if(liidList.size()>1){
						intent = new Intent(IndexShopsActivity.this, SelectShopsAddressListActivity.class);
					}else{
						//仅有“暂无热门商圈”提示项，无需跳转
						return;
					}
				}else{
					intent = new Intent(IndexShopsActivity.this, ShopsListActivity.class);
					intent.putExtra("liid", liid);
					// flag 0 goes with a district under "liid"; flag 1 below goes with a channel
					// id under "cpid".
					intent.putExtra("flag", 0);
				}
				parent.startActivity(intent);
			}else{
				CategoryInfoItemDomain ciid = ciidList.get(position);
				intent = new Intent(IndexShopsActivity.this, ShopsListActivity.class);
				intent.putExtra("cpid", ciid.getCategoryID());
				intent.putExtra("flag", 1);
				parent.startActivity(intent);
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		parent = (BaseActivityGroup) IndexShopsActivity.this.getParent();
		dialog=CommonUtils.getLoading(parent, dialog);

		setContentView(R.layout.merchant_remit);
		//填充页面
		fillView();
		// The adapters wrap the lists now but are attached to the views only once the data
		// arrives.
		liidAdapter = new CommonAdapter<LocationInfoItemDomain>(liidList, this, 4);
		ciidAdapter = new CommonAdapter<CategoryInfoItemDomain>(ciidList, this, 5);
		dialog.show();
		new Thread(infoRunnable).start();
	}
	
	//填充页面
	private void fillView(){
		title_textview=(TextView) findViewById(R.title_bar.title_textview);
		search_edittext=(EditText) findViewById(R.merchant_remit.search_edittext);
		business_district_textview=(TextView) findViewById(R.merchant_remit.business_district_textview);
		popular_business_district_listview=(ListView) findViewById(R.merchant_remit.popular_business_district_listview);
		channel_listview=(ListView) findViewById(R.merchant_remit.channel_listview);
		
		CommonUtils.setTtitle(title_textview, "商户汇");
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		CommonUtils.setTtitle(right_textview, R.string.sm_change_city_textview);
		right_textview.setOnClickListener(onClickListener);
		
		popular_business_district_listview.setOnItemClickListener(onItemClickListener);
		channel_listview.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
          public void handleActivityResult(int requestCode, int resultCode, Intent data) {
               // Reload only when the returned result code equals IntentFlags_CITY. Any other result leaves
               // both lists unchanged.
               if (resultCode==FiledMark.IntentFlags_CITY){
                    dialog.show();
                    new Thread(infoRunnable).start();
               }     
          }

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads when the global city differs from the one last loaded successfully.
		if(!cityID.equals(FiledMark.INFO_CITYID)){
			dialog.show();
			
		new Thread(infoRunnable).start();
		}
	}
}
