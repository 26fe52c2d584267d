package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.ShopPhotoInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 商家相册 
 */
public class ShopImageListActivity extends Activity {
	
	/** 顶部-标题 */
	private TextView title_textview;
	/** 商家相册-列表*/
	private GridView photo_album_gridview;
	private CommonAdapter<ShopPhotoInfoItemDomain> spiidAdapter;
	
	/** 顶部-返回 */
	private ImageView left_imageview;
	
	/** 进度 */
	private ProgressDialog dialog;
	
	/** 分页-当前第几页 */
	private int PageIndex = 1;
	/** 分页-每页显示多少条 */
	private int PageSize = 10;
	
	/** 商家相册-数据来源*/
	private List<ShopPhotoInfoItemDomain> spiidList = new ArrayList<ShopPhotoInfoItemDomain>();
	/** 商家相册-商店ID*/
	private String shopID;
	
	/** 消息处理器 */
	private Handler handler = new Handler(new Handler.Callback() {
		// Built while the activity is constructed on the main thread, so this callback runs on the
		// UI thread. The loader thread only posts 10003 with the exception, or its page and then
		// 11000 when it is done.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 10003:
					// The runnable that failed is passed on together with its exception.
					ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)msg.obj);
					break;
				case 11000:
					// The adapter wraps spiidList itself, so rows the loader handed over
					// appear after this refresh.
					spiidAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
			// Every message, error or success, ends the load, so the progress dialog is closed
			// once per run.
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
				final List<ShopPhotoInfoItemDomain> page = ProductServiceJsonUtils.GetShopPhotoInfoList(shopID, PageIndex, PageSize, new ArrayList<ShopPhotoInfoItemDomain>(spiidList));
				CommonUtils.postList(handler, spiidList, page);
				// 获取数据完毕
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003,e));
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进度
		dialog = CommonUtils.getLoading(ShopImageListActivity.this, dialog);
		// 获取商家ID
		shopID = getIntent().getStringExtra("shopID"); 
		// 页面加载
		setContentView(R.layout.merchant_photo_album);
		// 实例化控件
		fillView();
		// 实例化适配器
		spiidAdapter = new CommonAdapter<ShopPhotoInfoItemDomain>(spiidList, ShopImageListActivity.this, 23);
		// 绑定适配器
		photo_album_gridview.setAdapter(spiidAdapter);
		// 执行加载
		dialog.show();
		// Started last because the handler uses spiidAdapter and dialog, so both must exist before
		// the first message can arrive.
		new Thread(listRunnable).start();
	}

	private void fillView(){
		// 顶部-标题
		title_textview = (TextView) findViewById(R.title_bar.title_textview);	
		// 商家相册-列表
		photo_album_gridview = (GridView) findViewById(R.merchant_photo_album.photo_album_gridview);
		// 顶部-返回
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);	
		
		// 顶部-返回
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		
		// 标题
		CommonUtils.setTtitle(title_textview, "商户相册");
		
		// 设置监听
		photo_album_gridview.setOnItemClickListener(onItemClickListener);
		left_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回上一个页面
				onBackPressed();
			}
		});
	}
	
	/** 商家相册-图片点击事件 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// GridView positions match spiidList indexes because the adapter is built on this same
			// list.
			ShopPhotoInfoItemDomain spiid = spiidList.get(position);
			Intent intent = new Intent(ShopImageListActivity.this,ImageCommentInfoActivity.class);
			intent.putExtra("pid", spiid.getPhotoID());
			intent.putExtra("url", spiid.getPhotoUrlOriginal());
			startActivity(intent);
		}
	};
	
}
