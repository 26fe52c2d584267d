/*
 * Builds list rows for many screens from one adapter class, and the integer mark given at
 * construction selects which row layout and data type are used. The adapter is built either from a
 * List, whose items are cast to the type that mark expects, or from a String array, which only
 * mark 11 reads. For each position getView calls checkShow, which inflates the layout or takes the
 * holder stored as the recycled row's tag, and then fills the holder's child views from the item.
 * Rows with pictures ask CacheBuilder for a bitmap and tag the ImageView with a key string, so a
 * late callback can find the matching view through the parent. Clickable children carry their row
 * position as a tag and share the click listener passed to the second constructor.
 */
package com.gartarex.client.hui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.view.CompassView;
import com.gartarex.client.hui.domain.AccountInfoItemDomain;
import com.gartarex.client.hui.domain.CardInfoItemDomain;
import com.gartarex.client.hui.domain.CategoryInfoItemDomain;
import com.gartarex.client.hui.domain.ConsumptionInfoItemDomain;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.domain.CouponShopInfoItemDomain;
import com.gartarex.client.hui.domain.FavoriteInfoItemDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.HuiReplyInfoItemDomain;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.domain.OrderDetailInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.domain.OrderProductInfoItemDomain;
import com.gartarex.client.hui.domain.ShopCartInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.domain.ShopPhotoInfoItemDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：公共的适配器
 * 
 */
public class CommonAdapter<T> extends BaseAdapter {
	/**
	 * Data for every mark except 11. Each element is cast to the type the chosen mark expects, so
	 * the list must hold only that type.
	 */
	private List<T> list;
	private Context context;
	/**
	 * Image loader used by rows with pictures. Only the first constructor creates it; for the
	 * other two it stays null until checkShow first runs.
	 */
	private CacheBuilder cb;
	/**
	 * String items for the array constructor. Mark 11 reads them as image URLs, and getCount and
	 * getItem fall back to them when list is null.
	 */
	private String[] strs;
	/**
	 * Row type selector, fixed per instance. It picks a case in checkShow, so rows recycled inside
	 * one adapter always come from the same layout.
	 */
	private int mark;
	private SensorManager mSensorManager;
	/**
	 * Result of the most recent loadBitmap call. It is shared by every row and is overwritten each
	 * time a picture row is bound.
	 */
	Bitmap bitmap;
	/**
	 * Created in each constructor from the given context and used by every case to inflate row
	 * layouts with no parent.
	 */
	LayoutInflater layoutInflater;
	/**
	 * Plain constructor with no click listener, so oidList stays null and clickable children get a
	 * null listener.
	 */
	public CommonAdapter(List<T> list, Context context, int mark){
		this.list = list;
		this.context = context;
		this.mark = mark;
		this.cb = new CacheBuilder(context);
		layoutInflater = LayoutInflater.from(context);
	}
	/**
	 * One listener shared by all clickable children in every row. Each child stores its row
	 * position as a tag, so the listener can tell which row was tapped.
	 */
	private View.OnClickListener onClickListener;
	
	/**
	 * Constructor for rows with clickable parts. It is the only constructor that creates oidList;
	 * it leaves cb null, and checkShow creates cb on first use.
	 */
	public CommonAdapter(List<T> list, Context context, int mark, View.OnClickListener onClickListener){
		this.list = list;
		this.context = context;
		this.mark = mark;
		this.onClickListener = onClickListener;
		layoutInflater = LayoutInflater.from(context);
		oidList = new ArrayList<String>();
	}
	
	/**
	 * Array-backed constructor. list stays null, so getCount and getItem use strs, and checkShow
	 * is still called with a null list, which only mark 11 can handle.
	 */
	public CommonAdapter(String[] strs, Context context, int mark){
		this.strs = strs;
		this.context = context;
		this.mark = mark;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Zero when neither source was given, otherwise the size of whichever source is set. For
		// example, the array constructor with three URLs gives 3.
		return list == null && strs == null ? 0 :  list == null ? strs.length : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Uses strs only when list is null. Positions past the end throw the usual index exception
		// from the array or the list.
		return list == null ? strs[position] : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Always passes the list field and the mark field, so one adapter draws a single row type.
		return checkShow(list, position, convertView, parent, mark);
	}
	
	/**
	 * Maps an id taken from a CheckBox tag to its last checked state; only the checked-change
	 * listener below writes it.
	 */
	HashMap<String,Boolean> checkStates = new HashMap<String,Boolean>();
	/**
	 * Ids of currently checked boxes, appended on check and removed on uncheck. It is null unless
	 * the listener constructor was used.
	 */
	public List<String> oidList;
	/**
	 * @Title: checkShow
	 * @Description: 根据mark填充对应的列表项视图
	 * @Return View
	 * @param list
	 * @param position
	 * @param view
	 * @param parent
	 * @param mark
	 * @return
	 */
	public View checkShow(final List<T> list, final int position, View view, final ViewGroup parent,int mark){
		// Builds the loader on first use for adapters made without one, so later picture rows
		// reuse the same cache object.
		if(cb == null){
			cb = new CacheBuilder(context);
		}
		// A mark outside 1 to 23 matches no case, so the method returns the convertView unchanged,
		// which is null for a row being created.
		switch (mark) {
			case 1:
				
				//附近商家列表
				final ShopInfoItemDomain siid = ((ShopInfoItemDomain)list.get(position));
				// A null view means the list has no row to recycle: inflate the layout, look up
				// each child once, and store the holder as the row's tag so later calls skip
				// findViewById.
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.nearby_list_cell, null);
					wrapperView.business_name_textview = (TextView)view.findViewById(R.nearby_list_cell.business_name_textview);
					wrapperView.rebate_textview = (TextView)view.findViewById(R.nearby_list_cell.rebate_textview);
					wrapperView.per_capita_textview = (TextView)view.findViewById(R.nearby_list_cell.per_capita_textview);
					wrapperView.address_textview = (TextView)view.findViewById(R.nearby_list_cell.address_textview);
					wrapperView.lbs_distance_textview = (TextView)view.findViewById(R.nearby_list_cell.lbs_distance_textview);
					wrapperView.subclassification_textview = (TextView)view.findViewById(R.nearby_list_cell.subclassification_textview);
					wrapperView.star_ratingbar = (RatingBar)view.findViewById(R.nearby_list_cell.star_ratingbar);
					view.setTag(wrapperView);
				}else{
					
					// A recycled row from this adapter already carries the holder built for the
					// same layout, so the child lookups are reused.
					wrapperView = (WrapperView)view.getTag();
				}
				
				wrapperView.business_name_textview.setText(siid.getShopName());
				wrapperView.subclassification_textview.setText(CommonUtils.getStringFormat(context,R.string.nlc_CategoryName_textview,siid.getCategoryName()));
				wrapperView.rebate_textview.setText(CommonUtils.getStringToHtml(context,R.string.nlc_rebate_textview,siid.getUserRebate()));
				wrapperView.per_capita_textview.setText(CommonUtils.getStringToHtml(context,R.string.nlc_per_capita_textview, siid.getAvgPrice()));
				wrapperView.address_textview.setText(siid.getAddress());
				// The level string is parsed as a float, for example "4.5" gives 4.5 stars. A
				// non-numeric or null level throws here.
				wrapperView.star_ratingbar.setRating(Float.valueOf(siid.getLevel()));
				wrapperView.lbs_distance_textview.setText(siid.getRealRange());
				
				break;
			case 2:
				//优惠券列表
				final CouponInfoItemDomain ciid = ((CouponInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.coupon_cell, null);
					wrapperView.business_name_textview = (TextView)view.findViewById(R.coupon_cell.business_name_textview);
					wrapperView.cost_price_textview = (TextView)view.findViewById(R.coupon_cell.cost_price_textview);
					wrapperView.coupon_price_textview = (TextView)view.findViewById(R.coupon_cell.coupon_price_textview);
					wrapperView.coupon_message_textview = (TextView)view.findViewById(R.coupon_cell.coupon_message_textview);
					wrapperView.commodity_name_textview = (TextView)view.findViewById(R.coupon_cell.commodity_name_textview);
					wrapperView.coupon_status_textview = (TextView)view.findViewById(R.coupon_cell.coupon_status_textview);
					wrapperView.picture_imageview = (ImageView)view.findViewById(R.coupon_cell.picture_imageview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				final String tagNo = ciid.getShopLogoUrl();
				// The logo URL is the ImageView's tag, so the callback below can locate this view
				// inside the parent after the image arrives.
				wrapperView.picture_imageview.setTag(tagNo);
				// When the bitmap is already available, loadBitmap returns it and it is set right
				// away below. When it returns null, the callback sets the image once the loader
				// delivers it.
				bitmap = cb.loadBitmap(ciid.getShopLogoUrl(),  1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						// Finds the view by tag instead of holding a reference. If the row has
						// since been recycled for another URL, no view carries this tag and the
						// loaded image is dropped.
						ImageView image = (ImageView)parent.findViewWithTag(tagNo);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				// The two price fields are only filled when the type is not "1"; a type "1" coupon
				// shows them empty, also on a recycled row that showed prices before.
				if(!"1".equals(ciid.getType())){//优惠催上所需文本信息处理
					wrapperView.cost_price_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,ciid.getPrice()));
					wrapperView.coupon_price_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,ciid.getSalePrice()));
				}else{
					wrapperView.cost_price_textview.setText("");
					wrapperView.coupon_price_textview.setText("");
				}
				wrapperView.business_name_textview.setText(ciid.getShopName());
				wrapperView.coupon_message_textview.setText(ciid.getCouponName());
				wrapperView.commodity_name_textview.setText(ciid.getCategoryName());
				wrapperView.coupon_status_textview.setText(ciid.getRealRange());
				
				// The placeholder must be set when there is no bitmap, or a recycled row would
				// keep the previous row's logo until the callback runs.
				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);
				}else{
					wrapperView.picture_imageview.setImageResource(R.drawable.default_icon);
				}
				break;
			case 3:
				//优惠卷、商品详细界面下面的店铺列表
				final CouponShopInfoItemDomain csiid = ((CouponShopInfoItemDomain)list.get(position));
				// Only address and shop name are bound. The holder's other fields stay null for
				// this layout.
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.coupon_detail_cell, null);
					wrapperView.address_textview = (TextView)view.findViewById(R.coupon_detail_cell.address_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.coupon_detail_cell.shop_name_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.address_textview.setText(csiid.getAddress());
				wrapperView.shop_name_textview.setText(csiid.getShopName());
				
				break;
			case 4:
				//商家城市选择
				LocationInfoItemDomain liid = ((LocationInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					// Marks 4 and 5 inflate the same layout and fill the same single text field;
					// they differ only in which item type and name getter they read.
					view = layoutInflater.inflate(R.layout.merchant_remit_cell, null);
					wrapperView.classify_name_textview = (TextView)view.findViewById(R.merchant_remit_cell.classify_name_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.classify_name_textview.setText(liid.getLocationName());
				break;
			case 5:
				//商家分类选择
				CategoryInfoItemDomain categoryiid = ((CategoryInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.merchant_remit_cell, null);
					wrapperView.classify_name_textview = (TextView)view.findViewById(R.merchant_remit_cell.classify_name_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.classify_name_textview.setText(categoryiid.getCategoryName());
				break;
			case 6:
				//卡的激活列表
				CardInfoItemDomain cardInfo = ((CardInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.card_activate_cell, null);
					wrapperView.card_number_textview = (TextView)view.findViewById(R.card_activate_cell.card_number_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// The card number is shown as given, with no formatting.
				wrapperView.card_number_textview.setText(cardInfo.getCardNO());
				break;
			case 7:
				//商城购物车
				final ShopCartInfoItemDomain sciid = ((ShopCartInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.shopcart_cell, null);
					wrapperView.product_name_textview = (TextView)view.findViewById(R.shopcart_cell.coupon_message_textview);
					wrapperView.sale_price_textview = (TextView)view.findViewById(R.shopcart_cell.sale_price_textview);
					wrapperView.picture_imageview = (ImageView)view.findViewById(R.shopcart_cell.picture_imageview);
					wrapperView.product_count_edittext = (TextView)view.findViewById(R.shopcart_cell.product_count_edittext);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// Cart rows key the picture by photo URL alone, so two rows with the same URL
				// share a tag and the callback sets whichever matching view it finds first.
				final String tagNo1 = sciid.getPhotoUrl();
				wrapperView.picture_imageview.setTag(tagNo1);
				bitmap = cb.loadBitmap(sciid.getPhotoUrl(), 1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo1);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				wrapperView.product_name_textview.setText(sciid.getProductName());
				wrapperView.sale_price_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,sciid.getPrice()));
				// The count view stores its row position, so the shared click listener can read
				// the tag and find the cart item to change.
				wrapperView.product_count_edittext.setTag(position);
				wrapperView.product_count_edittext.setText(sciid.getPurchaseNum());
				// The listener is set on every bind because the same view is reused for different
				// positions; the position tag set above tells them apart.
				wrapperView.product_count_edittext.setOnClickListener(onClickListener);

				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);
				}else{
					wrapperView.picture_imageview.setImageResource(R.drawable.default_icon);
				}
				break;
			case 8:
				//我的订单
				final OrderInfoItemDomain oiid = ((OrderInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.my_order_cell, null);
					wrapperView.transaction_time_textview = (TextView)view.findViewById(R.my_order_cell.transaction_time_textview);
					wrapperView.total_money_textview = (TextView)view.findViewById(R.my_order_cell.total_money_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.my_order_cell.shop_name_textview);
					wrapperView.check_detail_textview = (TextView)view.findViewById(R.my_order_cell.check_detail_textview);
					wrapperView.payment_textview = (TextView)view.findViewById(R.my_order_cell.payment_textview);
					// The checkbox is found and stored but not bound or given a listener here.
					wrapperView.checkbox = (CheckBox)view.findViewById(R.my_order_cell.open_close_checkbox);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.transaction_time_textview.setText(CommonUtils.getStringFormat(context,R.string.moc_clinchtime_textview,oiid.getCreateTime()));
				wrapperView.shop_name_textview.setText(oiid.getBusinessName());
				wrapperView.total_money_textview.setText("￥"+oiid.getRealityAmount());
				// Both clickable texts carry the row position, so the shared listener can find the
				// order whether payment or detail was tapped.
				wrapperView.payment_textview.setTag(position);
				wrapperView.check_detail_textview.setTag(position);
				// Visibility is reset on every bind, so a payment label hidden elsewhere on a
				// recycled view shows again.
				wrapperView.payment_textview.setVisibility(View.VISIBLE);
				wrapperView.payment_textview.setOnClickListener(onClickListener);
				wrapperView.check_detail_textview.setOnClickListener(onClickListener);
				
				break;
	
			case 9:
				//消费记录
				final OrderInfoItemDomain oiid1 = ((OrderInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					// Same layout as mark 8, but only the text fields are bound; the payment and
					// detail views get no listener or tag in this mode.
					view = layoutInflater.inflate(R.layout.my_order_cell, null);
					wrapperView.transaction_time_textview = (TextView)view.findViewById(R.my_order_cell.transaction_time_textview);
					wrapperView.total_money_textview = (TextView)view.findViewById(R.my_order_cell.total_money_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.my_order_cell.shop_name_textview);
					wrapperView.check_detail_textview = (TextView)view.findViewById(R.my_order_cell.check_detail_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.transaction_time_textview.setText(CommonUtils.getStringFormat(context,R.string.moc_clinchtime_textview,oiid1.getCreateTime()));
				wrapperView.shop_name_textview.setText(oiid1.getBusinessName());
				// The amount is prefixed with a yen sign by concatenation, so a null amount shows
				// as the text null.
				wrapperView.total_money_textview.setText("￥"+oiid1.getRealityAmount());
				
				
				break;
			case 10:
				//评论列表
				final HuiCommentInfoItemDomain hciid = ((HuiCommentInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.evaluate_list_cell, null);
					wrapperView.icon_imageview = (ImageView)view.findViewById(R.evaluate_list_cell.icon_imageview);
					wrapperView.mark_imageview = (ImageView)view.findViewById(R.evaluate_list_cell.mark_imageview);
					wrapperView.name_textview = (TextView)view.findViewById(R.evaluate_list_cell.name_textview);
					wrapperView.evaluate_date_textview = (TextView)view.findViewById(R.evaluate_list_cell.evaluate_date_textview);
					wrapperView.evaluate_content_textview = (TextView)view.findViewById(R.evaluate_list_cell.evaluate_content_textview);
					wrapperView.evaluate_count_textview = (TextView)view.findViewById(R.evaluate_list_cell.evaluate_count_textview);
					wrapperView.star_ratingbar = (RatingBar)view.findViewById(R.evaluate_list_cell.star_ratingbar);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				//点评是否有图片标记
				if("0".equals(hciid.getHavePic())){
					// The marker shows only when the flag is exactly "0"; any other value,
					// including null, hides it, so recycled rows never keep a stale marker.
					wrapperView.mark_imageview.setVisibility(View.VISIBLE);
				}else{
					wrapperView.mark_imageview.setVisibility(View.GONE);
				}
				wrapperView.name_textview.setText(hciid.getUserName());
				wrapperView.evaluate_date_textview.setText(hciid.getCreateTime());
				wrapperView.evaluate_content_textview.setText(hciid.getContent());
				wrapperView.evaluate_count_textview.setText(hciid.getReplyCount());
				// The score string is parsed like the shop level, for example "3" gives 3 stars,
				// and a non-numeric value throws.
				wrapperView.star_ratingbar.setRating(Float.valueOf(hciid.getScore()));
					
				break;
			case 11:
				//商家画廊
				final String imgUrl = strs[position];
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.gallery_cell, null);
					wrapperView.picture_imageview = (ImageView)view.findViewById(R.gallery_cell.picture_imageview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// The tag joins position and URL, for example position 2 and "a.jpg" give
				// "2a.jpg", so the same URL at two positions still gets distinct tags.
				final String tagNo2 = String.valueOf(position)+imgUrl;
				wrapperView.picture_imageview.setTag(tagNo2);
				bitmap = cb.loadBitmap(imgUrl,  1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo2);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				// There is no placeholder branch here: without a cached bitmap the image view
				// keeps what it last showed until the callback sets the new picture.
				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);
				}
					
				break;
			case 12:
				//查看对评论的回复
				final HuiReplyInfoItemDomain hriid = ((HuiReplyInfoItemDomain)list.get(position));
				// Prints each bound position to standard output.
				System.out.println("position="+position);
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.user_reply_cell, null);
					wrapperView.icon_imageview = (ImageView)view.findViewById(R.user_reply_cell.icon_imageview);
					wrapperView.name_textview = (TextView)view.findViewById(R.user_reply_cell.name_textview);
					wrapperView.evaluate_content_textview = (TextView)view.findViewById(R.user_reply_cell.evaluate_content_textview);
					wrapperView.evaluate_date_textview = (TextView)view.findViewById(R.user_reply_cell.evaluate_date_textview);
					wrapperView.floor_sort_textview = (TextView)view.findViewById(R.user_reply_cell.floor_sort_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.name_textview.setText(hriid.getUserName());
				wrapperView.evaluate_date_textview.setText(hriid.getCreateTime());
				wrapperView.evaluate_content_textview.setText(hriid.getContent());
					
				// An empty portrait URL skips the load entirely and leaves the icon as the
				// recycled view last showed it.
				if(!"".equals(hriid.getUserPortrait())){
					final String tagNo3 = hriid.getUserPortrait();
					wrapperView.icon_imageview.setTag(tagNo3);
					bitmap = cb.loadBitmap(hriid.getUserPortrait(),  1, new CacheBuilder.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
							ImageView image = (ImageView)parent.findViewWithTag(tagNo3);
							if (image != null) {
								image.setImageBitmap(imagebitmap);
							}
						}
					});
					// A returned bitmap is shown at once; otherwise the callback above fills the
					// icon later.
					if(bitmap != null){
						wrapperView.icon_imageview.setImageBitmap(bitmap);
					}
				}
				break;
			case 13:
				//评价界面中  添加图片的列表
				final String imgUrl1 = (String) list.get(position);
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.evaluate_cell, null);
					wrapperView.picture_imageview = (ImageView)view.findViewById(R.evaluate_cell.picture_imageview);
					wrapperView.delect_imageview = (ImageView)view.findViewById(R.evaluate_cell.delect_imageview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// The delete icon stores its position, so the shared listener can remove the
				// matching picture from the list.
				wrapperView.delect_imageview.setTag(position);
				wrapperView.delect_imageview.setOnClickListener(onClickListener);
				// Same position-plus-URL key as mark 11, for example position 0 and "x.png" give
				// "0x.png".
				final String tagNo4 = String.valueOf(position)+imgUrl1;
				wrapperView.picture_imageview.setTag(tagNo4);
				bitmap = cb.loadBitmap(imgUrl1,  1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo4);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				// Picked pictures not yet loaded show the default icon until the callback replaces
				// it.
				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);
				}else{
					wrapperView.picture_imageview.setImageResource(R.drawable.default_icon);
				}
				break;
			case 14:
				//我的优惠券
				OrderDetailInfoItemDomain odiid = ((OrderDetailInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.my_coupon_cell, null);
					// my_coupon_cell has three count and state texts; the branch below decides
					// which are filled.
					wrapperView.coupon_describe_textview = (TextView)view.findViewById(R.my_coupon_cell.coupon_describe_textview);
					wrapperView.create_time_textview = (TextView)view.findViewById(R.my_coupon_cell.create_time_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.my_coupon_cell.shop_name_textview);
					wrapperView.use_textview = (TextView)view.findViewById(R.my_coupon_cell.use_textview);
					wrapperView.not_use_textview = (TextView)view.findViewById(R.my_coupon_cell.not_use_textview);
					wrapperView.out_date_textview = (TextView)view.findViewById(R.my_coupon_cell.out_date_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.coupon_describe_textview.setText(odiid.getProductName());
				// The validity text formats two values, start and end time, into one string
				// resource.
				wrapperView.create_time_textview.setText(CommonUtils.getStringFormat(context,R.string.mcc_validity_date_textview,odiid.getConsumeStartTime(),odiid.getConsumeEndTime()));
				wrapperView.shop_name_textview.setText(CommonUtils.getStringFormat(context,R.string.nlc_CategoryName_textview,odiid.getBusinessName()));
					
				// "0" counts as not expired here: the used and unused counts are shown and the
				// expiry label is hidden. Any other value shows the expiry label, and the count
				// fields are emptied.
				if("0".equals(odiid.getIsOutTime())){
					wrapperView.use_textview.setText(CommonUtils.getStringFormat(context,R.string.mcc_use_textview,odiid.getUseCount()));
					// Unused count is total minus used, both parsed from strings: a count of "5"
					// and a use count of "2" give 3. Either value being non-numeric throws.
					wrapperView.not_use_textview.setText(CommonUtils.getStringFormat(context,R.string.mcc_not_use_textview,Integer.valueOf(odiid.getCount())-Integer.valueOf(odiid.getUseCount())));
					wrapperView.out_date_textview.setVisibility(View.GONE);
				}else{
					wrapperView.use_textview.setText("");
					wrapperView.not_use_textview.setText("");
					wrapperView.out_date_textview.setVisibility(View.VISIBLE);
					// The expiry text is set from a string resource on every bind, along with
					// making the label visible.
					wrapperView.out_date_textview.setText(R.string.mcc_out_date_textview);
				}
					
				break;
				
			case 15:
				//我的商户收藏列表
				final ShopInfoItemDomain siid2 = ((ShopInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.business_collect_cell, null);
					wrapperView.business_name_textview = (TextView)view.findViewById(R.business_collect_cell.business_name_textview);
					wrapperView.star_ratingbar = (RatingBar)view.findViewById(R.business_collect_cell.star_ratingbar);
					wrapperView.subclassification_textview = (TextView)view.findViewById(R.business_collect_cell.subclassification_textview);
					wrapperView.rebate_textview = (TextView)view.findViewById(R.business_collect_cell.rebate_textview);
					wrapperView.per_capita_textview = (TextView)view.findViewById(R.business_collect_cell.per_capita_textview);
					wrapperView.address_textview = (TextView)view.findViewById(R.business_collect_cell.address_textview);
					wrapperView.collect_date_textview = (TextView)view.findViewById(R.business_collect_cell.collect_date_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
					
				wrapperView.business_name_textview.setText(siid2.getShopName());
				// Same parse as mark 1: the level string becomes the star rating and must be
				// numeric.
				wrapperView.star_ratingbar.setRating(Float.valueOf(siid2.getLevel()));
				wrapperView.subclassification_textview.setText(CommonUtils.getStringFormat(context,R.string.nlc_CategoryName_textview,siid2.getCategoryName()));
				wrapperView.rebate_textview.setText(CommonUtils.getStringToHtml(context,R.string.nlc_rebate_textview, siid2.getUserRebate()));
				wrapperView.per_capita_textview.setText(CommonUtils.getStringToHtml(context,R.string.nlc_per_capita_textview, siid2.getAvgPrice()));
				// Unlike mark 1, the address here goes through a format resource rather than being
				// set as plain text.
				wrapperView.address_textview.setText(CommonUtils.getStringFormat(context,R.string.nlc_address_textview, siid2.getAddress()));
				wrapperView.collect_date_textview.setText(CommonUtils.getStringFormat(context,R.string.bcc_Favoritestime_textview,siid2.getCreateTime()));
				break;
			case 16:
				//我的优惠券收藏列表
				FavoriteInfoItemDomain fiid = ((FavoriteInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.coupon_collect_cell, null);
					wrapperView.coupon_message_textview = (TextView)view.findViewById(R.coupon_collect_cell.coupon_message_textview);
					wrapperView.business_name_textview = (TextView)view.findViewById(R.coupon_collect_cell.business_name_textview);
					wrapperView.collect_date_textview = (TextView)view.findViewById(R.coupon_collect_cell.collect_date_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// Only the three text fields are bound; this layout has no picture.
				wrapperView.coupon_message_textview.setText(fiid.getProductName());
				wrapperView.business_name_textview.setText(fiid.getBusinessName());
				wrapperView.collect_date_textview.setText(fiid.getCreateTime());
					
				break;
				
			case 17:
				//订单详细界面的购物车列表
				final OrderProductInfoItemDomain opiid = ((OrderProductInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					// Reuses the cart row layout with no click listener or position tag on the
					// count, so these rows are display only.
					view = layoutInflater.inflate(R.layout.shopcart_cell, null);
					wrapperView.picture_imageview = (ImageView)view.findViewById(R.shopcart_cell.picture_imageview);
					wrapperView.product_name_textview = (TextView)view.findViewById(R.shopcart_cell.coupon_message_textview);
					wrapperView.sale_price_textview = (TextView)view.findViewById(R.shopcart_cell.sale_price_textview);
					wrapperView.product_count_edittext = (TextView)view.findViewById(R.shopcart_cell.product_count_edittext);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.product_name_textview.setText(opiid.getProductName());
				wrapperView.sale_price_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,opiid.getPrice()));
				// The ordered count is shown in the field the cart screen uses for its editable
				// quantity.
				wrapperView.product_count_edittext.setText(opiid.getCount());
				// The product image URL alone is the tag, as in the cart rows.
				final String tagNo5 = opiid.getProductImgUrl();
				wrapperView.picture_imageview.setTag(tagNo5);
					
				bitmap = cb.loadBitmap(opiid.getProductImgUrl(), 1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo5);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				// No placeholder is set when the bitmap is missing, so the image is left as is
				// until the callback fills it.
				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);
				}
					
				break;
			case 18:
					
				//定位中的热门城市
				LocationInfoItemDomain hot_city_liid = ((LocationInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.hot_city_cell, null);
					// Marks 18 and 19 read the same item type and getter but use separate layouts
					// for hot cities and province cities.
					wrapperView.hot_city_textview = (TextView)view.findViewById(R.hot_city_cell.hot_city_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.hot_city_textview.setText(hot_city_liid.getLocationName());
					
				break;
					
			case 19:
					
				//省份的城市列表
				LocationInfoItemDomain province_liid = ((LocationInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.province_select_city_cell, null);
					wrapperView.province_select_city_textview = (TextView)view.findViewById(R.province_select_city_cell.province_select_city_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				wrapperView.province_select_city_textview.setText(province_liid.getLocationName());
				break;
			case 20:
				
				//我的资金账户列表
				AccountInfoItemDomain aiid = ((AccountInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.fund_account_cell, null);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.fund_account_cell.shop_name_textview);
					wrapperView.soure_type_textview = (TextView)view.findViewById(R.fund_account_cell.soure_type_textview);
					wrapperView.creat_time_textview = (TextView)view.findViewById(R.fund_account_cell.creat_time_textview);
					wrapperView.amount_textview = (TextView)view.findViewById(R.fund_account_cell.amount_textview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// Every field is set as a plain string except the amount below.
				wrapperView.shop_name_textview.setText(aiid.getShopName());
				wrapperView.soure_type_textview.setText(aiid.getSoureType());
				wrapperView.creat_time_textview.setText(aiid.getCreatTime());
				// The amount gets a yen sign by concatenation, the same as the order rows.
				wrapperView.amount_textview.setText("￥"+aiid.getAmount());
				break;
				
			case 21:
				//我的消费记录(已付款)
				final ConsumptionInfoItemDomain consumptioniid = ((ConsumptionInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.my_consume_record_cell, null);
					wrapperView.create_time_textview = (TextView)view.findViewById(R.my_consume_record_cell.create_time_textview);
					wrapperView.comment_textview = (TextView)view.findViewById(R.my_consume_record_cell.comment_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.my_consume_record_cell.shop_name_textview);
					wrapperView.total_money_textview = (TextView)view.findViewById(R.my_consume_record_cell.total_money_textview);
					wrapperView.arrows_imageview = (ImageView)view.findViewById(R.my_consume_record_cell.arrows_imageview);
					wrapperView.coupon_message_textview = (TextView)view.findViewById(R.my_consume_record_cell.coupon_message_textview);
					wrapperView.price_textview = (TextView)view.findViewById(R.my_consume_record_cell.price_textview);
					wrapperView.use_count_textview = (TextView)view.findViewById(R.my_consume_record_cell.use_count_textview);
					wrapperView.photo_imageview = (ImageView)view.findViewById(R.my_consume_record_cell.photo_imageview);
					wrapperView.on_line_relativelayout = (RelativeLayout)view.findViewById(R.my_consume_record_cell.on_line_relativelayout);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// The consume time goes into a format resource; the shop name goes in as plain
				// text.
				wrapperView.create_time_textview.setText(CommonUtils.getStringFormat(context,R.string.mcrc_consumptiontime_textview,consumptioniid.getCreateTime()));
				wrapperView.shop_name_textview.setText(consumptioniid.getShopName());
				// The total is price times use count: a price of "12.5" and a use count of "3"
				// give 37.5, passed to the money format. Either string being non-numeric throws.
				wrapperView.total_money_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,Double.valueOf(consumptioniid.getPrice())*Integer.valueOf(consumptioniid.getUseCount())));
					
				// This listener is set again further down after the tag; the two settings are the
				// same.
				wrapperView.comment_textview.setOnClickListener(onClickListener);
				final String tagNo7 = consumptioniid.getPhotoUrl();//图片URL充当tag便于标识
				wrapperView.photo_imageview.setTag(tagNo7);
				bitmap = cb.loadBitmap(consumptioniid.getPhotoUrl(), 1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo7);//通过tag值找回对应的ImageView
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				if(bitmap != null ){//如果图片存在
					wrapperView.photo_imageview.setImageBitmap(bitmap);
				}else{
					wrapperView.photo_imageview.setImageResource(R.drawable.default_icon);
				}
				wrapperView.coupon_message_textview.setText(consumptioniid.getProductName());
				wrapperView.price_textview.setText("￥"+consumptioniid.getPrice());
				// The use count string is shown as is, while the total above was computed from the
				// same string.
				wrapperView.use_count_textview.setText(consumptioniid.getUseCount());
				// The comment view's tag is its row position, read by the shared listener to find
				// the record.
				wrapperView.comment_textview.setTag(position);
				wrapperView.comment_textview.setOnClickListener(onClickListener);
									
				break;
				
			case 22:
				//我的消费记录(线下)
				final ConsumptionInfoItemDomain consumptioniid1 = ((ConsumptionInfoItemDomain)list.get(position));
				if(view == null){
					wrapperView = new WrapperView();
					view = layoutInflater.inflate(R.layout.my_consume_record_cell, null);
					wrapperView.create_time_textview = (TextView)view.findViewById(R.my_consume_record_cell.create_time_textview);
					wrapperView.comment_textview = (TextView)view.findViewById(R.my_consume_record_cell.comment_textview);
					wrapperView.shop_name_textview = (TextView)view.findViewById(R.my_consume_record_cell.shop_name_textview);
					wrapperView.total_money_textview = (TextView)view.findViewById(R.my_consume_record_cell.total_money_textview);
					wrapperView.arrows_imageview = (ImageView)view.findViewById(R.my_consume_record_cell.arrows_imageview);
					view.setTag(wrapperView);
				}else{
					wrapperView = (WrapperView)view.getTag();
				}
				// The offline record layout is the same as mark 21, but only the top part is bound
				// here.
				wrapperView.create_time_textview.setText(CommonUtils.getStringFormat(context,R.string.mcrc_consumptiontime_textview,consumptioniid1.getCreateTime()));
				wrapperView.shop_name_textview.setText(consumptioniid1.getShopName());
				// Offline records show the stored amount directly instead of computing price times
				// count.
				wrapperView.total_money_textview.setText(CommonUtils.getStringFormat(context,R.string.common_money_flag,consumptioniid1.getAmount()));
					
				wrapperView.comment_textview.setOnClickListener(onClickListener);
				// INVISIBLE keeps the arrow's space in the layout, so the row's width stays the
				// same as the paid records'.
				wrapperView.arrows_imageview.setVisibility(View.INVISIBLE);
				// Although the listener is set before the tag, the listener reads the tag only
				// when clicked, so the order does not matter.
				wrapperView.comment_textview.setTag(position);
					
				break;
				
			case 23:
				//商家画廊
				final ShopPhotoInfoItemDomain spiid = ((ShopPhotoInfoItemDomain)list.get(position));
				// This case ignores convertView and always inflates a fresh cell with a new
				// holder, so nothing is recycled for mark 23.
				wrapperView = new WrapperView();
				view = layoutInflater.inflate(R.layout.gridview_item, null);
				wrapperView.picture_imageview = (ImageView)view.findViewById(R.gridview_item.picture_imageview);
				view.setTag(wrapperView);
				// The position-plus-URL key keeps tags unique even when the same photo URL appears
				// at several positions.
				final String tagNo6 = String.valueOf(position)+spiid.getPhotoUrl();
				wrapperView.picture_imageview.setTag(tagNo6);
				bitmap = cb.loadBitmap(spiid.getPhotoUrl(),  1, new CacheBuilder.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						ImageView image = (ImageView)parent.findViewWithTag(tagNo6);
						if (image != null) {
							image.setImageBitmap(imagebitmap);
						}
					}
				});
				// Gallery cells show the default icon until a missing bitmap arrives through the
				// callback.
				if(bitmap != null ){
					wrapperView.picture_imageview.setImageBitmap(bitmap);	
				}else{
					wrapperView.picture_imageview.setImageResource(R.drawable.default_icon);
				}
					
				break;
		}
		// Returns the bound row, or for an unknown mark the view that was passed in.
		return view;
	}
	
	/**
	 * Holder of the row most recently bound, replaced on every call; each row's own holder lives
	 * in its tag.
	 */
	public WrapperView wrapperView;
	/**
	 * 类描述：view的包装器
	 * 
	 */
	public class WrapperView{
		/**
		 * 
		 * 公共
		 */
		TextView business_name_textview;
		/**
		 * WrapperView fields cover every child view used by any row type. Each case fills only the
		 * fields its layout has, and the rest stay null for that row.
		 */
		TextView product_count_textview;
		ImageView picture_imageview;
		TextView coupon_status_textview;
		TextView commodity_name_textview;
		TextView coupon_price_textview;
		TextView coupon_message_textview;
		TextView cost_price_textview;
		TextView subclassification_textview;
		TextView rebate_textview;
		TextView per_capita_textview;
		TextView address_textview;
		RatingBar star_ratingbar;
		TextView coupon_mark_textview;
		TextView tichet_mark_textview;
		TextView lbs_distance_textview;
		public CompassView position_point_imageview;
		TextView classify_name_textview;
		TextView product_name_textview;
		TextView sale_price_textview;
		TextView product_count_edittext;
		ImageView delect_imageview;
		TextView name_textview;
		TextView use_textview;
		TextView floor_sort_textview;
		TextView collect_date_textview;
		TextView province_select_city_textview;
		TextView not_use_textview;
		TextView coupon_describe_textview;
		TextView use_count_textview;
		TextView amount_textview;
		TextView price_textview;
		TextView creat_time_textview;
		TextView soure_type_textview;
		TextView shop_name_textview;
		TextView create_time_textview;
		TextView total_money_textview;
		ImageView icon_imageview;
		TextView out_date_textview;
		TextView transaction_time_textview;
		TextView check_detail_textview;
		CheckBox checkbox;
		TextView payment_textview;
		TextView hot_city_textview;
		TextView card_number_textview;
		TextView comment_textview;
		TextView evaluate_date_textview;
		TextView evaluate_content_textview;
		TextView evaluate_count_textview;
		TextView evaluate_textview;
		ImageView mark_imageview;
		public ImageView arrows_imageview;
		public RelativeLayout on_line_relativelayout;
		public ImageView photo_imageview;
	}

	/**
	 * Records checked ids for CheckBoxes whose tag is a String id. It appends to oidList, so it
	 * needs an adapter built with the listener constructor.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    	// The tag must be a String; any other tag type throws a ClassCastException when cast.
	    	String oid = (String)buttonView.getTag();
	        
	        if (isChecked) {
	        	checkStates.put(oid, true);
	            // Each check appends, so an id checked twice without an uncheck in between appears
	            // twice in the list.
	            oidList.add(oid);
	            System.out.println("oidList:"+oidList.size());
	        } else {
	        	checkStates.put(oid, false);
	        	// remove with a String argument drops only the first equal entry, so one uncheck
	        	// clears one earlier check of that id.
	        	oidList.remove(oid);
	        	System.out.println("false-oidList:"+oidList.size()+","+oid);
	        }
	    }
	};

}
