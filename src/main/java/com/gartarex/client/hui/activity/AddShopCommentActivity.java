/*
 * Shows a shop's details and lets the user write a review with a per-capita spend, attach pictures
 * and submit it. Three Runnables do the network work on new threads: infoRunnable loads the shop
 * into sbid when the screen opens, addImageRunnable uploads one Base64-encoded picture and stores
 * its URL in imageUrl, and addCommentRunnable sends the text, the spend and the joined imgList.
 * Each Runnable reports back by posting a message code to handler, which runs on the thread that
 * created the activity and reads the fields the worker wrote before posting. Picked or captured
 * pictures arrive in onActivityResult, which fills imageData before starting the upload thread.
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

/**
 * @class AddShopCommentActivity
 * @description 添加商店评价界面
 */
public class AddShopCommentActivity extends Activity {
	CommonCheckUtils checkUtils;
	private ImageView picture_imageview, add_picture_imageview,uploading_picture_imageview;
	private TextView title_textview, left_textview, right_textview,
			business_name_textview, commodity_name_textview, rebate_textview,
			per_capita_textview;
	private Gallery photo_gallery;
	private RatingBar shops_star_ratingbar, star_ratingbar;
	private EditText describe_edittext, yuan_edittext;
	private LinearLayout  star_linearlayout;

	/**
	 * URLs returned by picture uploads, in upload order; the gallery adapter shows this list, the
	 * delete button removes from it by index, and addCommentRunnable joins it for submission.
	 */
	private List<String> imgList = new ArrayList<String>();
	private CommonAdapter<String> imageAdapter;
	private ShopBaseInfoDomain sbid;
	private ProgressDialog dialog;
	/**
	 * imageUrl and imageData pass between threads: onActivityResult sets imageData before starting
	 * addImageRunnable, which sets imageUrl before posting 11011 for the handler to read.
	 */
	private String shopID,imageUrl,imageData;
	private String sourceID;
	/**
	 * Read from the intent with a default of 1; any other value makes fillView show
	 * star_linearlayout.
	 */
	private int flag;
	private byte[] mContent;//要上传的图片数据
	private Bitmap myBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		checkUtils = new CommonCheckUtils(this);
		// The loading dialog is created once here and reused for every background call;
		// handleMessage cancels it after any message.
		dialog = CommonUtils.getLoading(this, dialog);
		shopID = getIntent().getStringExtra("shopID");
		sourceID = getIntent().getStringExtra("sourceID");
		flag= getIntent().getIntExtra("flag", 1);
		// flag is read before this call because fillView uses it, and fillView must run before the
		// adapter is attached because it looks up photo_gallery.
		fillView();
		imageAdapter = new CommonAdapter<String>(imgList, this, 13,
				onClickListener);

		photo_gallery.setAdapter(imageAdapter);
		dialog.show();
		// The shop info loads off the main thread; its result comes back as message 11012 on
		// success or 10015 on failure.
		new Thread(infoRunnable).start();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}


	/**
	 * @MethodName fillView
	 * @Description 初始化界面元素
	 */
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
        //设置TextView显示的文字
		CommonUtils.setTtitle(title_textview, R.string.ev_title_textview);
		CommonUtils.setTtitle(left_textview, R.string.ev_cancel_textview);
		CommonUtils.setTtitle(right_textview, R.string.ev_submit_textview);
        //显示人均消费
		yuan_edittext.setVisibility(View.VISIBLE);
		uploading_picture_imageview.setVisibility(View.GONE); //上传图片Image隐藏
		left_textview.setOnClickListener(onClickListener);
		right_textview.setOnClickListener(onClickListener);
        add_picture_imageview.setOnClickListener(onClickListener);
        if (flag != 1) {
			star_linearlayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * @description 处理后台线程返回的结果
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every case ends at dialog.cancel() after the switch, so the loading dialog closes
			// whether a call succeeded or failed; returning false lets the Handler also run its
			// own handleMessage.
			switch (msg.what) {
			// 获取商店商品信息
			case 11012:
				business_name_textview.setText(sbid.getShopName());
				shops_star_ratingbar.setRating(Float.valueOf(sbid.getLevel()));
                //返利 %
				rebate_textview.setText(CommonUtils.getStringToHtml(
						AddShopCommentActivity.this,
						R.string.nlc_rebate_textview, sbid.getUserRebate()));
                //人均
				per_capita_textview.setText(CommonUtils.getStringToHtml(
						AddShopCommentActivity.this,
						R.string.nlc_per_capita_textview, sbid.getAvgPrice()));
				commodity_name_textview.setText(CommonUtils.getStringFormat(
						AddShopCommentActivity.this,
						R.string.nlc_CategoryName_textview,
						sbid.getCategoryName()));
				// The logo loads through CacheBuilder, and its callback sets picture_imageview
				// when the bitmap is ready.
				new CacheBuilder(AddShopCommentActivity.this).loadBitmap(
						sbid.getLogUrl(), 1,
						new CacheBuilder.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imagebitmap,
									String imgUrl) {
								picture_imageview.setImageBitmap(imagebitmap);
							}
						});
				break;
			// 获取 获取商店商品信息 时网络异常
			case 10015:
				// The error dialog receives the exception together with the Runnable that produced
				// it.
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable,
						(Exception) msg.obj);
				break;
			// 评论添加成功
			case 11000:
				Toast.makeText(AddShopCommentActivity.this, R.string.ev_addok_toast,
						Toast.LENGTH_SHORT).show();
				// The screen closes once the review is stored; the dialog is still cancelled after
				// the switch.
				finish();
				break;
			// 添加评论时异常
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, addCommentRunnable,
						(Exception) msg.obj);
				break;
			// 图片上传成功
			case 11011:
				// imageUrl was set by the upload thread just before it posted this message; the
				// new URL is appended and the gallery refreshed.
				imgList.add(imageUrl);
				imageAdapter.notifyDataSetChanged();
				break;
			// 上传图片时异常
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, addImageRunnable,
						(Exception) msg.obj);
				break;
			}
            dialog.cancel();
			return false;
		}
	});

	/**
	 * @description 上传评论图片
	 */
	private Runnable addImageRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// The upload returns the stored picture's URL; shopID and the user id from
				// FiledMark are sent along with the Base64 data.
				imageUrl = HuiCommentServiceJsonUtils.SaveCommentFile(
						"10742", shopID, FiledMark.INFO_COMMON_UID, imageData);
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						10014, e));
			}
		}
	};


	/**
	 * @description 获取商店商品信息
	 */
	private Runnable infoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// sbid is written here and read only in case 11012 of handleMessage, after this
				// thread posts that message.
				sbid = ProductServiceJsonUtils.GetShopBaseInfo(shopID, sourceID);
				handler.sendEmptyMessage(11012);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						10015, e));
			}
		}
	};
	/**
	 * @description 添加评论
	 */
	private Runnable addCommentRunnable = new Runnable() {

		@Override
		public void run() {
			try {

				// The review text, the per-capita spend and the picture URLs joined by
				// CommonUtils.listToString are read from the views on this worker thread.
				HuiCommentServiceJsonUtils.AddCommentInfo(
						"10742",
						shopID,
						FiledMark.INFO_COMMON_UID,
						CommonUtils.getEditTextValue(describe_edittext),
						"0", CommonUtils.getEditTextValue(yuan_edittext),
						CommonUtils.listToString(imgList));
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};

	/**
	 * Shared by the title bar buttons, the add-picture image and, through CommonAdapter, the
	 * delete buttons of the gallery cells; it dispatches on the clicked view's id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.evaluate.add_picture_imageview:
				// 选择拍照或从图库选取图片
			CharSequence []items=  getResources().getStringArray(R.array.dialog);
            //对话框块
				AlertDialog dlg = new AlertDialog.Builder(AddShopCommentActivity.this)
						.setTitle(R.string.ev_select_title_dialog).setItems(items,new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int item) {
                                // Item index 1 opens the camera with request code 1; every other
                                // item opens a content picker for images with request code 0,
                                // matching the two branches in onActivityResult.
                                if (item == 1) {
                                    Intent getImageByCamera = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(getImageByCamera, 1);
                                } else {
                                    Intent getImage = new Intent(
                                            Intent.ACTION_GET_CONTENT);
                                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                                    getImage.setType("image/*");

                                    startActivityForResult(getImage, 0);
                                }
							}
						}).create();
				dlg.show();
                break;
			case R.evaluate_cell.delect_imageview:
			//删除图片
				int position = (Integer) v.getTag();
				imgList.remove(position);
				imageAdapter.notifyDataSetChanged();
				break;
			case R.title_bar.left_textview:
				onBackPressed();
				break;
			case R.title_bar.right_textview:
				// The review starts only when both isNull checks return true; the spend check runs
				// only after the text check passes.
				if (checkUtils.isNull(describe_edittext, "评价不能为空")) {
					// 评价不能为空，以及 人均消费不为空
					if (checkUtils.isNull(yuan_edittext, "人均消费不能为空")) {
						dialog.show();
						new Thread(addCommentRunnable).start();
					}
				}
				break;
			}
		}
	};

    // 从相册或相机获取图片后上传
    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ContentResolver resolver = getContentResolver();
    // Only non-null data is read; resultCode is not looked at.
    if (requestCode == 0) {
        if (data != null) {
            try {
                Uri originalUri = data.getData(); //获得图片的uri

                // The whole picked file is read into memory and then Base64-encoded with
                // Base64.DEFAULT, which wraps lines, before the upload.
                mContent = readStream(resolver.openInputStream(originalUri));
                myBitmap= getPicFromBytes(mContent, null);
                imageData= Base64.encodeToString(mContent, Base64.DEFAULT);
                dialog.show();
                dialog.setMessage(getText(R.string.ev_uploading_dialog));
                new Thread(addImageRunnable).start();
            } catch (Exception e) {
                // No dialog was shown yet, and no upload starts: the user is told the picture was not read.
                e.printStackTrace();
                Toast.makeText(AddShopCommentActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    } else if (requestCode == 1) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                // With no output URI given, the camera returns a small bitmap in the "data" extra;
                // it is re-encoded as PNG, which ignores the quality 100, so the upload gets bytes
                // as the picker path does.
                myBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                mContent = baos.toByteArray();
                imageData= Base64.encodeToString(mContent, Base64.DEFAULT);
                dialog.show();
                // Unlike the picker path, this leaves the dialog message as it was.
                new Thread(addImageRunnable).start();

            }
        } catch (Exception e) {
            // A failure here only prints the stack trace; the user sees no message.
            e.printStackTrace();
        }
    }
}
    /**
     * 将字节数组转换为ImageView可调用的Bitmap对象
     *
     * @param bytes
     *            图片字节数组
     * @param opts
     *            Options对象
     * @return Bitmap 转换成功后的图片
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        // Null bytes yield null; otherwise BitmapFactory decodes the whole array, with or without
        // options, and itself returns null for data it cannot decode.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory
                        .decodeByteArray(bytes, 0, bytes.length);
            }

        return null;
    }
    /*
    * 将输入流转换为字节数组
    *
    * @param inStream
    *            输入流
    * @return byte[] 转换后的字节数组
    */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1, so an empty stream gives an empty
        // array; the caller's stream is closed here and must not be reused.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }
}
