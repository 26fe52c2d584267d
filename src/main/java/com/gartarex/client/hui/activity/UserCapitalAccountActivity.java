/*
 * Shows the user's fund account: the name and balances from FiledMark.INFO_USER, plus a paged list
 * of account entries filtered by a type tab. Each load runs infoRunnable on a new thread. That
 * thread reads accoutType, currentPage and pageSize, hands the rows to aiidList through the
 * handler, and then posts 11000 for the first page or 12000 for a later one. The handler runs on
 * the UI thread, adjusts the footer that loads more rows, refreshes the list and closes the
 * progress dialog. Callers set currentPage, currentCount and accoutType before starting the
 * thread, as the tab and footer listeners do.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.gartarex.client.hui.domain.AccountInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 资金账户
 */
public class UserCapitalAccountActivity extends Activity {
	
	/** 用户信息-用户名、余额、冻结款、资金流水 */
	private TextView title_textview,user_name_textview,available_balance_textview,not_available_balance_textview,all_textview,income_textview,pay_textview;
	/** 用户信息-中、左、右三角 */
	private ImageView left_triangle_imageview,center_triangle_imageview,right_triangle_imageview;
	/** 资金明细-列表 */
	private ListView detail_listview;
	/**
	 * Wraps aiidList, so rows added to that list appear after notifyDataSetChanged. It is only
	 * attached to detail_listview once the first page arrives in the 11000 case.
	 */
	private CommonAdapter<AccountInfoItemDomain> aiidAdapter;
	/** 进度 */
	private ProgressDialog dialog;
	/** 顶部-返回imageView */
	private ImageView left_imageview;
	/** 获取更多 */
	private TextView nextPage;
	
	/** 当前第几页 */
	private int currentPage = 1;
	/** 每页显示数目 */
	private int pageSize = 10;
	/** 每次加载之前显示数目 */
	private int currentCount = 10;
	/** 总数目 */
	private int totalCount;
	/** 分页总页数 */
	private int pageCount = 0;
	/** 账户类型 */
	private String accoutType = "0";
	
	/** 资金明细-数据来源 */
	private List<AccountInfoItemDomain> aiidList = new ArrayList<AccountInfoItemDomain>();
	
	/** 消息处理器 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10003:
					ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception)msg.obj);
					break;
				case 11000:
					if(aiidList.size()>0){	
						// The total row count is read as a string from the first row. For example
						// "23" gives totalCount 23, and with pageSize 10 the ceiling division
						// gives pageCount (23+9)/10 = 3.
						totalCount = Integer.valueOf(aiidList.get(0).getTotalCount());
						pageCount = (totalCount+pageSize-1)/pageSize;
						// The footer is removed before it is added so it is never attached twice.
						// It stays only while fewer rows are shown than the total, for example 10
						// of 23.
						if(aiidAdapter.getCount() < totalCount){
							detail_listview.removeFooterView(nextPage);
							detail_listview.addFooterView(nextPage);
						}else{
							detail_listview.removeFooterView(nextPage);
						}
					}else{
						detail_listview.removeFooterView(nextPage);
						Toast.makeText(UserCapitalAccountActivity.this,"暂无数据" , Toast.LENGTH_SHORT).show();
					}
					// The adapter is set after the footer has changed, so the list picks up the
					// current footer. This is also the first point at which the adapter is
					// attached.
					detail_listview.setAdapter(aiidAdapter);
					break;
				case 12000:
					// currentCount tracks the rows expected after this load, moving 10, 20, 30
					// with pages of 10. With totalCount 23 the footer goes once the count reaches
					// 30.
					currentCount = currentCount+pageSize;
					if(totalCount <= currentCount){
						detail_listview.removeFooterView(nextPage);
					}
					aiidAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
			// Every message, including the error case, closes the dialog that was shown before the
			// thread started.
			dialog.cancel();
			return false;
		}
	});
	
	/** 数据获取-线程 */
	private Runnable infoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 数据获取
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<AccountInfoItemDomain> page = ProductServiceJsonUtils.GetAccountInfoList(FiledMark.INFO_COMMON_UID,accoutType,currentPage,pageSize,new ArrayList<AccountInfoItemDomain>(aiidList));
				CommonUtils.postList(handler, aiidList, page);
				// 获取数据完毕
				if(1<currentPage){
					handler.sendEmptyMessage(12000);
				}else{
					handler.sendEmptyMessage(11000);
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003,e));
			}
		}
	};
	
	// 点击监听
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// 切换资金类型
			setDefault();
			// A tab switch restarts paging at page 1 with the count of one page, so the 12000
			// arithmetic starts over from 10.
			currentPage = 1;
			currentCount = 10;
			// accoutType "0", "1" or "2" is sent with the next request. The chosen tab gets the
			// highlight colour and its triangle after setDefault has cleared all three.
			switch (view.getId()) {
			case R.fund_account.all_textview:
				accoutType = "0";
				all_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				left_triangle_imageview.setVisibility(View.VISIBLE);
				break;
			case R.fund_account.income_textview:
				accoutType = "1";
				income_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				center_triangle_imageview.setVisibility(View.VISIBLE);
				break;
			case R.fund_account.pay_textview:
				accoutType = "2";
				pay_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				right_triangle_imageview.setVisibility(View.VISIBLE);
				break;
			case R.title_bar.left_imageview:
				// 返回上一个页面
				onBackPressed();
				// Back returns before the dialog and thread below, so it never starts a load. Any
				// other id falls through and reloads with the current type.
				return;
			default:
				break;
			}
			dialog.show();
			new Thread(infoRunnable).start();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进度
		dialog = CommonUtils.getLoading(UserCapitalAccountActivity.this, dialog);
		// Inflated before the layout so the footer exists before the handler or its own listener
		// touch it. It is only added to the list from the 11000 case.
		nextPage = (TextView) LinearLayout.inflate(UserCapitalAccountActivity.this, R.layout.list_loading_indicator, null); 
		// 页面加载
		setContentView(R.layout.fund_account);
		// 实例化控件
		fillView();
		// 实例化适配器
		aiidAdapter = new CommonAdapter<AccountInfoItemDomain>(aiidList, UserCapitalAccountActivity.this, 20);
		// The footer raises currentPage before the thread reads it, which makes infoRunnable post
		// 12000.
		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				currentPage = currentPage+1;
				new Thread(infoRunnable).start();
			}
		});
		// 执行加载
		dialog.show();
		new Thread(infoRunnable).start();
	}
	
	private void fillView() {
		// 用户信息-表头
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		// 用户信息-用户名,余额,冻结款
		user_name_textview = (TextView) findViewById(R.fund_account.user_name_textview);
		available_balance_textview = (TextView) findViewById(R.fund_account.available_balance_textview);
		not_available_balance_textview = (TextView) findViewById(R.fund_account.not_available_balance_textview);
		// 用户信息-资金流水
		all_textview = (TextView) findViewById(R.fund_account.all_textview);
		income_textview = (TextView) findViewById(R.fund_account.income_textview);
		pay_textview = (TextView) findViewById(R.fund_account.pay_textview);
		// 资金明细——列表
		detail_listview = (ListView) findViewById(R.fund_account.detail_listview);
		// 用户信息-选中三角
		left_triangle_imageview = (ImageView) findViewById(R.fund_account.left_triangle_imageview);
		center_triangle_imageview = (ImageView) findViewById(R.fund_account.center_triangle_imageview);
		right_triangle_imageview = (ImageView) findViewById(R.fund_account.right_triangle_imageview);
		// 顶部-返回
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);

		// 设置标题
		CommonUtils.setTtitle(title_textview, "资金账户");
		// 顶部-返回
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		
		// 设置监听
		all_textview.setOnClickListener(onClickListener);
		income_textview.setOnClickListener(onClickListener);
		pay_textview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
		
		// 设置名字、余额、冻结款
		user_name_textview.setText(FiledMark.INFO_USER.getUserName() + "(" + CommonUtils.mobileReplace(FiledMark.INFO_USER.getMobile() + ")"));
		// Both balances are read once here. Nothing else in this activity updates them when the
		// list reloads.
		available_balance_textview.setText(CommonUtils.getStringToHtml(this, R.string.fa_available_balance_textview,FiledMark.INFO_USER.getBalance()));
		not_available_balance_textview.setText(CommonUtils.getStringToHtml(this, R.string.fa_not_available_balance_textview,FiledMark.INFO_USER.getFreezeBalance()));
		
		// 默认——显示资金流水全部
		all_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
		// This default matches the field's initial accoutType "0", so the first load and the
		// highlighted tab agree.
		left_triangle_imageview.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets all three tabs to black and hides their triangles, so the click listener can then
	 * highlight only the chosen one.
	 */
	private void setDefault(){
		all_textview.setTextColor(getResources().getColor(R.color.black));
		income_textview.setTextColor(getResources().getColor(R.color.black));
		pay_textview.setTextColor(getResources().getColor(R.color.black));
		left_triangle_imageview.setVisibility(View.INVISIBLE);
		center_triangle_imageview.setVisibility(View.INVISIBLE);
		right_triangle_imageview.setVisibility(View.INVISIBLE);	
	}
}
