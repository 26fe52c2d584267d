/*
 * Lists comments fetched for FiledMark.INFO_COMMON_UID page by page and opens a comment's detail
 * screen when a row is tapped. listRunnable runs on a new thread with currentPage and pageSize and
 * hands the rows to hciidList through the handler. It then posts 11000 for page 1 or 12000 for
 * later pages. On the UI thread the handler adjusts the footer that loads more, refreshes the list
 * and closes the progress dialog.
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
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的评论
 */
public class UserCommentListActivity extends Activity {
	
	/** 顶部-标题 */
	private TextView title_textview;
	/** 顶部-右-写评论 */
	private TextView right_textview;
	
	/** 评论列表 */
	private ListView coupon_listview;
	/**
	 * Built over hciidList and bound in onCreate before any rows exist. The 11000 case binds it
	 * again once the footer is settled.
	 */
	private CommonAdapter<HuiCommentInfoItemDomain> hciidAdapter;
	
	/** 顶部-返回imageView */
	private ImageView left_imageview;
	
	/** 进度 */
	private ProgressDialog dialog;
	
	/** 分页-当前第几页 */
	private int currentPage = 1;
	/** 分页-每页显示多少条 */
	private int pageSize = 10;
	/** 分页-每次加载之前显示多少条 */
	private int currentCount = 10;
	/** 分页-总数目 */
	private int totalCount;
	/** 分页-总页数 */
	private int pageCount = 0;
	
	/** 上下文对象 */
	private Activity parent;
	
	/** 获取更多 */
	private TextView nextPage;
	
	/** 评论-数据来源 */
	private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();
	/** 商店基本信息对象 */
	private ShopBaseInfoDomain sbid;
	
	/**
	 * handler and listRunnable are field initialisers, so they exist before this method starts the
	 * first load, even though they are declared below it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 上下文对象
		parent = UserCommentListActivity.this;
		// 分页加载
		nextPage = (TextView) LinearLayout.inflate(UserCommentListActivity.this, R.layout.list_loading_indicator, null); 
		// 进度
		dialog = CommonUtils.getLoading(parent, dialog);
		// 页面加载
		setContentView(R.layout.coupon);
		// 实例化控件
		fillView();
		hciidAdapter = new CommonAdapter<HuiCommentInfoItemDomain>(hciidList, UserCommentListActivity.this, 10);
		coupon_listview.setAdapter(hciidAdapter);
		// The first load uses currentPage 1, so the handler takes the 11000 path.
		dialog.show();
		new Thread(listRunnable).start();
		// 更多评论
		nextPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				// Raising currentPage before the thread starts makes listRunnable request the next
				// page and post 12000.
				currentPage = currentPage+1;
				new Thread(listRunnable).start();
			}
		});
	}
	
	/** 消息处理器 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10003:
					ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)msg.obj);
					break;
				case 11000:
					if(hciidList.size()>0){	
						totalCount = Integer.valueOf(hciidList.get(0).getTotalCount());
						// Ceiling division: totalCount 23 with pageSize 10 gives pageCount
						// (23+9)/10 = 3.
						pageCount = (totalCount+pageSize-1)/pageSize;
						// The footer is removed and then re-added so it is attached only once.
						// When the adapter already holds totalCount rows, nothing in this branch
						// touches the footer.
						if(hciidAdapter.getCount() < totalCount){
							coupon_listview.removeFooterView(nextPage);
							coupon_listview.addFooterView(nextPage);
						}
					}else{
						coupon_listview.removeFooterView(nextPage);
						Toast.makeText(parent, "暂无数据", Toast.LENGTH_SHORT).show();
					}
					coupon_listview.setAdapter(hciidAdapter);
					break;
				case 12000:
					// currentCount tracks the rows expected so far: 10, then 20, then 30. With
					// totalCount 23 the footer is removed after the third page.
					currentCount = currentCount+pageSize;
					if(totalCount <= currentCount){
						coupon_listview.removeFooterView(nextPage);
					}
					hciidAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
			dialog.cancel();
			return false;
		}
	});
	
	/** 数据获取-线程 */
	private Runnable listRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 数据获取
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<HuiCommentInfoItemDomain> page = HuiCommentServiceJsonUtils.GetCommentInfoList("10741", FiledMark.INFO_COMMON_UID, currentPage,pageSize,new ArrayList<HuiCommentInfoItemDomain>(hciidList));
				CommonUtils.postList(handler, hciidList, page);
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
	
	/** 点击事件 */
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view){
			// Only the back arrow is acted on. right_textview shares this listener, but its clicks
			// do nothing here.
			if(view.getId() == left_imageview.getId()){
				// 返回上一个页面
				onBackPressed();
			}
	}};
	
	/** 列表-点击事件 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 评论对象
			HuiCommentInfoItemDomain hciid = hciidList.get(position);
			// 评论详情界面
			Intent intent = new Intent(UserCommentListActivity.this,CommentInfoActivity.class);
			intent.putExtra("cid", hciid.getCommentID());
			// parent is this activity itself, set in onCreate. The qualified reference is needed
			// because the method's own parameter named parent is the AdapterView.
			UserCommentListActivity.this.parent.startActivity(intent);
		}
	};
	
	/**
	 * 描述: 实例化控件
	 */
	private void fillView(){
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		coupon_listview = (ListView) findViewById(R.coupon.coupon_listview);
		
		CommonUtils.setTtitle(title_textview, "我的评论");
		// The right-hand label is set only when INFO_SOURCEID is "1". Putting the literal first
		// keeps a null INFO_SOURCEID from throwing.
		if("1".equals(FiledMark.INFO_SOURCEID)){
			CommonUtils.setTtitle(right_textview, "写评价");
		}
		
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		
		left_imageview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
		coupon_listview.setOnItemClickListener(onItemClickListener);
		
	}
}
