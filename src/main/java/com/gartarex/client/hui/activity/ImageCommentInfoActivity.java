/*
 * Shows one image with its comment and a paged list of replies, and lets a logged-in user add a
 * reply. onCreate reads the pid and url extras and runs infoRunnable on a new thread, which loads
 * the comment and then its first reply page; message 11000 then fills the views. Tapping the
 * footer view bumps currentPage and runs listRunnable, whose 12000 message grows currentCount and
 * drops the footer once all replies are covered. Sending a reply runs addRunnable, and message
 * 11011 appends a local copy of it. Each failure code hands its own runnable to the error dialog,
 * and every message cancels the loading dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CommentInfoDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.HuiReplyInfoItemDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;
import com.gartarex.client.hui.view.ImageGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片评论详情页面
 */
public class ImageCommentInfoActivity extends Activity {

    private ProgressDialog dialog;
    private TextView
            name_textview,//评价人姓名
            evaluate_content_textview,//评价内容
            evaluate_date_textview,//评价时间
            evaluate_count_textview,//回复数量
            right_textview,
            right_right_textview,
            right_left_textview,
            nextPage,
            title_textview;
    private ImageView
            left_imageview,
            icon_imageview,
            imageview;
    private RatingBar star_ratingbar;//星级数
    private ListView evaluate_listview;//回复信息列表
    private LinearLayout
            right_linearlayout,
            comment_linearlayout;
    private EditText content_edittext;
    private ImageGalleryView picture_gallery;
    /**
     * Set to this activity in onCreate and used as the Context for the loading dialog and toasts.
     */
    private Activity parent;

    /**
     * currentPage is the 1-based page last requested. currentCount is how many replies the loaded
     * pages can hold, starting at one full page. totalCount comes from the server with the first
     * page and grows by one for each reply added here.
     */
    private int
            currentPage = 1,
            pageSize = 10,
            currentCount = 10,
            pageCount = 0,//总页数
            totalCount;

    /**
     * Both come from the launching Intent: pid selects the comment, and url is the image shown on
     * top.
     */
    private String pid, url;
    private CommentInfoDomain ciDomain;//评论信息

    private CommonAdapter<HuiReplyInfoItemDomain> hriidAdapter;
    private CommonAdapter<String> imageAdapter;
    private List<HuiReplyInfoItemDomain> hriidList = new ArrayList<HuiReplyInfoItemDomain>();//回复信息列表
    private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();//评论信息列表
    private RelativeLayout commentinfo_relativelayout;//评论详情

    /**
     * Created on the main thread, so every case below runs there and may touch views; worker
     * threads reach it only through message codes and shared fields.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Each error code is paired with the runnable that failed: 10003 with the first
                // load, 10014 with sending a reply, and 10015 with a further page.
                case 10003:
                    ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
                    break;

                case 10014:
                    ExceptionUtils.selectErrorDialog(dialog, addRunnable, (Exception) msg.obj);
                    break;

                case 10015:
                    ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception) msg.obj);
                    break;

                case 11000:
                    // Loads the image named by the url extra; the bitmap is set when the cache
                    // builder calls back.
                    new CacheBuilder(ImageCommentInfoActivity.this).loadBitmap(url, 1, new CacheBuilder.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
                            imageview.setImageBitmap(imagebitmap);
                        }
                    });

                    // A user ID of "0" hides the comment header and the comment block, leaving
                    // only the image and the replies.
                    if (!"0".equals(ciDomain.getUserID())) {
                        name_textview.setText(ciDomain.getUserName());
                        evaluate_date_textview.setText(ciDomain.getCreateTime());
                        evaluate_count_textview.setText(ciDomain.getReplyCount());
                        evaluate_content_textview.setText(ciDomain.getContent());
                        if (!"".equals(ciDomain.getUserPortrait())) {
                            new CacheBuilder(ImageCommentInfoActivity.this).loadBitmap(ciDomain.getUserPortrait(), 1, new CacheBuilder.ImageCallback() {
                                @Override
                                public void imageLoaded(Bitmap imagebitmap, String imgUrl) {
                                    icon_imageview.setImageBitmap(imagebitmap);
                                }
                            });
                        }
                        // The score must be a decimal string, or Float.valueOf throws here on the
                        // main thread.
                        star_ratingbar.setRating(Float.valueOf(ciDomain.getScore()));
                    } else {
                        commentinfo_relativelayout.setVisibility(View.GONE);
                        comment_linearlayout.setVisibility(View.GONE);
                    }

                    if (hriidList.size() > 0) {
                        // Each reply item carries the server's total, and the first item's value
                        // is read. Example: 23 replies with pageSize 10 gives pageCount (23 + 9) /
                        // 10 = 3.
                        totalCount = Integer.valueOf(hriidList.get(0).getTotalCount());
                        pageCount = (totalCount + pageSize - 1) / pageSize;
                        if (hriidAdapter.getCount() < totalCount) {
                            // Removing the footer first keeps it from being added twice if this
                            // case runs more than once.
                            evaluate_listview.removeFooterView(nextPage);
                            evaluate_listview.addFooterView(nextPage);
                        }
                    } else {
                        evaluate_listview.removeFooterView(nextPage);
                    }

                    // The adapter is set again after the footer change; on older platform versions
                    // a ListView only shows footers that were added before setAdapter.
                    evaluate_listview.setAdapter(hriidAdapter);
                    CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
                    break;

                case 12000:
                    // currentCount counts the capacity of the loaded pages, not the actual rows.
                    // Example: with totalCount 23, page 2 makes it 20 and the footer stays; page 3
                    // makes it 30, and since 23 <= 30 the footer is removed.
                    currentCount = currentCount + pageSize;
                    if (totalCount <= currentCount) {
                        evaluate_listview.removeFooterView(nextPage);
                    }
                    hriidAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
                    break;

                // Sent by listRunnable when currentPage is still 1, so only the list is refreshed
                // and the footer is left as it is.
                case 11012:
                    hriidAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
                    break;

                case 11011:
                    // Appends a local copy built from the logged-in user and today's date, without
                    // reloading from the server. The text is read from the edit box here, so this
                    // step must stay before the box is cleared below.
                    hriidList.add(new HuiReplyInfoItemDomain(
                            FiledMark.INFO_COMMON_UID,
                            FiledMark.INFO_USER.getUserName(),
                            FiledMark.INFO_USER.getAvatarUrl(),
                            CommonUtils.getEditTextValue(content_edittext),
                            CommonUtils.getCruernDay()
                    ));
                    hriidAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(evaluate_listview);
                    // The shown count is the server's total of replies, which now holds this one too.
                    evaluate_count_textview.setText("" + ++totalCount);
                    Toast.makeText(parent, R.string.ur_addok_toast, Toast.LENGTH_SHORT).show();
                    CommonUtils.hideInput(ImageCommentInfoActivity.this, content_edittext);
                    content_edittext.setText("");
                    break;

                default:
                    break;
            }
            // Runs after every case, so the dialog shown before a worker thread starts is closed
            // when that thread's message arrives.
            dialog.cancel();
            return false;
        }
    });

    private Runnable infoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                ciDomain = HuiCommentServiceJsonUtils.GetCommentInfoByRefs(pid);
                // The handlers read replies from hriidList, which takes the page filled into a copy
                // on the main thread, before 11000. ciDomain must already be set, because its
                // comment ID is used.
                final List<HuiReplyInfoItemDomain> page = HuiCommentServiceJsonUtils.GetReplyInfoList(ciDomain.getCommentID(), currentPage, pageSize, new ArrayList<HuiReplyInfoItemDomain>(hriidList));
                CommonUtils.postList(handler, hriidList, page);
                handler.sendEmptyMessage(11000);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10003, e));
            }
        }
    };

    private Runnable listRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
                final List<HuiReplyInfoItemDomain> page = HuiCommentServiceJsonUtils.GetReplyInfoList(ciDomain.getCommentID(), currentPage, pageSize, new ArrayList<HuiReplyInfoItemDomain>(hriidList));
                CommonUtils.postList(handler, hriidList, page);
                // Page 1 and later pages differ only in whether the footer is checked against
                // currentCount.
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
        @Override
        public void run() {
            try {
                ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
                // The reply text is read from the edit box on this worker thread, at send time.
                HuiCommentServiceJsonUtils.AddReplyInfo(ciDomain.getCommentID(), FiledMark.INFO_COMMON_UID, CommonUtils.getEditTextValue(content_edittext));
                handler.sendEmptyMessage(11011);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10014, e));
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == right_textview.getId()) {
                // Only a numeric UID above 10000 counts as logged in; otherwise the login screen
                // opens with a toast. The UID must be an integer string, or Integer.valueOf throws
                // on the main thread.
                if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
                    if (!CommonUtils.getEditTextValue(content_edittext).equals("")) {
                        dialog.show();
                        new Thread(addRunnable).start();
                    } else {
                        Toast.makeText(parent, R.string.ur_notnull_edittext, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(ImageCommentInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(ImageCommentInfoActivity.this, R.string.ur_loginreview_edittext, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other view using this listener goes back, and here that is only the back
                // icon.
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.user_reply);
        // The footer row tapped to load more replies; the layout's root must be a TextView for
        // this cast. It is attached only in case 11000, when more replies remain.
        nextPage = (TextView) LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
        parent = this;
        dialog = CommonUtils.getLoading(parent, dialog);
        pid = getIntent().getStringExtra("pid");
        url = getIntent().getStringExtra("url");
        fillView();
        // The adapter wraps hriidList itself, so items posted into that list show after
        // notifyDataSetChanged or setAdapter.
        hriidAdapter = new CommonAdapter<HuiReplyInfoItemDomain>(hriidList, this, 12);
        evaluate_listview.setAdapter(hriidAdapter);
        dialog.show();
        new Thread(infoRunnable).start();

        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // currentPage is raised before the thread starts, so listRunnable requests the
                // next page.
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
        comment_linearlayout = (LinearLayout) findViewById(R.user_reply.comment_linearlayout);
        commentinfo_relativelayout = (RelativeLayout) findViewById(R.user_reply.commentinfo_relativelayout);
        imageview = (ImageView) findViewById(R.user_reply.imageview);

        CommonUtils.setTtitle(title_textview, R.string.ur_title_textview);
        left_imageview.setImageResource(R.drawable.return_icon);
        left_imageview.setVisibility(View.VISIBLE);
        right_textview.setOnClickListener(onClickListener);
        left_imageview.setOnClickListener(onClickListener);
        // This screen shows the single image from url, so the gallery stays hidden.
        picture_gallery.setVisibility(View.GONE);
        imageview.setVisibility(View.VISIBLE);
    }

}
