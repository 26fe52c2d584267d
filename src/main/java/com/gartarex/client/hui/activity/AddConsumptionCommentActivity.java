/*
 * Runs a comment form for an order. On create it reads shop, source and order ids and a flag from
 * the launching Intent, then loads shop base info on a worker thread. Pictures the user picks or
 * takes are base64-encoded and uploaded on worker threads, and each returned URL is appended to
 * imgList, the list behind the gallery adapter. Submitting sends the text, rating, per-capita
 * amount and joined URL list. Worker threads post message codes to the handler, which updates
 * views on the main thread and cancels the loading dialog after every message.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddConsumptionCommentActivity extends Activity {
	/**
	 * addImageRunnable sets imageUrl just before it posts 11011, and the handler appends whatever
	 * imageUrl holds when that message runs; imageData is the base64 text that the next upload
	 * sends.
	 */
	private String shopID, sourceID, orderID, imageData, imageUrl;
	private byte[] mContent;
	/**
	 * Uploaded image URLs in display order. The same list object backs imageAdapter, so each add
	 * or remove is followed by notifyDataSetChanged, and it is joined by CommonUtils.listToString
	 * when the comment is submitted.
	 */
	private List<String> imgList = new ArrayList<String>();
	private TextView right_textview, left_textview, title_textview, per_capita_textview, commodity_name_textview,
			rebate_textview, business_name_textview;
	private ImageView picture_imageview, add_picture_imageview, uploading_picture_imageview;
	private Gallery photo_gallery;
	CommonCheckUtils checkUtils;
	private RatingBar shops_star_ratingbar, star_ratingbar;
	private EditText describe_edittext, yuan_edittext;
	private Bitmap myBitmap;
	private ProgressDialog dialog;
	private ShopBaseInfoDomain sbid;
	private CommonAdapter<String> imageAdapter;
	/**
	 * Read from the "flag" extra with default 1. The value 1 makes both the upload and the submit
	 * calls pass "10743", and any other value makes them pass "10801".
	 */
	private int flag;
	private LinearLayout star_linearlayout;// 平均消费、星级组合部分

	/**
	 * The handler is created while the activity is constructed on the main thread, so these
	 * callbacks may touch views even though the messages come from worker threads.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 11000:
				// 添加评论信息成功
				Toast.makeText(AddConsumptionCommentActivity.this, R.string.ev_addok_toast, Toast.LENGTH_SHORT).show();
				// Once the comment is saved the form closes; the toast still shows after finish.
				finish();
				break;
			case 11011:
				imgList.add(imageUrl);
				imageAdapter.notifyDataSetChanged();
				break;
			case 11012:
				// sbid was assigned by infoRunnable before it posted this code, so it is filled in
				// by the time these setters run.
				business_name_textview.setText(sbid.getShopName());
				shops_star_ratingbar.setRating(Float.valueOf(sbid.getLevel()));
				rebate_textview.setText(CommonUtils.getStringToHtml(AddConsumptionCommentActivity.this,
						R.string.nlc_rebate_textview, sbid.getUserRebate()));
				per_capita_textview.setText(CommonUtils.getStringToHtml(AddConsumptionCommentActivity.this,
						R.string.nlc_per_capita_textview, sbid.getAvgPrice()));
				commodity_name_textview
						.setText(CommonUtils.getStringFormat(AddConsumptionCommentActivity.this,
								R.string.nlc_CategoryName_textview, sbid.getCategoryName()));
				CacheBuilder cache = new CacheBuilder(AddConsumptionCommentActivity.this);
				// The logo arrives through a callback, so picture_imageview is set after this case
				// returns rather than inside it.
				cache.loadBitmap(sbid.getLogUrl(), 1, new CacheBuilder.ImageCallback() {

					public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
						picture_imageview.setImageBitmap(imagebitmap);
					}
				});
				break;
			case 10003:
				// Each error code is paired with the runnable that produced it, so
				// selectErrorDialog receives the task that failed.
				ExceptionUtils.selectErrorDialog(dialog, addCommentRunnable, (Exception) msg.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, addImageRunnable, (Exception) msg.obj);
				break;
			case 10015:
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);

				break;
			}

			// Every message, whether success or error, ends here. This closes the loading dialog
			// that was shown before each worker thread started.
			dialog.cancel();
			return false;

		}

	});
	private Runnable addImageRunnable = new Runnable() {

		public void run() {
			try {
				if (flag == 1) {
					imageUrl = HuiCommentServiceJsonUtils.SaveCommentFile("10743", orderID,
							FiledMark.INFO_COMMON_UID, imageData);
				} else {
					imageUrl = HuiCommentServiceJsonUtils.SaveCommentFile("10801", orderID,
							FiledMark.INFO_COMMON_UID, imageData);
				}
				// The message is posted only after SaveCommentFile returns, so imageUrl already
				// holds the new URL when the handler reads it.
				handler.sendEmptyMessage(11011);

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};
	private Runnable infoRunnable = new Runnable() {
		public void run() {

			try {
				sbid = ProductServiceJsonUtils.GetShopBaseInfo(shopID, sourceID);
				handler.sendEmptyMessage(11012);

			} catch (Exception e) {
				// The exception travels as msg.obj, and the 10015 case casts it back to Exception.
				handler.sendMessage(handler.obtainMessage(10015, e));

			}
		}
	};
	private Runnable addCommentRunnable = new Runnable() {

		public void run() {
			try {
				if (flag == 1) {
					// The rating goes as the text of its float, for example 4.5 becomes "4.5", and
					// the two edit texts go as their current values.
					HuiCommentServiceJsonUtils.AddCommentInfo("10743", orderID,
							FiledMark.INFO_COMMON_UID, CommonUtils.getEditTextValue(describe_edittext),
							String.valueOf(star_ratingbar.getRating()), CommonUtils.getEditTextValue(yuan_edittext),
							CommonUtils.listToString(imgList));
				} else {
					HuiCommentServiceJsonUtils.AddCommentInfo("10801", orderID,
							FiledMark.INFO_COMMON_UID, CommonUtils.getEditTextValue(describe_edittext),
							String.valueOf(star_ratingbar.getRating()), CommonUtils.getEditTextValue(yuan_edittext),
							CommonUtils.listToString(imgList));
				}

				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.title_bar.left_textview:
				onBackPressed();
				break;
			case R.title_bar.right_textview:

				// The checks short-circuit in order: rating, then description, then per-capita.
				// The first one that fails stops the rest, and no dialog or thread starts.
				if (checkUtils.isScore(star_ratingbar) && checkUtils.isNull(describe_edittext, "评价不能为空")
						&& checkUtils.isNull(yuan_edittext, "人均消费不能为空")) {
					dialog.show();
					new Thread(addCommentRunnable).start();
				}
				break;
			case R.evaluate.add_picture_imageview:
				CharSequence[] items = getResources().getStringArray(R.array.dialog);
				AlertDialog dlg = new AlertDialog.Builder(AddConsumptionCommentActivity.this)
						.setTitle(R.string.ev_select_title_dialog).setItems(items, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int item) {

								if (item == 1) {
									Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									startActivityForResult(getImageByCamera, 1);
								} else {
									Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
									getImage.addCategory(Intent.CATEGORY_OPENABLE);
									getImage.setType("image/*");
									startActivityForResult(getImage, 0);
								}

							}
						}).create();
				dlg.show();

				break;
			case R.evaluate_cell.delect_imageview:
				// The delete icon's tag is unboxed to an int, so remove(int) deletes by position
				// rather than by matching a string.
				int position = (Integer) v.getTag();
				imgList.remove(position);
				imageAdapter.notifyDataSetChanged();
				break;

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkUtils = new CommonCheckUtils(this);
		setContentView(R.layout.evaluate);
		dialog = CommonUtils.getLoading(this, dialog);
		shopID = getIntent().getStringExtra("shopID");
		sourceID = getIntent().getStringExtra("sourceID");
		orderID = getIntent().getStringExtra("orderID");
		// If the extra is missing, flag is 1.
		flag = getIntent().getIntExtra("flag", 1);

		fillView();
		// The adapter is built after fillView because photo_gallery must already have been looked
		// up.
		imageAdapter = new CommonAdapter<String>(imgList, this, 13, onClickListener);
		photo_gallery.setAdapter(imageAdapter);
		// This dialog is cancelled by the handler after either 11012 or 10015.
		dialog.show();
		new Thread(infoRunnable).start();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		left_textview = (TextView) findViewById(R.title_bar.left_textview);
		right_textview = (TextView) findViewById(R.title_bar.right_textview);
		business_name_textview = (TextView) findViewById(R.evaluate.business_name_textview);
		commodity_name_textview = (TextView) findViewById(R.evaluate.commodity_name_textview);
		rebate_textview = (TextView) findViewById(R.evaluate.rebate_textview);
		per_capita_textview = (TextView) findViewById(R.evaluate.per_capita_textview);
		picture_imageview = (ImageView) findViewById(R.evaluate.picture_imageview);
		add_picture_imageview = (ImageView) findViewById(R.evaluate.add_picture_imageview);
		uploading_picture_imageview = (ImageView) findViewById(R.evaluate.uploading_picture_imageview);
		photo_gallery = (Gallery) findViewById(R.evaluate.photo_gallery);
		shops_star_ratingbar = (RatingBar) findViewById(R.evaluate.shops_star_ratingbar);
		star_ratingbar = (RatingBar) findViewById(R.evaluate.star_ratingbar);
		describe_edittext = (EditText) findViewById(R.evaluate.describe_edittext);
		yuan_edittext = (EditText) findViewById(R.evaluate.yuan_edittext);
		star_linearlayout = (LinearLayout) findViewById(R.evaluate.star_linearlayout);
		CommonUtils.setTtitle(title_textview, R.string.ev_title_textview);
		CommonUtils.setTtitle(left_textview, R.string.ev_cancel_textview);
		CommonUtils.setTtitle(right_textview, R.string.ev_submit_textview);
		yuan_edittext.setVisibility(View.VISIBLE);
		uploading_picture_imageview.setVisibility(View.GONE);
		left_textview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
		add_picture_imageview.setOnClickListener(onClickListener);
		star_linearlayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();

		// Picker result: the whole file is read into mContent, decoded into myBitmap and
		// base64-encoded with DEFAULT flags, which wraps the text in lines of 76 characters.
		if (requestCode == 0) {
			try {
				if (data != null) {
					Uri originalUri = data.getData(); // 获得图片的uri
					InputStream inputStream = resolver.openInputStream(originalUri);
					mContent = readStream(inputStream);
					myBitmap = getPicFromBytes(mContent, null);
					imageData = Base64.encodeToString(mContent, Base64.DEFAULT);
					dialog.show();
					// Only the picker branch changes the dialog text to the uploading message; the
					// camera branch keeps whatever text the dialog already has.
					dialog.setMessage(getText(R.string.ev_uploading_dialog));
					new Thread(addImageRunnable).start();

				}
			} catch (Exception e) {
				// The dialog is not shown yet and no upload starts: the user is told the picture was not read.
				e.printStackTrace();
				Toast.makeText(AddConsumptionCommentActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();

			}
		} else if (requestCode == 1) {
			try {
				super.onActivityResult(requestCode, resultCode, data);
				if (data != null) {

					Bundle extras = data.getExtras();
					// Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small bitmap under
					// the "data" extra, and that bitmap is what gets uploaded here.
					myBitmap = (Bitmap) extras.get("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value of 100 has no effect. The PNG bytes
					// become the upload payload.
					myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					mContent = baos.toByteArray();
					imageData = Base64.encodeToString(mContent, Base64.DEFAULT);
					dialog.show();
					new Thread(addImageRunnable).start();

				}
			} catch (Exception e) {
				// Unlike the picker branch, a failure here is only logged. No toast is shown and
				// no upload starts.
				e.printStackTrace();

			}

		}
	}

	/**
	 * Returns null when bytes is null. BitmapFactory also returns null when the bytes cannot be
	 * decoded, so callers may get null either way.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// Copies in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
		// stream is written as 1024, 1024 and then 452 bytes.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		// Both streams are closed here, so callers must not reuse the input stream after this
		// method returns.
		inStream.close();
		return data;

	}
}
