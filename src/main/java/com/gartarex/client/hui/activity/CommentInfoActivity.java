/*
 * Shows one comment with its images, author, rating and a paged list of replies, and lets a
 * logged-in user add a reply. onCreate reads the comment id from the "cid" extra and runs
 * infoRunnable, which loads the comment and the first page of replies and posts 11000. The "load
 * more" footer bumps currentPage and runs listRunnable, which appends a page and posts 12000. The
 * send button runs addRunnable, which posts 11011, and the handler then appends the new reply
 * locally. Every reply also closes the shared loading dialog, and each error code carries the
 * runnable that failed.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CommentInfoDomain;
import com.gartarex.client.hui.domain.HuiReplyInfoItemDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;
import com.gartarex.client.hui.view.ImageGalleryView;

import java.util.ArrayList;
import java.util.List;

public class CommentInfoActivity extends Activity {

	private Activity parent;

	private ProgressDialog dialog;

	private ImageView left_imageview, icon_imageview;

	private TextView title_textview, right_textview, name_textview,
			evaluate_date_textview, evaluate_count_textview,
			evaluate_content_textview, right_left_textview, right_right_textview;

	private TextView nextPage;

	private LinearLayout right_linearlayout;

	private EditText content_edittext;

	private ListView evaluate_listview;

	private RatingBar star_ratingbar;

	private ImageGalleryView picture_gallery;

	private CommonAdapter<HuiReplyInfoItemDomain> hriidAdapter;

	private CommonAdapter<String> imageAdapter;

	/**
	 * currentPage is the next page to fetch and pageSize the page length. currentCount counts the
	 * replies covered by the pages fetched so far, starting at one page of 10. totalCount is the
	 * server total, read from the first reply.
	 */
	private int currentPage = 1, pageSize = 10, currentCount = 10, totalCount,
			pageCount = 0;

	private String cid;

	private CommentInfoDomain ciDomain;

	private List<HuiReplyInfoItemDomain> hriidList = new ArrayList<HuiReplyInfoItemDomain>();

	/**
	 * Bound to the main thread like any Handler built while the activity is constructed, so the
	 * cases can update views that the workers must not touch.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 11000: {
				// An empty images string hides the gallery. Otherwise its comma-separated parts
				// are the gallery's items, so "a,b" gives two.
				if ("".equals(ciDomain.getImages())) {
					picture_gallery.setVisibility(View.GONE);
				} else {
					imageAdapter = new CommonAdapter<String>(ciDomain
							.getImages().split(","), CommentInfoActivity.this,
							11);
					picture_gallery.setAdapter(imageAdapter);
					picture_gallery.setVisibility(View.VISIBLE);
				}
				name_textview.setText(ciDomain.getUserName());
				evaluate_date_textview.setText(ciDomain.getCreateTime());
				evaluate_count_textview.setText(ciDomain.getReplyCount());
				evaluate_content_textview.setText(ciDomain.getContent());
				// Skipped for an empty portrait URL. CacheBuilder hands the bitmap to the
				// callback, which sets it on icon_imageview.
				if (!"".equals(ciDomain.getUserPortrait())) {
					new CacheBuilder(CommentInfoActivity.this).loadBitmap(
							ciDomain.getUserPortrait(),
							1,
							new CacheBuilder.ImageCallback() {
								public void imageLoaded(Bitmap imagebitmap,
										String imgUrl) {
									icon_imageview.setImageBitmap(imagebitmap);
								}
							});
				}
				// The score is parsed from the domain's string, so "4.5" shows four and a half
				// stars.
				star_ratingbar.setRating(Float.valueOf(ciDomain.getScore()));
				if (hriidList.size() > 0) {
					totalCount = Integer.valueOf(hriidList.get(0)
							.getTotalCount());
					// Rounds up: 23 replies with pageSize 10 give (23 + 9) / 10 = 3 pages.
					pageCount = (totalCount + pageSize - 1) / pageSize;
					// show the "load more" footer only while replies remain
					if (hriidAdapter.getCount() < totalCount) {
						// Removing first keeps the footer from being added twice when 11000 runs
						// again, for example after a retry.
						evaluate_listview.removeFooterView(nextPage);
						evaluate_listview.addFooterView(nextPage);
					}
				} else {
					evaluate_listview.removeFooterView(nextPage);
				}
				// Set again after the footer changes so the ListView wraps the adapter together
				// with the current footer.
				evaluate_listview.setAdapter(hriidAdapter);
				// The list height is recomputed from its children after every data change, so each
				// case that changes the list calls this.
				CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
				break;
			}
			case 11011: {
				// Builds the new reply on the device from the current user's name and avatar, the
				// text still in the box and the current day, rather than reloading from the
				// server.
				hriidList.add(new HuiReplyInfoItemDomain(
						FiledMark.INFO_COMMON_UID, FiledMark.INFO_USER
								.getUserName(), FiledMark.INFO_USER
								.getAvatarUrl(), CommonUtils
								.getEditTextValue(content_edittext), CommonUtils
								.getCruernDay()));
				hriidAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
				// The count shown is the server's total of replies, which now holds this one too.
				evaluate_count_textview.setText("" + ++totalCount);
				Toast.makeText(parent, R.string.ur_addok_toast,
						Toast.LENGTH_SHORT).show();
				CommonUtils.hideInput(CommentInfoActivity.this,
						content_edittext);
				content_edittext.setText("");
				break;
			}
			case 11012: {
				hriidAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
				break;
			}
			// Each extra page adds pageSize to currentCount. With 23 replies, page 2 makes it 20,
			// which is less than 23, so the footer stays; page 3 makes it 30, and the footer is
			// removed.
			case 12000: {
				currentCount = currentCount + pageSize;
				if (totalCount <= currentCount) {
					evaluate_listview.removeFooterView(nextPage);
				}
				hriidAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
				break;
			}
			// Each error code routes to ExceptionUtils.selectErrorDialog with its own runnable:
			// 10003 with infoRunnable, 10015 with listRunnable, 10014 with addRunnable.
			case 10003: {
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable,
						(Exception) msg.obj);
				break;
			}
			case 10015: {
				ExceptionUtils.selectErrorDialog(dialog, listRunnable,
						(Exception) msg.obj);
				break;
			}
			case 10014: {
				ExceptionUtils.selectErrorDialog(dialog, addRunnable,
						(Exception) msg.obj);
				break;
			}
			}
			// Runs for every message, so any dialog.show before a worker starts is closed once a
			// reply or an error arrives.
			dialog.cancel();
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden on entry even though the layout has a reply box.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_reply);
		// The root of list_loading_indicator must be a TextView for this cast to succeed.
		nextPage = (TextView) LinearLayout.inflate(this,
				R.layout.list_loading_indicator, null);
		parent = this;
		dialog = CommonUtils.getLoading(parent, dialog);
		cid = getIntent().getStringExtra("cid");
		fillView();
		// Bound to the empty hriidList at first, so the list exists before any reply arrives;
		// 11000 sets it again after handling the footer.
		hriidAdapter = new CommonAdapter<HuiReplyInfoItemDomain>(hriidList,
				CommentInfoActivity.this, 12);
		evaluate_listview.setAdapter(hriidAdapter);
		dialog.show();
		new Thread(infoRunnable).start();
		nextPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.show();
				// Incremented before the thread starts, so listRunnable fetches the following page
				// and takes the 12000 branch.
				currentPage = currentPage + 1;
				new Thread(listRunnable).start();
			}
		});
	}

	private void fillView() {
		content_edittext = (EditText) findViewById(R.content_feedback.content_edittext);
		right_textview = (TextView) findViewById(R.content_feedback.right_textview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		right_left_textview = (TextView) findViewById(R.title_bar.right_left_textview);
		right_right_textview = (TextView) findViewById(R.title_bar.right_right_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		right_linearlayout = (LinearLayout) findViewById(R.title_bar.right_linearlayout);
		name_textview = (TextView) findViewById(R.user_reply.name_textview);
		evaluate_date_textview = (TextView) findViewById(R.user_reply.evaluate_date_textview);
		evaluate_count_textview = (TextView) findViewById(R.user_reply.evaluate_count_textview);
		evaluate_content_textview = (TextView) findViewById(R.user_reply.evaluate_content_textview);
		icon_imageview = (ImageView) findViewById(R.user_reply.icon_imageview);
		star_ratingbar = (RatingBar) findViewById(R.user_reply.star_ratingbar);
		evaluate_listview = (ListView) findViewById(R.user_reply.evaluate_listview);
		picture_gallery = (ImageGalleryView) findViewById(R.user_reply.picture_gallery);
		CommonUtils.setTtitle(title_textview, R.string.ur_title_textview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		right_textview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
	}

	private Runnable infoRunnable = new Runnable() {
		public void run() {
			try {
				ciDomain = HuiCommentServiceJsonUtils.GetCommentInfo(cid);
				// The first page is filled into a copy; the list the adapter holds takes it on the
				// main thread, before 11000, which then takes totalCount from the first reply.
				final List<HuiReplyInfoItemDomain> page = HuiCommentServiceJsonUtils.GetReplyInfoList(cid, currentPage,
						pageSize, new ArrayList<HuiReplyInfoItemDomain>(hriidList));
				CommonUtils.postList(handler, hriidList, page);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	private Runnable listRunnable = new Runnable() {
		public void run() {
			try {
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<HuiReplyInfoItemDomain> page = HuiCommentServiceJsonUtils.GetReplyInfoList(cid, currentPage,
						pageSize, new ArrayList<HuiReplyInfoItemDomain>(hriidList));
				CommonUtils.postList(handler, hriidList, page);
				// Only page 1 goes to 11012, which refreshes the list without touching
				// currentCount or the footer.
				if (1 < currentPage) {
					handler.sendEmptyMessage(12000);
				} else {
					handler.sendEmptyMessage(11012);
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10015, e));
			}
		}
	};

	private Runnable addRunnable = new Runnable() {
		public void run() {
			try {
				// Called before AddReplyInfo, so a failure in either one ends in 10014 and no
				// reply is sent after a failed user lookup.
				ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
				HuiCommentServiceJsonUtils.AddReplyInfo(cid,
						FiledMark.INFO_COMMON_UID,
						CommonUtils.getEditTextValue(content_edittext));
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == right_textview.getId()) {

				// uids up to 10000 are sent to the login screen before replying
				if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
					// An empty box shows a toast and starts no thread, so the dialog is never
					// shown here.
					if (!CommonUtils.getEditTextValue(content_edittext).equals(
							"")) {
						dialog.show();
						new Thread(addRunnable).start();
					} else {
						Toast.makeText(parent, R.string.ur_notnull_edittext,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent(CommentInfoActivity.this,
							LoginActivity.class);
					startActivity(intent);
					Toast.makeText(CommentInfoActivity.this,
							R.string.ur_loginreview_edittext,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				onBackPressed();
			}
		}
	};

}
