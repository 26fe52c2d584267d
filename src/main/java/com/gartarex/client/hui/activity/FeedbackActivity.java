/*
 * Lets the user send feedback text with optional contact details, and offers a shortcut to dial a
 * fixed phone number. The back icon, the commit icon and the phone text view all share one click
 * listener. A commit with non-empty content shows the loading dialog and runs the upload on a new
 * thread. That thread reports to the main-thread handler with 11000 on success, or with 10003 and
 * the exception on failure, and the handler cancels the dialog after either message.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends Activity{

    /**
     * Created in onCreate; the handler cancels it on every message, so it must exist before the
     * first upload starts.
     */
    private ProgressDialog dialog;
    private TextView
            title_textview,
            customer_service_phone_textview;
    private ImageView
            left_imageview,
            commit_imageview;
    private EditText
            content_edittext,//意见内容
            contact_information_edittext;//联系方式

    /**
     * Built in a field initializer on the main thread, so its callback runs there and may touch
     * views; the upload thread only sends it message codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10003:
                    // Hands the exception and the same upload runnable to the shared error dialog
                    // helper.
                    ExceptionUtils.selectErrorDialog(dialog, addRunnable, (Exception) msg.obj);
                    break;
                case 11000:
                    Toast.makeText(FeedbackActivity.this, "感谢您提出宝贵的意见及建议:)", Toast.LENGTH_SHORT).show();
                    // Leaves the screen once the thanks toast is shown.
                    onBackPressed();
                    break;
                default:
                    break;
            }
            dialog.cancel();
            return false;
        }
    });

    private Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs off the main thread. Both edit text values are read here, at upload time,
                // not when the button was tapped.
                ProductServiceJsonUtils.AddSuggestInfo(
                        FiledMark.INFO_COMMON_UID,
                        "1",
                        "",
                        CommonUtils.getEditTextValue(content_edittext),
                        CommonUtils.getEditTextValue(contact_information_edittext)
                );
                handler.sendEmptyMessage(11000);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10003, e));
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by ID. Any view other than the commit and back icons opens the
            // dialer, and here that is only the phone text view.
            if (v.getId() == commit_imageview.getId()) {
                // Only empty content is refused; the contact field may be left blank.
                if (!"".equals(CommonUtils.getEditTextValue(content_edittext))) {
                    dialog.show();
                    new Thread(addRunnable).start();
                } else {
                    Toast.makeText(FeedbackActivity.this, "您还没有填写内容呢？", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == left_imageview.getId()) {
                onBackPressed();
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.feedback);
        dialog = CommonUtils.getLoading(this, dialog);
        fillView();
        // Attached after fillView, because fillView is where commit_imageview is looked up; the
        // back icon and phone view get the same listener inside fillView.
        commit_imageview.setOnClickListener(onClickListener);
    }

    private void fillView() {
        title_textview = (TextView) findViewById(R.title_bar.title_textview);
        left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
        content_edittext = (EditText) findViewById(R.feedback.content_edittext);
        customer_service_phone_textview = (TextView) findViewById(R.feedback.customer_service_phone_textview);
        contact_information_edittext = (EditText) findViewById(R.feedback.contact_information_edittext);
        commit_imageview = (ImageView) findViewById(R.feedback.commit_imageview);

        CommonUtils.setTtitle(title_textview, "意见反馈");
        left_imageview.setImageResource(R.drawable.return_icon);
        left_imageview.setVisibility(View.VISIBLE);
        left_imageview.setOnClickListener(onClickListener);

        customer_service_phone_textview.setOnClickListener(onClickListener);
    }

}
