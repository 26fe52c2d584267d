/*
 * Shows one shop's detail screen, reading shopID and sourceID from the launching intent. onCreate
 * binds the views, shows a loading dialog and starts infoRunnable on a background thread. That
 * runnable fills sbid, hciidList and ciidList from the service helpers, then posts a message to
 * handler, which writes the data into the views on the UI thread and cancels the dialog. Every
 * click goes through one listener, which opens the follow-up screens or starts addFavRunnable to
 * save the shop as a favourite. A sourceID of "2" changes the price prefix and the favourite type
 * code, and turns off adding comments.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fetched data lives in sbid, hciidList and ciidList; the worker thread writes these fields
 * and handler reads them after the success message.
 */
public class ShopDetailInfoActivity extends Activity
{

	private LinearLayout shop_detail_linearLayout;

	private ImageView left_imageview;

	private ProgressDialog dialog;

	private Activity parent;

	private TextView title_textview;

	private TextView address_textview;

	private TextView tel_textview;

	private TextView check_more_message_textview;

	private TextView coupon_count_textview;

	private TextView coupon_message_textview;

	private TextView evaluate_count_textview;

	private TextView commodity_evaluate_textview;

	private TextView evaluate_content_textview;

	private TextView check_more_picture_textview;

	private ImageView picture_imageview;

	private ImageView commodity_picture_imageview;

	private RelativeLayout coupon_relativelayout;
	private RelativeLayout business_relativelayout;

	private RelativeLayout evaluate_relativelayout;

	private RatingBar shops_star_ratingbar;

	private RatingBar evaluate_star_ratingbar;

	private TextView business_name_textview;

	private TextView share_textview;

	private TextView collect_textview;

	private TextView evaluate_textview;

	private TextView subclassification_textview;

	private TextView rebate_textview;

	private TextView per_capita_textview;

	private TextView more_picture_textview;

	private Gallery business_gallery;

	/**
	 * Taken from the intent extras and null if the extra is absent; the "2".equals(...) checks are
	 * written so that a null sourceID simply counts as not "2".
	 */
	private String shopID;

	private String sourceID;

	Intent intent;

	/**
	 * Stays null until infoRunnable succeeds, which is why several click cases check it first.
	 */
	private ShopBaseInfoDomain sbid;

	private CacheBuilder cb;

	/**
	 * Both lists are handed to the service helpers to be filled, and handler only ever reads
	 * element 0 of each.
	 */
	private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();

	private List<CouponInfoItemDomain> ciidList = new ArrayList<CouponInfoItemDomain>();

	private int PageIndex = 1;

	/**
	 * With page 1 and size 1, each list request asks for a single comment or coupon, matching the
	 * one entry handler displays.
	 */
	private int PageSize = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cb = new CacheBuilder(this);
		parent = this;
		shopID = getIntent().getStringExtra("shopID");
		sourceID = getIntent().getStringExtra("sourceID");
		// The dialog is built before any view exists so that it can be shown right after the
		// layout is set.
		dialog = CommonUtils.getLoading(parent, dialog);

		setContentView(R.layout.business_detail);
		// fillView must run before the worker starts, because handler writes into these view
		// fields as soon as the success message arrives.
		this.fillView();
		// Shown before the thread starts; handler cancels it after any message, so success and
		// failure both close it.
		dialog.show();

		new Thread(infoRunnable).start();
		
		business_relativelayout.setVisibility(View.GONE);
	}

	/**
	 * Looks up every view the activity uses, sets the title and back icon, and attaches the shared
	 * onClickListener to each clickable view.
	 */
	private void fillView()
	{
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		business_name_textview = (TextView) findViewById(R.business_detail.business_name_textview);

		subclassification_textview = (TextView) findViewById(R.business_detail.subclassification_textview);
		rebate_textview = (TextView) findViewById(R.business_detail.rebate_textview);
		per_capita_textview = (TextView) findViewById(R.business_detail.per_capita_textview);

		collect_textview = (TextView) findViewById(R.menu_tab.collect_textview);
		share_textview = (TextView) findViewById(R.menu_tab.share_textview);
		evaluate_textview = (TextView) findViewById(R.menu_tab.evaluate_textview);

		address_textview = (TextView) findViewById(R.business_detail.address_textview);
		tel_textview = (TextView) findViewById(R.business_detail.tel_textview);
		check_more_message_textview = (TextView) findViewById(R.business_detail.check_more_message_textview);

		coupon_count_textview = (TextView) findViewById(R.business_detail.coupon_count_textview);
		coupon_message_textview = (TextView) findViewById(R.business_detail.coupon_message_textview);

		evaluate_count_textview = (TextView) findViewById(R.business_detail.evaluate_count_textview);
		commodity_evaluate_textview = (TextView) findViewById(R.business_detail.commodity_evaluate_textview);
		evaluate_content_textview = (TextView) findViewById(R.business_detail.evaluate_content_textview);

		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);

		picture_imageview = (ImageView) findViewById(R.business_detail.picture_imageview);
		commodity_picture_imageview = (ImageView) findViewById(R.business_detail.commodity_picture_imageview);

		shops_star_ratingbar = (RatingBar) findViewById(R.business_detail.shops_star_ratingbar);
		evaluate_star_ratingbar = (RatingBar) findViewById(R.business_detail.evaluate_star_ratingbar);

		coupon_relativelayout = (RelativeLayout) findViewById(R.business_detail.coupon_relativelayout);

		business_relativelayout = (RelativeLayout) findViewById(R.business_detail.business_relativelayout);
		evaluate_relativelayout = (RelativeLayout) findViewById(R.business_detail.evaluate_relativelayout);

		business_gallery = (Gallery) findViewById(R.business_detail.business_gallery);

		check_more_picture_textview = (TextView) findViewById(R.business_detail.check_more_picture_textview);

		shop_detail_linearLayout = (LinearLayout) this.findViewById(R.business_detail.shop_detail_linearLayout);

		CommonUtils.setTtitle(title_textview, "商户详情");

		left_imageview.setVisibility(View.VISIBLE);
		evaluate_textview.setVisibility(View.VISIBLE);

		left_imageview.setImageResource(R.drawable.return_icon);
		address_textview.setOnClickListener(onClickListener);
		coupon_relativelayout.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
		evaluate_relativelayout.setOnClickListener(onClickListener);

		collect_textview.setOnClickListener(onClickListener);
		evaluate_textview.setOnClickListener(onClickListener);
		share_textview.setOnClickListener(onClickListener);
		tel_textview.setOnClickListener(onClickListener);
		check_more_picture_textview.setOnClickListener(onClickListener);

		// Source "2" gets a different tab background, and the evaluate click case does nothing for
		// that source.
		if ("2".equals(sourceID))
		{
			evaluate_textview.setBackgroundResource(R.drawable.not_comment);
		}

	}

	/**
	 * Built as a field, so it is bound to the thread that constructs the activity, the main
	 * thread; the worker runnables only post message codes here and never touch views themselves.
	 */
	private Handler handler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Both error cases pass the exception along with the runnable that failed to
				// ExceptionUtils.selectErrorDialog.
				case 10003:
					ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
					break;
				case 10014:
					ExceptionUtils.selectErrorDialog(dialog, addFavRunnable, (Exception) msg.obj);
					break;
				// Success path: sbid is non-null here because infoRunnable posts this code only
				// after GetShopBaseInfo returned.
				case 11000:
					business_name_textview.setText(sbid.getShopName());
					// The picture count arrives as a string, so "0" hides the whole picture strip;
					// any other value is formatted into the "more pictures" label.
					if ("0".equals(sbid.getPictureCount()))
					{
						shop_detail_linearLayout.setVisibility(View.GONE);
					}
					else
					{
						check_more_picture_textview.setText(CommonUtils.getStringFormat(parent, R.string.bd_check_more_picture_textview, sbid.getPictureCount()));
					}
					
					// Only source "2" prefixes the average price with the ￥ sign before it is
					// formatted as HTML.
					if ("2".equals(sourceID))
					{
						per_capita_textview.setText(CommonUtils.getStringToHtml(parent, R.string.nlc_per_capita_textview, "￥" + sbid.getAvgPrice()));
					}
					else
					{
						per_capita_textview.setText(CommonUtils.getStringToHtml(parent, R.string.nlc_per_capita_textview, sbid.getAvgPrice()));
					}
					rebate_textview.setText(CommonUtils.getStringToHtml(parent, R.string.nlc_rebate_textview, sbid.getUserRebate()));
					address_textview.setText("".equals(sbid.getAddress()) ? "暂无" : sbid.getAddress());
					// Only the first comma-separated number is shown, e.g. "123,456" shows "123";
					// an empty tel splits to [""], so index 0 always exists and the placeholder is
					// shown.
					tel_textview.setText("".equals(sbid.getTel().split(",")[0]) ? "暂无" : sbid.getTel().split(",")[0]);
					// The level string is parsed as a float, e.g. "4.5" gives four and a half
					// stars; a non-numeric level would throw NumberFormatException here.
					shops_star_ratingbar.setRating(Float.valueOf(sbid.getLevel()));

					// The logo loads through CacheBuilder, and the callback sets the bitmap on
					// picture_imageview when it arrives.
					cb.loadBitmap(sbid.getLogUrl(), 1, new CacheBuilder.ImageCallback()
					{
						public void imageLoaded(Bitmap imagebitmap, String imgUrl)
						{
							picture_imageview.setImageBitmap(imagebitmap);
						}
					});

					if (ciidList.size() > 0)
					{
						// The total shown comes from the first coupon's getTotalCount, not from
						// the list size, which is at most one page.
						coupon_count_textview.setText("优惠券(" + ciidList.get(0).getTotalCount() + ")");
						coupon_message_textview.setText(ciidList.get(0).getCouponName());
					}
					else
					{
						// With no coupon the section is hidden, so its click case cannot be
						// reached.
						coupon_relativelayout.setVisibility(View.GONE);
					}

					if (hciidList.size() > 0)
					{
						evaluate_relativelayout.setVisibility(View.VISIBLE);

						// As with coupons, the count comes from the first comment's total, and
						// that comment's user, score and text fill the preview.
						evaluate_count_textview.setText("评论(" + hciidList.get(0).getTotalCount() + ")");
						cb.loadBitmap(sbid.getLogUrl(), 1, new CacheBuilder.ImageCallback()
						{
							public void imageLoaded(Bitmap imagebitmap, String imgUrl)
							{
								commodity_picture_imageview.setImageBitmap(imagebitmap);
							}
						});
						commodity_evaluate_textview.setText(hciidList.get(0).getUserName() + " 的评论");
						evaluate_star_ratingbar.setRating(Float.valueOf(hciidList.get(0).getScore()));
						evaluate_content_textview.setText(hciidList.get(0).getContent());
					}
					else
					{
						evaluate_relativelayout.setVisibility(View.GONE);
					}

					break;
				case 11011:
					Toast.makeText(parent, "店铺收藏成功", Toast.LENGTH_SHORT).show();
					break;
			}
			// Runs for every message code, including unknown ones, so the loading dialog never
			// stays open.
			dialog.cancel();
			return false;

		}
	});

	/**
	 * The three fetches run in order; an exception from any of them skips the rest and posts code
	 * 10003 with the exception instead of the success code.
	 */
	private Runnable infoRunnable = new Runnable()
	{
		public void run()
		{
			try
			{
				sbid = ProductServiceJsonUtils.GetShopBaseInfo(shopID, sourceID);
				HuiCommentServiceJsonUtils.GetCommentInfoList("10742", shopID, PageIndex, PageSize, hciidList);
				ProductServiceJsonUtils.GetCouponInfoListByShopID(shopID, PageIndex, PageSize, ciidList);

				handler.sendEmptyMessage(11000);
			}
			catch (Exception e)
			{
				handler.sendMessage(handler.obtainMessage(10003, e));
			}

		}
	};

	/**
	 * Saves the shop as a favourite for the current UID, using type "4" for source "2" and "3"
	 * otherwise; it posts 11011 on success and 10014 with the exception on failure.
	 */
	private Runnable addFavRunnable = new Runnable()
	{
		public void run()
		{
			try
			{
				if ("2".equals(sourceID))
				{
					ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, shopID, "4");
				}
				else
				{
					ProductServiceJsonUtils.AddFavoriteInfo(FiledMark.INFO_COMMON_UID, shopID, "3");
				}
				handler.sendEmptyMessage(11011);
			}
			catch (Exception e)
			{
				handler.sendMessage(handler.obtainMessage(10014, e));
			}

		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.business_detail.address_textview:
					// Nothing to show until the info load has filled sbid (it may have failed).
					if (sbid == null)
					{
						break;
					}
					// The label is compared with the placeholder rather than sbid, so an empty
					// address shows the toast.
					if (!"暂无".equals(address_textview.getText().toString().trim()))
					{
						intent = new Intent(parent, ShopAddressActivity.class);
						intent.putExtra("sbid", sbid);
						parent.startActivity(intent);
					}else
					{
						Toast.makeText(parent, "目前暂无此商家具体地址,我们会尽快补全.", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.business_detail.tel_textview:
					// Compares the label with the placeholder, so the dialer opens only for a real
					// number; ACTION_DIAL only fills in the number and does not place the call.
					if (!"暂无".equals(tel_textview.getText().toString().trim()))
					{
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_textview.getText().toString().trim()));

						startActivity(intent);
					}
					break;
				case R.title_bar.left_imageview:
					onBackPressed();
					break;
				case R.menu_tab.collect_textview:
					// A UID above 10000 counts as logged in here; otherwise the login screen
					// opens. Integer.valueOf throws if the UID string is not numeric.
					if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000)
					{
						// Reuses the loading dialog, which handler cancels on either the success
						// or the failure code.
						dialog.show();
						new Thread(addFavRunnable).start();
					}
					else
					{
						parent.startActivity(new Intent(ShopDetailInfoActivity.this, LoginActivity.class));
						Toast.makeText(parent, "您还没有登录哦", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.menu_tab.share_textview:
					// Nothing to show until the info load has filled sbid (it may have failed).
					if (sbid == null)
					{
						break;
					}
					// The share text embeds the shop name and sbid.getShareUrl(), so it needs the
					// loaded sbid.
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "钢镚优惠券");
					intent.putExtra(Intent.EXTRA_TEXT, "我在钢镚看'" + sbid.getShopName() + "',这里环境舒适，服务人员的态度也很好，并且持卡消费还有很不错的返利优惠，分享给你" + sbid.getShareUrl());
					// let the user pick an app to share with
					startActivity(Intent.createChooser(intent, "钢镚分享"));
					break;
				case R.menu_tab.evaluate_textview:
					// For source "2" a tap on the evaluate tab does nothing.
					if (!"2".equals(sourceID))
					{
						if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000)
						{
							Intent intent = new Intent(ShopDetailInfoActivity.this, AddShopCommentActivity.class);
							intent.putExtra("shopID", shopID);
							intent.putExtra("sourceID", sourceID);
							// Passes flag 1 together with shopID and sourceID to the comment
							// screen.
							intent.putExtra("flag", 1);
							startActivity(intent);
						}
						else
						{
							parent.startActivity(new Intent(ShopDetailInfoActivity.this, LoginActivity.class));
							Toast.makeText(parent, "您还没有登录哦", Toast.LENGTH_SHORT).show();
						}
					}
					break;

				case R.business_detail.coupon_relativelayout:
					intent = new Intent(ShopDetailInfoActivity.this, ShopCouponListActivity.class);
					// The coupon list gets the shop id through the static FiledMark.INFO_SHOPID
					// field rather than an intent extra, so the field must be set before
					// startActivity.
					FiledMark.INFO_SHOPID = shopID;
					startActivity(intent);
					break;
				case R.business_detail.evaluate_relativelayout:
					// Nothing to show until the info load has filled sbid (it may have failed).
					if (sbid == null)
					{
						break;
					}
					intent = new Intent(ShopDetailInfoActivity.this, ShopCommentListActivity.class);
					// The shop id is copied into sbid before it is sent as an extra, and sourceID
					// again goes through a static FiledMark field.
					sbid.setShopID(shopID);
					intent.putExtra("sbid", sbid);
					FiledMark.INFO_SOURCEID = sourceID;
					startActivity(intent);
					break;
				case R.business_detail.check_more_picture_textview:
					// The picture list only needs the shop id, so it works even before sbid has
					// loaded.
					intent = new Intent(ShopDetailInfoActivity.this, ShopImageListActivity.class);
					intent.putExtra("shopID", shopID);
					startActivity(intent);
					break;
			}
		}
	};
}
