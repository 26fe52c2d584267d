/*
 * Shows the detail screen for one coupon, whose ID comes from the "cid" intent extra. onCreate
 * starts a worker thread that loads the coupon, the first page of its shops and its comment list,
 * and the handler then fills either the free or the paid layout. Each network call runs as a
 * Runnable on a new Thread, writes its result into activity fields, and posts a message code to
 * the handler, which updates views and cancels the shared progress dialog. Failures post their own
 * codes and go to ExceptionUtils along with the Runnable to retry. Clicks on the menu bar, the
 * title bar and the popup buttons all go through one shared listener.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.MyListViewAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CouponDetailInfoDomain;
import com.gartarex.client.hui.domain.CouponShopInfoItemDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;
import com.gartarex.client.hui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 * 
 */
public class CouponDetailInfoActivity extends Activity {
	/**
	 * Loads the first commenter's portrait asynchronously and hands the bitmap back through a
	 * callback.
	 */
	private CacheBuilder cb;// 用于获取会员头像
	private RelativeLayout pay_ticket_relativelayout, free_ticket_relativelayout, evaluate_relationlayout;// 收费优惠券,免费优惠券,评价主布局
	private WebView ticket1_describe_textview;// 免费优惠券描述
	private ProgressDialog dialog;// 进度栏
	private String cid;// 优惠券ID
	/**
	 * Filled by infoRunnable on a worker thread and null until that call returns; the handler, the
	 * menu clicks and showMenuForSellFlag all read it.
	 */
	private CouponDetailInfoDomain cdid;
	private TextView collect_textview, // 收藏
			share_textview, // 分享
			title_textview, // 标题
			check_all_textview,// 查看全部门店
			// ///////////////////////////////////////////优惠券详情///////////////////////////////////////////////////////
			// ///////////////////////////////////////////免费优惠券///////////////////////////////////////////////////////
			shop1_name_textview, // 门店名称
			valid1_days_textview, // 优惠券有效期
			user1_buy_limit_textview, // 限购数量
			coupon1_name_textview, // 优惠券名称
			// ///////////////////////////////////////////免费优惠券///////////////////////////////////////////////////////
			// ///////////////////////////////////////////收费优惠券///////////////////////////////////////////////////////
			shop_name_textview, // 门店名称
			sale_price_textview, // 销售价
			coupon_name_textview, // 优惠券名称
			discount_textview, // 折扣
			work_off_count_textview, // 已售出数量
			price_textview, // 门市价
			ticket_describe_textview, // 收费优惠券描述
			user_buy_limit_textview, // 限购数量
			valid_days_textview, // 优惠券有效期
			user_once_textview, // 限购次数
			// ///////////////////////////////////////////收费优惠券///////////////////////////////////////////////////////
			immediately_use_textview, // 立即使用
			immediately_snapup_textview, // 立即抢购
			freecoupon_use_status_textview, // 免费抵扣券状态
			paycoupon_use_status_textview,// 优惠抵扣券状态
			business_number_textview, // 门店数量
			evaluate_number_textview, // 评价数量
			// ///////////////////////////////////////////会员评论///////////////////////////////////////////////////////
			name_textview, // 会员昵称
			evaluate_content_textview, // 评论内容
			// ///////////////////////////////////////////会员评论///////////////////////////////////////////////////////
			right_textview;// 右边文字
	private ImageView left_imageview,// 返回
			icon_imageview,// 头像
			pay_ticket_imageview, // 优惠券图片
			free_ticket_imageview;// 优惠券图片
	private RatingBar star_ratingbar;
	private Activity parent;
	private Gallery picture_gallery;// 图片
	/**
	 * Shop paging state. currentPage is the page that shopListRunnable requests, and it starts at
	 * 1. currentCount is the number of shops taken as shown and starts at one page (3). pageCount
	 * is computed in the handler as a rounded-up division: 7 shops give (7 + 3 - 1) / 3 = 3 pages.
	 */
	private int currentPage = 1;// 当前页数
	private int pageSize = 3;// 每页记录数
	private int currentCount = pageSize; // 当前显示记录数
	private int pageCount = 0; // 总页数
	private int PageIndex = 1;// 评论当前页数
	private int PageSize = 5;// 评论每页记录数
	/**
	 * Parsed from the total carried by the first shop item. It is compared with currentCount to
	 * decide whether the check-all link stays visible.
	 */
	private int totalCount; // 总记录数
	/**
	 * Written by the shop-list calls on worker threads and read by csiidAdapter and the row click
	 * handler on the main thread.
	 */
	private List<CouponShopInfoItemDomain> csiidList = new ArrayList<CouponShopInfoItemDomain>();// 优惠券信息
	private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();
	private LinearLayout menu_tab_linearlayout;// 菜单布局
	private MyListViewAdapter<CouponShopInfoItemDomain> csiidAdapter;
	private MyListView coupon_shop_info_listview;// 商铺信息
	private ListView evaluate_listview;// 评价信息
	/**
	 * Cart item count read after a successful add, then broadcast with FiledMark.BR_UPDATE_NUM.
	 */
	private int cartNum;
	/**
	 * Kept as a field so that a second add-to-cart success, or either popup button, can dismiss
	 * the popup already showing.
	 */
	private PopupWindow popupWindow;
	/**
	 * Shared by the share action and the cart-count broadcast, each of which replaces it before
	 * use.
	 */
	Intent intent;
	/**
	 * 信息提示
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		// The handler is built in a field initializer without a Looper, so it uses the looper of
		// the thread that constructs the activity. Each case therefore runs on the UI thread after
		// the worker thread has written the fields it reads.
		@Override
		public boolean handleMessage(Message msg) {
			// Codes 11xxx and 12000 report success. Codes 100xx report failure and carry the
			// Exception in msg.obj. Any other code, such as the 11066 sent after a first shop
			// page, falls to default and only cancels the dialog.
			switch (msg.what) {
			case 11000:// 填充信息
				// Coupon type "2" selects the free layout; any other value, null included, selects
				// the paid layout.
				if ("2".equals(cdid.getCouponType())) {// 免费优惠券
					pay_ticket_relativelayout.setVisibility(View.GONE);
					free_ticket_relativelayout.setVisibility(View.VISIBLE);
					shop1_name_textview.setText(CommonUtils.getStringFormat(parent, R.string.nlc_CategoryName_textview, cdid.getBusinessName()));
					coupon1_name_textview.setText(cdid.getCouponName());
					// The free coupon's description is rendered as HTML in a WebView with no base
					// URL. The paid layout shows it in a TextView instead.
					ticket1_describe_textview.loadDataWithBaseURL(null, cdid.getDescription(), "text/html", "utf-8", null);
					// A limit of "0" is shown as the not-limited text; any other string is shown
					// as it stands.
					user1_buy_limit_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_user_buy_limit_textview,
							"0".equals(cdid.getUserBuyLimit()) ? getText(R.string.cd_buynotlimit_textview) : cdid.getUserBuyLimit()));
					user_once_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_user_one_buy_limit_textview,
							"0".equals(cdid.getOnceBuyLimit()) ? getText(R.string.cd_buynotlimit_textview) : cdid.getOnceBuyLimit()));
					valid1_days_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_validity_textview, cdid.getValidtyDetaDesc()));
					immediately_use_textview.setVisibility(View.VISIBLE);// 立即使用
				} else {// 收费优惠券
					// Only paid coupons relabel the right title text as the cart link. Its click
					// handler opens the cart either way.
					CommonUtils.setTtitle(right_textview, R.string.cd_shopcart_textview);
					pay_ticket_relativelayout.setVisibility(View.VISIBLE);
					free_ticket_relativelayout.setVisibility(View.GONE);
					shop_name_textview.setText(CommonUtils.getStringFormat(parent, R.string.nlc_CategoryName_textview, cdid.getBusinessName()));
					sale_price_textview.setText(CommonUtils.getStringFormat(parent, R.string.common_money_flag, cdid.getSalePrice()));
					price_textview.setText(cdid.getPrice());
					coupon_name_textview.setText(cdid.getCouponName());
					discount_textview.setText(cdid.getDiscount());
					work_off_count_textview.setText(CommonUtils.getStringFormat(parent, R.string.cd_recently_sale_textview, cdid.getSaleCount()));
					ticket_describe_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_pay_ticket_describe_textview, cdid.getDescription()));
					user_buy_limit_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_user_buy_limit_textview,
							"0".equals(cdid.getUserBuyLimit()) ? getText(R.string.cd_buynotlimit_textview) : cdid.getUserBuyLimit()));
					user_once_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_user_one_buy_limit_textview,
							"0".equals(cdid.getOnceBuyLimit()) ? getText(R.string.cd_buynotlimit_textview) : cdid.getOnceBuyLimit()));
					valid_days_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_validity_textview, cdid.getValidtyDetaDesc()));
					immediately_snapup_textview.setVisibility(View.VISIBLE);// 立即抢购
				}
				// Each shop item carries the overall total as a string, and Integer.valueOf throws
				// NumberFormatException if it is not numeric. With 7 shops and 3 rows in the
				// adapter, 3 < 7, so the check-all link stays visible.
				if (csiidList.size() > 0) {
					business_number_textview.setText(CommonUtils.getStringFormat(parent, R.string.cd_businesses_for_textview, csiidList.get(0).getTotalCount()));
					totalCount = Integer.valueOf(csiidList.get(0).getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;// 计算总页数
					if (csiidAdapter.getCount() < totalCount) {// 显示查看更多门店按钮
						check_all_textview.setVisibility(View.VISIBLE);
					} else {
						check_all_textview.setVisibility(View.GONE);
					}
				} else {
					// When no shops came back, the link is still shown, so the user can request
					// the next page.
					check_all_textview.setVisibility(View.VISIBLE);
				}
				coupon_shop_info_listview.setAdapter(csiidAdapter);
				// With no comments, the whole comment block is hidden and only the count view
				// stays, keeping its layout text.
				if (hciidList.size() < 1) {
					evaluate_number_textview.setVisibility(View.VISIBLE);
					evaluate_relationlayout.setVisibility(View.GONE);
				} else {
					evaluate_relationlayout.setVisibility(View.VISIBLE);
					HuiCommentInfoItemDomain hciid = hciidList.get(0);
					evaluate_number_textview.setText(CommonUtils.getStringFormat(parent, R.string.cd_commont_count_textview, hciidList.get(0).getTotalCount()));
					// The callback sets the portrait whenever the bitmap arrives; the request uses
					// only the first comment's URL.
					cb.loadBitmap(hciid.getUserPortrait(), 1, new CacheBuilder.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
							icon_imageview.setImageBitmap(imagebitmap);
						}
					});
					name_textview.setText(CommonUtils.getStringFormat(parent, R.string.cd_user_commont_textview, hciid.getUserName()));
					// The score string is parsed with Float.valueOf, which throws on a null or
					// non-numeric score.
					star_ratingbar.setRating(Float.valueOf(hciid.getScore()));
					evaluate_content_textview.setText(hciid.getContent());
				}
				coupon_shop_info_listview.setAdapter(csiidAdapter);
				// This runs last because flag 1 overwrites the validity text and button
				// backgrounds set above. Integer.valueOf fails on a non-numeric flag.
				showMenuForSellFlag(Integer.valueOf(cdid.getSellFlag()));
				break;
			case 11011:// 收藏成功
				Toast.makeText(CouponDetailInfoActivity.this, R.string.cd_addfavok_toast, Toast.LENGTH_SHORT).show();
				break;
			case 11022:// 领取成功
				Toast.makeText(CouponDetailInfoActivity.this, R.string.cd_getcouponok_toast, Toast.LENGTH_SHORT).show();
				break;
			case 11033:// 添加到购物车成功
				// A second success while the popup is open only dismisses it, so no new popup and
				// no broadcast happen that time.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					String model = Build.PRODUCT;
					View layout = LayoutInflater.from(parent).inflate(R.layout.snapup_dialog, null);
					DisplayMetrics dm = new DisplayMetrics();
					CouponDetailInfoActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// The popup size and x offset are fixed pixel values chosen by a substring of
					// Build.PRODUCT or by screen height. Heights above 1100 get 550x450 at -270,
					// heights from 481 to 1100 get 450x450 at -170, and heights of 480 or less get
					// 350x350 at -100.
					if (model.indexOf("meizu") != -1) {
						popupWindow = new PopupWindow(layout, 550, 450);
						popupWindow.showAsDropDown(right_textview, -270, 0);
					} else {
						if (dm.heightPixels > 1100) {
							popupWindow = new PopupWindow(layout, 550, 450);
							popupWindow.showAsDropDown(right_textview, -270, 0);
						}
						if (dm.heightPixels >480 &&dm.heightPixels<= 1100) {
							popupWindow = new PopupWindow(layout, 450, 450);
							popupWindow.showAsDropDown(right_textview, -170, 0);
						}
						if (dm.heightPixels <=480 ) {
							popupWindow = new PopupWindow(layout, 350, 350);
							popupWindow.showAsDropDown(right_textview, -100, 0);
						}
					}
					// The three height branches cover every height, so popupWindow is non-null
					// here in every path.
					popupWindow.setTouchable(true);
					popupWindow.setAnimationStyle(android.R.style.Animation);
					// Both popup buttons share the activity listener, whose R.snapup_dialog cases
					// dismiss this popup.
					Button pay_button = (Button) layout
							.findViewById(R.snapup_dialog.pay_button);
					Button stroll_button = (Button) layout
							.findViewById(R.snapup_dialog.stroll_button);
					pay_button.setOnClickListener(onClickListener);
					stroll_button.setOnClickListener(onClickListener);
					// The cart count is broadcast only when a new popup is shown, not when one is
					// dismissed.
					intent = new Intent();
					intent.setAction(FiledMark.BR_UPDATE_NUM);
					intent.putExtra("num", cartNum);
					sendBroadcast(intent);
				}

				// The toast appears in both branches, after the popup has been shown or dismissed.
				Toast.makeText(CouponDetailInfoActivity.this, R.string.cd_addcartok_toast, Toast.LENGTH_SHORT).show();
				break;
			case 11044:// 刷新
				coupon_shop_info_listview.setAdapter(csiidAdapter);
				break;
			case 12000:// 当前记录数添加
				// Sent only for pages after the first. With 7 shops, the first click gives
				// currentCount 6 and the link stays; the second gives 9, and 7 <= 9 hides it.
				currentCount = currentCount + pageSize;
				if (totalCount <= currentCount) {
					check_all_textview.setVisibility(View.GONE);
				}
				coupon_shop_info_listview.setAdapter(csiidAdapter);
				break;
			// Each failure code is paired with the Runnable that produced it, so ExceptionUtils
			// can offer to rerun that request.
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, addFavRunnable, (Exception) msg.obj);
				break;
			case 10025:
				ExceptionUtils.selectErrorDialog(dialog, takeRunnable, (Exception) msg.obj);
				break;
			case 10036:
				ExceptionUtils.selectErrorDialog(dialog, addCartRunnable, (Exception) msg.obj);
				break;
			case 10069:
				ExceptionUtils.selectErrorDialog(dialog, shopListRunnable, (Exception) msg.obj);
				break;
			default:
				break;
			}
			// Runs after every case, default included. As a result, every request that showed the
			// dialog ends by closing it, whether it succeeded, failed or sent an unlisted code.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * 获取优惠券各部分数据
	 */
	private Runnable infoRunnable = new Runnable() {

		@Override
		public void run() {
			// The three calls run in order. An exception in any of them skips the rest and posts
			// 10003, and a retry reruns all three.
			try {
				// 获取当前点击优惠券的详情信息
				cdid = ProductServiceJsonUtils.GetCouponDetailInfo(cid);
				// 获取商铺信息
				ProductServiceJsonUtils.GetCouponShopInfoList(cid, currentPage, pageSize, csiidList);
				// 获取评论信息
				HuiCommentServiceJsonUtils.GetCommentInfoList("10796", cid,1, 1, hciidList);
				// Posted only after all three lists and the detail are filled, because case 11000
				// reads cdid, csiidList and hciidList together.
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};
	/**
	 * 商铺信息
	 */
	private Runnable shopListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// 获取商铺信息
				ProductServiceJsonUtils.GetCouponShopInfoList(cid, currentPage, pageSize, csiidList);
				// currentPage has already been advanced by the check-all click, so any page after
				// the first is counted through 12000.
				if (1 < currentPage) {
					handler.sendEmptyMessage(12000);
				} else {
					// Code 11066 has no handler case, so a first page only closes the dialog.
					handler.sendEmptyMessage(11066);
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10069, e));
			}
		}
	};
	/**
	 * 收藏优惠券
	 */
	private Runnable addFavRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, cid, "2");
				// Success posts 11011 for a toast; failure posts 10014 with the exception.
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};
	/**
	 * 领取免费优惠券
	 */
	private Runnable takeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				ProductServiceJsonUtils.TakeFreeCoupon(FiledMark.INFO_COMMON_UID, cid, "1");
				// Success posts 11022; failure posts 10025, whose retry reruns this Runnable.
				handler.sendEmptyMessage(11022);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10025, e));
			}
		}
	};
	/**
	 * 添加到购物车
	 */
	private Runnable addCartRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// The count is fetched only after the add call returns without throwing. A failure
				// in either call posts 10036, and no count is broadcast.
				ProductServiceJsonUtils.AddShopCart(FiledMark.INFO_COMMON_UID, cid, "2", "1", "1", "", "");
				cartNum = ProductServiceJsonUtils.GetShopCartCount(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11033);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10036, e));
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cb = new CacheBuilder(this);// 获取头像
		parent = this;
		// The dialog must exist before any click or the handler calls show or cancel on it.
		dialog = CommonUtils.getLoading(parent, dialog);// 创建进度栏
		cid = getIntent().getStringExtra("cid");
		// The layout must be set before fillView looks up its views.
		setContentView(R.layout.coupon_detail);
		fillView();
		// The adapter is created before the load thread starts, because case 11000 calls
		// csiidAdapter.getCount().
		csiidAdapter = new MyListViewAdapter<CouponShopInfoItemDomain>(CouponDetailInfoActivity.this, csiidList);
		dialog.show();
		new Thread(infoRunnable).start();
		// 查看全部
		check_all_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
				// The page number is advanced before the thread starts, because shopListRunnable
				// reads currentPage to pick the page to fetch.
				currentPage = currentPage + 1;
				new Thread(shopListRunnable).start();
			}
		});
	}

	/**
	 * 添加事件
	 */
	private void fillView() {
		// /////////////////////////////////////////////////详情/////////////////////////////////////////////////////
		coupon_name_textview = (TextView) findViewById(R.coupon_detail.coupon_name_textview);
		coupon1_name_textview = (TextView) findViewById(R.coupon_detail.coupon1_name_textview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		shop1_name_textview = (TextView) findViewById(R.coupon_detail.shop1_name_textview);
		ticket1_describe_textview = (WebView)findViewById(R.coupon_detail.ticket1_describe_textview);
		user1_buy_limit_textview = (TextView) findViewById(R.coupon_detail.user1_buy_limit_textview);
		valid1_days_textview = (TextView) findViewById(R.coupon_detail.valid1_days_textview);
		// /////////////////////////////////////////////////详情/////////////////////////////////////////////////////
		shop_name_textview = (TextView) findViewById(R.coupon_detail.shop_name_textview);
		sale_price_textview = (TextView) findViewById(R.coupon_detail.sale_price_textview);
		price_textview = (TextView) findViewById(R.coupon_detail.price_textview);
		discount_textview = (TextView) findViewById(R.coupon_detail.discount_textview);
		work_off_count_textview = (TextView) findViewById(R.coupon_detail.work_off_count_textview);
		ticket_describe_textview = (TextView) findViewById(R.coupon_detail.ticket_describe_textview);
		user_buy_limit_textview = (TextView) findViewById(R.coupon_detail.user_buy_limit_textview);
		valid_days_textview = (TextView) findViewById(R.coupon_detail.valid_days_textview);
		user_once_textview = (TextView) findViewById(R.coupon_detail.user_once_textview);
		// /////////////////////////////////////////////////详情/////////////////////////////////////////////////////
		immediately_use_textview = (TextView) findViewById(R.menu_tab.immediately_use_textview);
		immediately_snapup_textview = (TextView) findViewById(R.menu_tab.immediately_snapup_textview);
		collect_textview = (TextView) findViewById(R.menu_tab.collect_textview);
		share_textview = (TextView) findViewById(R.menu_tab.share_textview);
		business_number_textview = (TextView) findViewById(R.coupon_detail.business_number_textview);
		evaluate_number_textview = (TextView) findViewById(R.coupon_detail.evaluate_number_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		free_ticket_imageview = (ImageView) findViewById(R.coupon_detail.free_ticket_imageview);
		pay_ticket_imageview = (ImageView) findViewById(R.coupon_detail.pay_ticket_imageview);
		pay_ticket_relativelayout = (RelativeLayout) findViewById(R.coupon_detail.pay_ticket_relativelayout);
		free_ticket_relativelayout = (RelativeLayout) findViewById(R.coupon_detail.free_ticket_relativelayout);
		coupon_shop_info_listview = (MyListView) findViewById(R.coupon_detail.coupon_shop_info_listview);
		evaluate_listview = (ListView) findViewById(R.coupon_detail.evaluate_listview);
		menu_tab_linearlayout = (LinearLayout) findViewById(R.menu_tab.menu_tab_linearlayout);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		freecoupon_use_status_textview = (TextView) findViewById(R.coupon_detail.freecoupon_use_status_textview);
		paycoupon_use_status_textview = (TextView) findViewById(R.coupon_detail.paycoupon_use_status_textview);
		name_textview = (TextView) findViewById(R.coupon_detail.name_textview);
		evaluate_content_textview = (TextView) findViewById(R.coupon_detail.evaluate_content_textview);
		star_ratingbar = (RatingBar) findViewById(R.coupon_detail.star_ratingbar);
		picture_gallery = (Gallery) findViewById(R.coupon_detail.picture_gallery);
		icon_imageview = (ImageView) findViewById(R.coupon_detail.icon_imageview);
		evaluate_relationlayout = (RelativeLayout) findViewById(R.coupon_detail.evaluate_relationlayout);
		check_all_textview = (TextView) findViewById(R.coupon_detail.check_all_textview);
		// 显示内容
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		CommonUtils.setTtitle(title_textview, R.string.cd_title_textview);
		collect_textview.setOnClickListener(onClickListener);
		share_textview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
		immediately_use_textview.setOnClickListener(onClickListener);
		immediately_snapup_textview.setOnClickListener(onClickListener);
		share_textview.setOnClickListener(onClickListener);
		evaluate_relationlayout.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
		coupon_shop_info_listview.setOnclickLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked view's id is used as the index into csiidList.
				int position = v.getId();
				CouponShopInfoItemDomain csiid = csiidList.get(position);
				Intent intent = new Intent(CouponDetailInfoActivity.this, ShopDetailInfoActivity.class);
				// The shop ID is written to the shared static field as well as passed as an extra.
				FiledMark.INFO_SHOPID = csiid.getShopID();
				intent.putExtra("shopID", csiid.getShopID());
				intent.putExtra("sourceID", csiid.getSourceID());
				startActivity(intent);
			}
		});
	}

	/**
	 * One listener serves the title bar, the menu tabs, the comment block and both popup buttons,
	 * and it dispatches on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.title_bar.left_imageview:// 退出
				CouponDetailInfoActivity.this.onBackPressed();
				break;
			case R.coupon_detail.evaluate_relationlayout: {
				Intent intent = new Intent(CouponDetailInfoActivity.this, CouponCommentListActivity.class);
				intent.putExtra("cid", cid);
				startActivity(intent);
				break;
			}
			case R.menu_tab.immediately_use_textview:// 使用优惠券
				// Taking or buying works only while the sell flag is "0"; for any other flag the
				// click does nothing.
				if ("0".equals(cdid.getSellFlag())) {
					// A user ID above 10000 counts as logged in. Anything else opens
					// LoginActivity, and Integer.valueOf throws if the ID is not numeric.
					if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
						dialog.show();
						new Thread(takeRunnable).start();
					} else {
						parent.startActivity(new Intent(CouponDetailInfoActivity.this, LoginActivity.class));
						Toast.makeText(parent, R.string.cd_notlogin_toast, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.menu_tab.immediately_snapup_textview:// 添加优惠券到购物车
				if ("0".equals(cdid.getSellFlag())) {
					if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
						dialog.show();
						new Thread(addCartRunnable).start();
					} else {
						parent.startActivity(new Intent(CouponDetailInfoActivity.this, LoginActivity.class));
						Toast.makeText(parent, R.string.cd_notlogin_toast, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.menu_tab.collect_textview:// 收藏优惠券
				// Favoriting checks only the login rule and ignores the sell flag.
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					dialog.show();
					new Thread(addFavRunnable).start();
				} else {
					parent.startActivity(new Intent(CouponDetailInfoActivity.this, LoginActivity.class));
					Toast.makeText(parent, R.string.cd_notlogin_toast, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.menu_tab.share_textview:// 分享优惠券
				// Nothing to share until the info load has filled cdid (it may have failed).
				if (cdid == null) {
					break;
				}
				// This reuses the activity's intent field, because the local intent declared
				// further down the switch is not yet in scope here.
				intent = new Intent(Intent.ACTION_SEND);// 分享
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.cd_share_subject_toast));
				intent.putExtra(Intent.EXTRA_TEXT, CommonUtils.getStringFormat(parent, R.string.cd_share_content_toast, cdid.getCouponName(), cdid.getShareUrl()));
				startActivity(Intent.createChooser(intent, getText(R.string.cd_share_title_toast)));
				break;
			case R.title_bar.right_textview:
				// Opens the cart only when the user ID passes the same above-10000 login check.
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					 Intent intent = new Intent(CouponDetailInfoActivity.this,ShopCartsActivity.class);
					 startActivity(intent);
				} else {
					startActivity(new Intent(CouponDetailInfoActivity.this,LoginActivity.class));
					Toast.makeText(CouponDetailInfoActivity.this,R.string.cd_notlogin_toast, Toast.LENGTH_SHORT).show();
				}
				break;
			// Both popup buttons dismiss the popup; pay then opens the order check screen.
			case R.snapup_dialog.pay_button:
				popupWindow.dismiss();
				Intent intent = new Intent(CouponDetailInfoActivity.this,CheckOrderActivity.class);
				 startActivity(intent);
				break;
			case R.snapup_dialog.stroll_button:
				popupWindow.dismiss();
					break;
			default:
				break;
			}
		}
	};

	/**
	 * 根据状态确定菜单
	 */
	private void showMenuForSellFlag(int flag) {
		// Flag 0 leaves the menu as filled. Flag 1 shows the status label, swaps the action button
		// to its disabled drawable and shows the sell start time in place of the validity text.
		// Any other flag hides the whole menu bar.
		switch (flag) {
		case 0:
			break;
		case 1:
			// This uses the same type test as the handler, so it changes the views of whichever
			// layout is visible.
			if ("2".equals(cdid.getCouponType())) {
				freecoupon_use_status_textview.setVisibility(View.VISIBLE);
				immediately_use_textview.setBackgroundResource(R.drawable.cannot_use);
				valid1_days_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_starttime_textview, cdid.getSellStartTime()));
			} else {
				paycoupon_use_status_textview.setVisibility(View.VISIBLE);
				valid_days_textview.setText(CommonUtils.getStringToHtml(parent, R.string.cd_starttime_textview, cdid.getSellStartTime()));
				immediately_snapup_textview.setBackgroundResource(R.drawable.cannot_snapup);
			}
			break;
		default:
			menu_tab_linearlayout.setVisibility(View.GONE);
			break;
		}
	}
}
