/*
 * Shows the logged-in user's personal center inside an activity group. It binds the title bar and
 * menu entries, loads the user's info on a worker thread, and paints the name, balance and avatar
 * once the main-thread handler hears back. Each load shows the progress dialog first, and the
 * handler cancels it on either outcome. Menu taps open other screens through the hosting group
 * activity. Logout clears the shared login state in FiledMark and sends broadcasts; it does not
 * finish this screen.
 */
package com.gartarex.client.hui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

public class IndexUserActivity extends BaseActivity
{
	/**
	 * 主播
	 */
	private BaseActivityGroup parent;

	/**
	 * 对话框
	 */
	private ProgressDialog dialog;
	/**
	 * 标题
	 */
	private TextView title_textview, user_name_textview;
	/**
	 * 按钮
	 */
	private TextView right_textview, account_balance_textview, found_account_textview, my_order_textview,
			my_coupon_textview, my_collect_textview, my_comment_textview, my_card_textview, my_consume_record_textview;
	/**
	 * 功能图片
	 */
	private ImageView left_imageview, add_picture_imageview, picture_imageview;
	/**
	 * 意图，消息
	 */
	private Intent intent;

	/**
	 * 设置播主界面显示
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The parent has to be fetched before the dialog is built, because the loading dialog is
		// created against the group's context.
		parent = (BaseActivityGroup) getParent();
		dialog = CommonUtils.getLoading(parent, dialog);
		setContentView(R.layout.logon_success);
		fillView();
		// The dialog goes up before the fetch thread starts, and the handler cancels it whatever
		// message comes back.
		dialog.show();
		new Thread(infoRunnable).start();
	}

	/**
	 * 设置各模块
	 */
	private void fillView()
	{
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		user_name_textview = (TextView) findViewById(R.logon_success.user_name_textview);
		account_balance_textview = (TextView) findViewById(R.logon_success.account_balance_textview);
		found_account_textview = (TextView) findViewById(R.logon_success.found_account_textview);
		my_order_textview = (TextView) findViewById(R.logon_success.my_order_textview);
		my_coupon_textview = (TextView) findViewById(R.logon_success.my_coupon_textview);
		my_collect_textview = (TextView) findViewById(R.logon_success.my_collect_textview);
		my_comment_textview = (TextView) findViewById(R.logon_success.my_comment_textview);
		my_card_textview = (TextView) findViewById(R.logon_success.my_card_textview);
		my_consume_record_textview = (TextView) findViewById(R.logon_success.my_consume_record_textview);
		add_picture_imageview = (ImageView) findViewById(R.logon_success.add_picture_imageview);
		picture_imageview = (ImageView) findViewById(R.logon_success.picture_imageview);
		CommonUtils.setTtitle(title_textview, "个人中心");
		// The right-hand title text doubles as the logout button handled in onClickListener.
		CommonUtils.setTtitle(right_textview, "注销");
		my_order_textview.setOnClickListener(onClickListener);
		my_coupon_textview.setOnClickListener(onClickListener);
		my_collect_textview.setOnClickListener(onClickListener);
		my_card_textview.setOnClickListener(onClickListener);
		my_comment_textview.setOnClickListener(onClickListener);
		found_account_textview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
		my_consume_record_textview.setOnClickListener(onClickListener);
		// The left title image is turned into a visible settings entry; clicks on it open
		// SettingActivity.
		left_imageview.setImageResource(R.drawable.set_more);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
	}

	/**
	 * 消息
	 */
	private Handler handler = new Handler(new Handler.Callback()
	{
		// The handler is created while the activity is constructed on the main thread without a
		// Looper argument, so it binds to the main Looper; this callback therefore runs there and
		// may touch views on behalf of infoRunnable.
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 10003:
					// Message 10003 carries the caught exception in obj, and the dialog and
					// infoRunnable are handed over with it to ExceptionUtils.selectErrorDialog.
					ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
					break;
				case 11000:
					// Reads FiledMark.INFO_USER, which this screen never assigns; it relies on
					// GetUserInfo having returned before 11000 was sent.
					user_name_textview.setText("HI," + FiledMark.INFO_USER.getUserName());
					account_balance_textview.setText(CommonUtils.getStringToHtml(parent,
							R.string.ls_account_balance_textview, FiledMark.INFO_USER.getBalance()));
					CacheBuilder cb = new CacheBuilder(IndexUserActivity.this);
					// The avatar URL goes through CacheBuilder, and the callback places the loaded
					// bitmap in picture_imageview.
					cb.loadBitmap(FiledMark.INFO_USER.getAvatarUrl(), 1,
							new CacheBuilder.ImageCallback()
							{
								@Override
								public void imageLoaded(Bitmap imagebitmap, String imgUrl)
								{
									picture_imageview.setImageBitmap(imagebitmap);
								}
							});
					break;
				default:
					break;
			}
			// Runs after every case, default included, so the dialog closes after success and
			// after the error is handed off.
			dialog.cancel();
			// Returning false lets the Handler go on to its own handleMessage, which is not
			// overridden here.
			return false;
		}
	});

	/**
	 * 获取用户信息线程
	 */
	private Runnable infoRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// The call's return value is not used; success is signalled only by the absence of
				// an exception, which leads to message 11000.
				ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11000);
			}
			catch (Exception e)
			{
				// Any exception, of any type, ends up as message 10003 with the exception as obj.
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	/**
	 * 事件监听,同时在播主界面显示
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every branch except logout builds into the shared intent field and starts it through
			// parent, so the group launches the new screen.
			switch (v.getId())
			{
			// 账户
				case R.logon_success.found_account_textview:
					intent = new Intent(IndexUserActivity.this, UserCapitalAccountActivity.class);
					parent.startActivity(intent);
					break;
				// 评论
				case R.logon_success.my_comment_textview:
					intent = new Intent(parent, UserCommentListActivity.class);
					parent.startActivity(intent);
					break;
				// 订单
				case R.logon_success.my_order_textview:
					intent = new Intent(IndexUserActivity.this, OrderList.class);
					parent.startActivity(intent);
					break;
				// 优惠券
				case R.logon_success.my_coupon_textview:
					intent = new Intent(IndexUserActivity.this, CouponList.class);
					parent.startActivity(intent);
					break;
				// 收藏
				case R.logon_success.my_collect_textview:
					intent = new Intent(parent, FavoriteList.class);
					parent.startActivity(intent);
					break;
				case R.logon_success.my_card_textview:
					intent = new Intent(IndexUserActivity.this, MyCardShowActivity.class);
					parent.startActivity(intent);
					break;
				case R.title_bar.left_imageview:
					intent = new Intent(IndexUserActivity.this, SettingActivity.class);
					parent.startActivity(intent);
					break;
				// 消费记录
				case R.logon_success.my_consume_record_textview:
					intent = new Intent(parent, ConsumptionList.class);
					parent.startActivity(intent);
					break;
				case R.title_bar.right_textview:
					// Logout asks for confirmation first; nothing changes unless the positive
					// button is pressed.
					new AlertDialog.Builder(parent).setTitle("提示").setMessage("您确定要退出当前帐号吗？")
							.setPositiveButton("退出", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									// The uid is reset to "0" and the cached user is dropped, so
									// any later reader of FiledMark.INFO_USER sees null.
									FiledMark.INFO_COMMON_UID = "0";
									FiledMark.INFO_USER = null;
									Intent intent = new Intent();
									Intent num = new Intent();
									num.setAction(FiledMark.BR_UPDATE_NUM);
									num.putExtra("num", 0);
									intent.setAction(FiledMark.BR_UPDATE_UI);
									intent.putExtra("tag", FiledMark.TAB_SHOPS);
									// The count broadcast with num 0 is sent before the UI
									// broadcast tagged TAB_SHOPS.
									parent.sendBroadcast(num);
									parent.sendBroadcast(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener()
							{
								// The empty listener only lets the cancel button dismiss the
								// dialog.
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}).create().show();
					break;
			}
		}
	};

	/**
	 * 显示内容
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Shows the dialog and restarts the fetch on every resume, so the info is reloaded
		// whenever the user comes back from one of the opened screens.
		dialog.show();
		System.out.println("onResume");
		new Thread(infoRunnable).start();
		// The add-picture image is reset to default_icon each time the screen resumes.
		add_picture_imageview.setImageResource(R.drawable.default_icon);
	}
}
