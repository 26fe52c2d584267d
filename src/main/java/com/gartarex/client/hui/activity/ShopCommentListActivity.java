/*
 * Shows a shop's comments page by page and opens either a comment's detail or the write-comment
 * screen. listRunnable fetches page currentPage on a worker thread into a copy of hciidList and
 * hands it to CommonUtils.postList. It then sends 11000 for page 1, 12000 for later pages, or
 * 10003 on failure. The main-thread Handler uses totalCount to decide whether the load-more footer
 * stays, and cancels the loading dialog after each message. Each footer click moves currentPage on
 * by one and reruns the same Runnable.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.HuiCommentServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论列表
 */
public class ShopCommentListActivity extends Activity {
    // 标题栏
    private TextView title_textview;
    private TextView right_textview;
    private ImageView left_imageview;

    // 当前类对象
    private Activity parent;

    // 商家基本信息对象
    private ShopBaseInfoDomain sbid;

    // 正文部分
    private ListView coupon_listview;
    private CommonAdapter<HuiCommentInfoItemDomain> hciidAdapter; // 评论列表的Adapter
    private int currentPage = 1; // 当前页
    private int pageSize = 10; // 每页的数量
    /**
     * Starts at pageSize, the rows page 1 covers; each 12000 adds pageSize, so it counts rows
     * requested rather than rows returned.
     */
    private int currentCount = 10; // 目前总条数
    private int pageCount = 0; // 总页数
    private int totalCount; // 获取总条数
    private List<HuiCommentInfoItemDomain> hciidList = new ArrayList<HuiCommentInfoItemDomain>();
    /**
     * 自定义加载更多item
     */
    private TextView nextPage;
    /**
     * 对话框
     */
    private ProgressDialog dialog;
    /**
     * Created during construction without a Looper argument, so it runs on the main thread;
     * dialog.cancel() after the switch closes the loading dialog for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 10003:
                // A failure on any page goes to the error dialog with listRunnable; currentPage
                // keeps the value it had when the request was made.
                ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception) msg.obj);
                break;
            case 11000:
                if (hciidList.size() > 0) {
                    // totalCount is set only here, from the first item of page 1, by parsing its
                    // getTotalCount text.
                    totalCount = Integer.valueOf(hciidList.get(0).getTotalCount());
                    // Rounded-up page count: totalCount 23 with pageSize 10 gives (23 + 9) / 10 =
                    // 3.
                    pageCount = (totalCount + pageSize - 1) / pageSize;
                    // The footer is removed first and added back only while comments remain, so
                    // it goes after the last page and a later page never adds a second one.
                    coupon_listview.removeFooterView(nextPage);
                    if (hciidAdapter.getCount() < totalCount) {
                        coupon_listview.addFooterView(nextPage);
                    }
                } else {
                    coupon_listview.removeFooterView(nextPage);
                    Toast.makeText(ShopCommentListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // The adapter is set again after the footer change, so the list is rebuilt with or
                // without the footer.
                coupon_listview.setAdapter(hciidAdapter);
                break;
            case 12000:
                // Example with totalCount 23: page 2 makes currentCount 20 and the footer stays;
                // page 3 makes it 30, 23 <= 30, and the footer is removed.
                currentCount = currentCount + pageSize;
                if (totalCount <= currentCount) {
                    coupon_listview.removeFooterView(nextPage);
                }
                hciidAdapter.notifyDataSetChanged();
                break;

            default:
                break;
            }
            dialog.cancel();
            return false;
        }

    });

    /**
     * 获取数据
     */
    private Runnable listRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
                final List<HuiCommentInfoItemDomain> page = HuiCommentServiceJsonUtils.GetCommentInfoList("10742", sbid.getShopID(), currentPage, pageSize, new ArrayList<HuiCommentInfoItemDomain>(hciidList));
                CommonUtils.postList(handler, hciidList, page);
                // The worker reads currentPage; page 1 goes to 11000, which sets totalCount and
                // the footer that later pages rely on.
                if (1 < currentPage) {
                    handler.sendEmptyMessage(12000);
                } else {
                    handler.sendEmptyMessage(11000);
                }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10003, e));
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the first load, since the handler adds and removes it as the list's
        // footer.
        nextPage = (TextView) LinearLayout.inflate(ShopCommentListActivity.this, R.layout.list_loading_indicator, null);
        parent = ShopCommentListActivity.this;
        dialog = CommonUtils.getLoading(parent, dialog);
        // Taken from the "sbid" extra; listRunnable and the write-comment button both read it.
        sbid = (ShopBaseInfoDomain) getIntent().getSerializableExtra("sbid");
        setContentView(R.layout.coupon);
        fillView();
        hciidAdapter = new CommonAdapter<HuiCommentInfoItemDomain>(hciidList, ShopCommentListActivity.this, 10);
        coupon_listview.setAdapter(hciidAdapter);
        dialog.show();
        new Thread(listRunnable).start();
        // 加载更多
        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // The next page goes through the same listRunnable; its result arrives as 12000,
                // which keeps the list where it is and only notifies the adapter.
                currentPage = currentPage + 1;
                new Thread(listRunnable).start();
            }
        });
    }

    private void fillView() {
        title_textview = (TextView) findViewById(R.title_bar.title_textview);
        right_textview = (TextView) findViewById(R.title_bar.right_textview);
        left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
        coupon_listview = (ListView) findViewById(R.coupon.coupon_listview);

        // 标题设置
        CommonUtils.setTtitle(title_textview, "评价列表");
        // The write-comment label appears only when FiledMark.INFO_SOURCEID is "1", but the click
        // listener on right_textview is set either way.
        if (("1").equals(FiledMark.INFO_SOURCEID)) {
            CommonUtils.setTtitle(right_textview, "写评价");
        }
        // 控件显示
        left_imageview.setImageResource(R.drawable.return_icon);
        left_imageview.setVisibility(View.VISIBLE);
        // 监听
        left_imageview.setOnClickListener(onClickListener);
        right_textview.setOnClickListener(onClickListener);
        coupon_listview.setOnItemClickListener(onItemClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than the back icon is treated as the write-comment button.
            if (v.getId() == left_imageview.getId()) {
                ShopCommentListActivity.this.onBackPressed();
            }
            // 所有的评论都需要登陆
            else {
                // A numeric uid above 10000 opens AddShopCommentActivity with the shop's ids; any
                // other uid opens LoginActivity with a toast.
                if (Integer.valueOf(FiledMark.INFO_COMMON_UID) > 10000) {
                    Intent intent = new Intent(ShopCommentListActivity.this, AddShopCommentActivity.class);
                    intent.putExtra("shopID", sbid.getShopID()); // 绑定数据源
                    intent.putExtra("sourceID", sbid.getSourceID()); // 绑定数据源
                    intent.putExtra("flag", 1); // 绑定数据源
                    parent.startActivity(intent);
                } else {
                    Intent intent = new Intent(ShopCommentListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(ShopCommentListActivity.this, "请登录后进行评价", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 点击事件监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
            // No header views are added, so the position indexes hciidList directly; the comment's
            // id is passed as "cid".
            HuiCommentInfoItemDomain hciid = hciidList.get(position);
            Intent intent = new Intent(ShopCommentListActivity.this, CommentInfoActivity.class);
            intent.putExtra("cid", hciid.getCommentID()); // 绑定数据源
            parent.startActivity(intent);
        }
    };
}
