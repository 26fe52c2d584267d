/*
 * Shows the user's favorites in two tabs, shops and coupons, with paging and deletion by long
 * press. Loading runs on background threads, and a main-thread Handler applies each result.
 * favType picks the tab: 1 uses siidList and shopAdapter, 2 uses fiidList and couponAdapter.
 * listRunnable fetches a page and posts 11000 or 11011 for a first page, 12000 for a later one, or
 * 10003 on failure. delRunnable deletes the favorite named by delFavID and posts 11012 or 10015.
 * Before a delete thread starts, showDialog must set both delFavPosition and delFavID from the
 * current tab's list.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.gartarex.client.hui.domain.FavoriteInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts on the shop tab: favType begins at 1 and fillView highlights the first tab.
 */
public class FavoriteList extends Activity {
	private TextView title_textview;//标题
	private TextView right_textview;//右
	private ImageView left_imageview;//左
	private TextView wait_pay_order_textview;//商户收藏
	private TextView yet_pay_order_textview;//优惠券收藏
	private ListView order_listview;
	private ListView payorder_listview;
	private ImageView left_triangle_imageview;
	private ImageView right_triangle_imageview;
	/**
	 * delFavPosition is the row index confirmed in the delete dialog; on 11012 the handler removes
	 * that index from the open tab's list.
	 */
	private int position,delFavPosition;
	private TextView nextPage;
	OrderInfoItemDomain oiid;
	/**
	 * Set to this in onCreate and used as the Context for the loading dialog, the delete dialog,
	 * toasts and intents.
	 */
	private Activity parent;
	private CommonAdapter<ShopInfoItemDomain> shopAdapter;//收藏商户
	private CommonAdapter<FavoriteInfoItemDomain> couponAdapter;//收藏优惠券
	private ProgressDialog dialog;
	/**
	 * currentCount counts rows as if every page were full. It grows by pageSize per later page and
	 * drops by one per deletion.
	 */
	private int currentPage=1,pageSize=10,currentCount=10,totalCount,pageCount=0;//当前页，显示条数，全部条数，总页数
	/**
	 * 1 means shops and 2 means coupons. It picks the list, adapter, request and first-page
	 * message used by the runnables, handler and listeners.
	 */
	private int favType = 1;//收藏类型
	private List<ShopInfoItemDomain> siidList = new ArrayList<ShopInfoItemDomain>();
	private List<FavoriteInfoItemDomain> fiidList = new ArrayList<FavoriteInfoItemDomain>();
	/**
	 * Every message ends with the progress dialog cancelled. 10003 and 10015 carry the exception
	 * in msg.obj.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				 case 11000:
					 if(siidList.size()>0){
						 totalCount = Integer.valueOf(siidList.get(0).getTotalCount());//计算总页数
						 // Rounds up: 23 shops at 10 a page gives (23+9)/10 = 3.
						 pageCount = (totalCount+pageSize-1)/pageSize;
						 // Example: 10 shops shown of 23 keeps the footer; 23 shown of 23 removes
						 // it.
						 if(shopAdapter.getCount()<totalCount){
							 order_listview.removeFooterView(nextPage);
							 order_listview.addFooterView(nextPage);
						 }else{
							 order_listview.removeFooterView(nextPage);
						 }
					 }else{
						 order_listview.removeFooterView(nextPage);
						 Toast.makeText(FavoriteList.this, R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
					 }
					 // The footer is added before setAdapter, because on ListView before Android
					 // 4.4 adding a footer after an adapter is set throws.
					 order_listview.setAdapter(shopAdapter);
					 break;
				 case 11011:
					 if(fiidList.size()>0){
						 totalCount = Integer.valueOf(fiidList.get(0).getTotalCount());//计算总页数
						 // Same rounding as the shop case: 7 coupons give (7+9)/10 = 1 page.
						 pageCount = (totalCount+pageSize-1)/pageSize;
						 if(couponAdapter.getCount()<totalCount){
							 order_listview.removeFooterView(nextPage);
							 order_listview.addFooterView(nextPage);
						 }else{
							 order_listview.removeFooterView(nextPage);
						 }
					 }else{
						 order_listview.removeFooterView(nextPage);
						 Toast.makeText(FavoriteList.this, R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
					 }
					 order_listview.setAdapter(couponAdapter);
					 break;
				 case 11012:
					 // The deletion is applied locally once the server call succeeds. The list is
					 // reloaded from page 1 only while rows remain to load (below).
					 currentCount = currentCount - 1;
					 // Removes the index saved in showDialog from the list of the tab open now.
					 if(favType == 1){
						 siidList.remove(delFavPosition);
						 shopAdapter.notifyDataSetChanged();
					 }else{
						 fiidList.remove(delFavPosition);
						 couponAdapter.notifyDataSetChanged();
					 }
					 Toast.makeText(parent, R.string.mo_delok_toast, Toast.LENGTH_SHORT).show();
					 // The server's later pages move up by one after a deletion, so a next page would skip a row.
					 totalCount = totalCount - 1;
					 // Example: with 10 shown of 23, a deletion leaves 9 of 22, so page 1 loads
					 // again with currentCount reset to 10. With 10 shown of 8, it becomes 9 of 7
					 // and nothing reloads.
					 if(currentCount<totalCount){
						 currentPage = 1;
						 currentCount = 10;
						 // This reload does not reopen the progress dialog; its result message
						 // cancels the dialog again when it arrives.
						 new Thread(listRunnable).start();
					 }
					 break;
				 case 12000:
					 // With 23 rows, page 2 makes currentCount 20 and keeps the footer; page 3
					 // makes it 30 and removes it.
					 currentCount = currentCount + pageSize;
					 if(totalCount<=currentCount){
						 order_listview.removeFooterView(nextPage);
					 }
					 if(favType == 1){
						 shopAdapter.notifyDataSetChanged();
					 }else{
						 couponAdapter.notifyDataSetChanged();
					 }
					 break;
				 case 10003:
					 ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)msg.obj);
					 break;
				 case 10015:
					 ExceptionUtils.selectErrorDialog(dialog, delRunnable, (Exception)msg.obj);
					 break;
			}
			dialog.cancel();
			return false;
		}
	});
	/**
	 * delFavID is set by showDialog on the main thread before delRunnable starts, and read on that
	 * thread.
	 */
	private String delFavID;
	private Runnable listRunnable = new Runnable(){
	    @Override
	    public void run() {
	    	try{
	    		if(favType == 1){
	    			// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
	    			final List<ShopInfoItemDomain> page = ProductServiceJsonUtils.GetFavoriteInfoListForShop(FiledMark.INFO_COMMON_UID, currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
	    			CommonUtils.postList(handler, siidList, page);
	    		}else{
	    			final List<FavoriteInfoItemDomain> page = ProductServiceJsonUtils.GetFavoriteInfoList(FiledMark.INFO_COMMON_UID, currentPage, pageSize, new ArrayList<FavoriteInfoItemDomain>(fiidList));
	    			CommonUtils.postList(handler, fiidList, page);
	    		}
		    	// A later page posts 12000 whatever the tab; page 1 posts 11000 for shops or 11011
		    	// for coupons, so the right adapter is bound.
		    	if(1<currentPage){
		    		handler.sendEmptyMessage(12000);
		    	}else{
		    		if(favType == 1){
		    			handler.sendEmptyMessage(11000);
		    		}else{
		    			handler.sendEmptyMessage(11011);
		    		}
		    	}
	    	}catch(Exception ex){
	    		handler.sendMessage(handler.obtainMessage(10003, ex));
	    	}
	    }
	};
	private Runnable delRunnable = new Runnable(){
	    @Override
	    public void run() {
	    	try{
	    		// 11012 is sent only when this call returns without throwing, so the local list
	    		// stays unchanged on failure.
	    		ProductServiceJsonUtils.DeleteFavoriteInfo(FiledMark.INFO_COMMON_UID, delFavID);
	    		handler.sendEmptyMessage(11012);
	    	}catch(Exception ex){
	    		handler.sendMessage(handler.obtainMessage(10015, ex));
	    	}
	    }
	};
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.title_bar.left_imageview:
				FavoriteList.this.onBackPressed();
				break;
			case R.my_order.wait_pay_order_textview://商户
				currentPage = 1;
				currentCount = 10;
				// favType is set before the list is cleared and the load starts, so the runnable
				// and the handler use the shop list.
				favType = 1;
				setDefault();
				// Only the shop list is cleared; the coupon list keeps its rows until its own tab
				// is chosen.
				siidList.clear();
				shopAdapter.notifyDataSetChanged();
				wait_pay_order_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				left_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.my_order.yet_pay_order_textview://优惠券
				currentPage = 1;
				currentCount = 10;
				// Switches to coupons; the remaining steps mirror the shop case on fiidList and
				// couponAdapter.
				favType = 2;
				setDefault();
				fiidList.clear();
				couponAdapter.notifyDataSetChanged();
				yet_pay_order_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				right_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes the open tab's list directly, so the row order must match that
			// list.
			if(favType == 1){
				ShopInfoItemDomain siid = siidList.get(position);
				// Shop details receive shopID, sourceID and flag 1 as extras.
				Intent desIntent = new Intent(FavoriteList.this.parent, ShopDetailInfoActivity.class);
				desIntent.putExtra("shopID", siid.getShopID());
				desIntent.putExtra("sourceID", siid.getSourceID());
				desIntent.putExtra("flag", 1);
				startActivity(desIntent);
			}else{
				FavoriteInfoItemDomain fiid = fiidList.get(position);
				// Coupon details receive the favorite's product ID under "cid".
				Intent addIntent = new Intent(FavoriteList.this.parent, CouponDetailInfoActivity.class);
				addIntent.putExtra("cid", fiid.getProductID());
				FavoriteList.this.parent.startActivity(addIntent);
			}
		}
	};
	
	private AdapterView.OnItemLongClickListener onlItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(favType == 1){
				// The prompt text depends on the tab; the row position is passed on so the confirm
				// button can delete that row.
				showDialog(getText(R.string.mo_isdelshop_toast).toString(),position);
			}else{
				showDialog(getText(R.string.mo_isdelcoupon_toast).toString(),position);
			}
			// consume the long press so the item click does not also fire
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parent must be set before getLoading and any dialog use it.
		parent = this;
		nextPage = (TextView)LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
		dialog = CommonUtils.getLoading(parent, dialog);
		
		setContentView(R.layout.my_order);
		fillView();
		
		// Both adapters must exist before the first load starts, since the handler uses them on
		// 11000 and 11011.
		couponAdapter = new CommonAdapter<FavoriteInfoItemDomain>(fiidList, FavoriteList.this, 16);
		shopAdapter = new CommonAdapter<ShopInfoItemDomain>(siidList, FavoriteList.this, 15);
		dialog.show();
		new Thread(listRunnable).start();
		nextPage.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	dialog.show();
		    	// Advanced before the thread starts, so the runnable fetches the next page and
		    	// reports 12000.
		    	currentPage += 1;
		    	new Thread(listRunnable).start();
		    }
	    });
	}
	
	@SuppressLint("ResourceAsColor") private void fillView(){
		// These lookups read the my_order layout, so setContentView must run before fillView.
		title_textview = (TextView)findViewById(R.title_bar.title_textview);
		right_textview = (TextView)findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		wait_pay_order_textview = (TextView) findViewById(R.my_order.wait_pay_order_textview);
		left_triangle_imageview = (ImageView) findViewById(R.my_order.left_triangle_imageview);
		right_triangle_imageview = (ImageView) findViewById(R.my_order.right_triangle_imageview);
		yet_pay_order_textview = (TextView) findViewById(R.my_order.yet_pay_order_textview);
		order_listview = (ListView) findViewById(R.my_order.order_listview);
		payorder_listview = (ListView) findViewById(R.my_order.payorder_listview);
		
		CommonUtils.setTtitle(title_textview, R.string.mo_favorite_textview);
		wait_pay_order_textview.setText(R.string.mo_shop_textview);
		yet_pay_order_textview.setText(R.string.mo_coupons_textview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		
		wait_pay_order_textview.setOnClickListener(onClickListener);
		yet_pay_order_textview.setOnClickListener(onClickListener);
		
		setDefault();
		wait_pay_order_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
		left_triangle_imageview.setVisibility(View.VISIBLE);
		
		// Row clicks and long presses are handled only on order_listview; payorder_listview is
		// hidden whenever a tab is chosen.
		order_listview.setOnItemClickListener(onItemClickListener);
		order_listview.setOnItemLongClickListener(onlItemLongClickListener);
		left_imageview.setOnClickListener(onClickListener);
	}
	
	/**
	 * Puts both tabs back to the unselected look; each caller then highlights the chosen one.
	 */
	private void setDefault(){
		wait_pay_order_textview.setTextColor(getResources().getColor(R.color.black));
		yet_pay_order_textview.setTextColor(getResources().getColor(R.color.black));
		
		left_triangle_imageview.setVisibility(View.INVISIBLE);
		right_triangle_imageview.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * position is final so the confirm button's listener can still use it after the dialog closes.
	 */
	private void showDialog(String msg,final int position){
		new AlertDialog.Builder(parent)
		.setTitle(R.string.mo_tips_toast)
		.setMessage(msg)
		.setPositiveButton(R.string.mo_delete_textview, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index and ID are taken from the same row before the delete thread starts: the
				// server request uses the ID, and the handler later removes the row by index.
				delFavPosition = position;
				if(favType == 1){
					delFavID = siidList.get(position).getFavoriteInfoID();
				}else{
					delFavID = fiidList.get(position).getFavoriteInfoID();
				}
				FavoriteList.this.dialog.show();
				new Thread(delRunnable).start();
			}
		})
		.setNegativeButton(R.string.mo_cancel_textview, new DialogInterface.OnClickListener(){
			// Cancel changes no state; the dialog just closes.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();
	}
}
