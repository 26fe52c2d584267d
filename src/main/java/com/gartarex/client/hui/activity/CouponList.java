/*
 * Shows the user's coupons in two tabs, one page at a time. Each page loads on a background
 * thread, and a main-thread Handler applies the result to the screen. A tab click or the next-page
 * footer sets couponType and currentPage, then starts listRunnable. The runnable asks
 * ProductServiceJsonUtils for that page and posts 11000 for a first page, 12000 for a later one,
 * or 10003 with the exception. The handler then decides from totalCount whether the footer stays,
 * binds or refreshes an adapter and closes the progress dialog. The click handlers, the runnable
 * and the handler share odiidList and the paging counters, so each load is set up before its
 * thread starts.
 */
package com.gartarex.client.hui.activity;

import android.annotation.SuppressLint;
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
import com.gartarex.client.hui.domain.OrderDetailInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts on the first tab: couponType begins as "4" and fillView highlights that tab, so the load
 * started in onCreate fetches it.
 */
@SuppressLint({"ResourceAsColor","ResourceAsColor","ResourceAsColor","ResourceAsColor"}) public class CouponList extends Activity {

	private TextView title_textview;//标题
	private TextView right_textview;//右
	private ImageView left_imageview;//左
	private TextView wait_pay_order_textview;//免费优惠券列表
	private TextView yet_pay_order_textview;//收费优惠券列表
	private ListView order_listview;
	private ListView payorder_listview;
	private ImageView left_triangle_imageview;
	private ImageView right_triangle_imageview;
	private int position;
	private TextView nextPage;
	OrderInfoItemDomain oiid;
	// Both adapters are built over odiidList in onCreate; the handler binds withoutPaymentAdapter
	// when couponType is "4" and paymentAdapter otherwise.
	private CommonAdapter<OrderDetailInfoItemDomain> withoutPaymentAdapter;//免费
	private CommonAdapter<OrderDetailInfoItemDomain> paymentAdapter;//非免费
	private ProgressDialog dialog;
	// currentCount is the number of rows shown if every page were full. It starts at pageSize and
	// grows by pageSize for each later page, so it can pass totalCount: with 23 rows it goes 10,
	// 20, 30.
	private int currentPage=1,pageSize=10,currentCount=10,totalCount,pageCount=0;//当前页，显示条数，全部条数，总页数
	// "4" selects the first tab and "3" the second. listRunnable reads it on its own thread and
	// sends it as the type argument of the list request.
	private String couponType = "4";//优惠券类型
	private List<OrderDetailInfoItemDomain> odiidList = new ArrayList<OrderDetailInfoItemDomain>();
	// Runs on the thread that created the activity, so all view changes happen here. Every
	// message, whatever its code, ends with the progress dialog cancelled.
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				 case 11000:
					 if(odiidList.size()>0){
						 // The total is read from the first row only, so an empty result skips
						 // this and shows the toast instead.
						 totalCount = Integer.valueOf(odiidList.get(0).getTotalCount());//计算总页数
						 // Rounds up: 23 rows at 10 a page gives (23+9)/10 = 3.
						 pageCount = (totalCount+pageSize-1)/pageSize;
						 // No footer is left from a tab that had more pages; it comes back below while rows remain.
						 order_listview.removeFooterView(nextPage);
						 if("1".equals(couponType)){
							 // The footer is kept only while fewer rows are shown than totalCount,
							 // for example 10 shown of 23.
							 if(withoutPaymentAdapter.getCount()<totalCount){
								 order_listview.removeFooterView(nextPage);
								 order_listview.addFooterView(nextPage);
							 }
						 }else{
							 if(paymentAdapter.getCount()<totalCount){
								 order_listview.removeFooterView(nextPage);
								 order_listview.addFooterView(nextPage);
							 }
						 }
					 }else{
						 order_listview.removeFooterView(nextPage);
						 Toast.makeText(CouponList.this, R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
					 }
					 // Footer changes above come before setAdapter, because on ListView before
					 // Android 4.4 adding a footer after an adapter is set throws.
					 if("4".equals(couponType)){
						 order_listview.setAdapter(withoutPaymentAdapter);
					 }else{
						 order_listview.setAdapter(paymentAdapter);
					 }
					 break;
				 case 12000:
					 // Traced for 23 rows: after page 2 currentCount is 20 and the footer stays;
					 // after page 3 it is 30, 23 <= 30, and the footer is removed.
					 currentCount = currentCount + pageSize;
					 if(totalCount<=currentCount){
						 order_listview.removeFooterView(nextPage);
					 }
					 if("4".equals(couponType)){
						 withoutPaymentAdapter.notifyDataSetChanged();
					 }else{
						 paymentAdapter.notifyDataSetChanged();
					 }
					 break;
				 case 10003:
					 // The exception travels in msg.obj; this is the only message here that
					 // carries a payload.
					 ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception)msg.obj);
			}
			dialog.cancel();
			return false;
		}
	});
	
	private Runnable listRunnable = new Runnable(){
	    @Override
	    public void run() {
	    	// Any failure inside the request or the posting is sent to the handler as 10003
	    	// instead of ending the thread silently.
	    	try{
	    		// Filled into a copy; the list the adapters hold takes it on the main thread, before the message below.
	    		final List<OrderDetailInfoItemDomain> page = ProductServiceJsonUtils.GetOrderDetailInfoList(FiledMark.INFO_COMMON_UID, "0", couponType, currentPage, pageSize, new ArrayList<OrderDetailInfoItemDomain>(odiidList));
	    		CommonUtils.postList(handler, odiidList, page);
		    	// A page above 1 only appends rows to those already shown, so a refresh is enough.
		    	// Page 1 also needs the total and the footer worked out.
		    	if(1<currentPage){
		    		handler.sendEmptyMessage(12000);
		    	}else{
		    		handler.sendEmptyMessage(11000);
		    	}
	    	}catch(Exception ex){
	    		handler.sendMessage(handler.obtainMessage(10003, ex));
	    	}
	    }
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.title_bar.left_imageview:
				CouponList.this.onBackPressed();
				break;
			case R.my_order.wait_pay_order_textview://免费优惠券列表
				// Paging goes back to page 1, with currentCount equal to pageSize, before the list
				// is cleared and the new load starts.
				currentPage = 1;
				currentCount = 10;
				setDefault();
				odiidList.clear();
				// Both adapters wrap odiidList; the one bound is told at once.
				withoutPaymentAdapter.notifyDataSetChanged();
				paymentAdapter.notifyDataSetChanged();
				// Set before the thread starts so that listRunnable requests this tab.
				couponType = "4";
				wait_pay_order_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
				left_triangle_imageview.setVisibility(View.VISIBLE);
				payorder_listview.setVisibility(View.GONE);
				order_listview.setVisibility(View.VISIBLE);
				dialog.show();
				new Thread(listRunnable).start();
				break;
			case R.my_order.yet_pay_order_textview://付费优惠券列表
				currentPage = 1;
				currentCount = 10;
				setDefault();
				odiidList.clear();
				// Both adapters wrap odiidList; the one bound is told at once.
				withoutPaymentAdapter.notifyDataSetChanged();
				paymentAdapter.notifyDataSetChanged();
				// Selects the second tab; the remaining steps mirror the first-tab case.
				couponType = "3";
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and reused: the handler adds and removes this same instance as the footer.
		nextPage = (TextView)LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
		dialog = CommonUtils.getLoading(CouponList.this, dialog);
		
		setContentView(R.layout.my_order);
		fillView();
		
		// Both adapters must exist before the first load starts, since the handler uses them on
		// 11000.
		withoutPaymentAdapter = new CommonAdapter<OrderDetailInfoItemDomain>(odiidList, CouponList.this, 14, onClickListener);
		paymentAdapter = new CommonAdapter<OrderDetailInfoItemDomain>(odiidList, CouponList.this, 14, onClickListener);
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
	/**
	 * @descripiton 绑定事件
	 */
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
		
		CommonUtils.setTtitle(title_textview, R.string.mo_coupon_textview);
		wait_pay_order_textview.setText(R.string.mo_free_coupon_textview);
		yet_pay_order_textview.setText(R.string.mo_pay_coupon_textview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		
		wait_pay_order_textview.setOnClickListener(onClickListener);
		yet_pay_order_textview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
		
		// Highlights the first tab to match couponType's starting value "4".
		setDefault();
		wait_pay_order_textview.setTextColor(getResources().getColor(R.color.businessNameTitle));
		left_triangle_imageview.setVisibility(View.VISIBLE);
	}
	// Puts both tabs back to the unselected look; each caller then highlights the chosen one.
	private void setDefault(){
		wait_pay_order_textview.setTextColor(getResources().getColor(R.color.black));
		yet_pay_order_textview.setTextColor(getResources().getColor(R.color.black));
		
		left_triangle_imageview.setVisibility(View.INVISIBLE);
		right_triangle_imageview.setVisibility(View.INVISIBLE);
	}
}
