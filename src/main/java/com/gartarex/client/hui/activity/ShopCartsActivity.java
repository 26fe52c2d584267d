/*
 * Shows the user's shopping cart, lets them change an item's count or delete an item, and leads on
 * to order checking. Each network action is a Runnable started on a new Thread; it reloads the
 * cart and reports to the Handler with a message code: 11000, 11012 or 11013 on success, 10003,
 * 10015 or 10016 on failure, and 11011 or 10014 for order creation. The Handler runs on the main
 * thread, refreshes the totals and the list, and cancels the loading dialog after every message.
 * The Runnables and listeners share state through fields: the row being acted on (sciid), the
 * typed count (itemNum), the order reply (result) and the count dialog (alertDialog).
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.ShopCartInfoDomain;
import com.gartarex.client.hui.domain.ShopCartInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartsActivity extends Activity {
    // 标题栏
    private TextView right_textview;
    private TextView title_textview;
    private ImageView left_imageview;
    // 底部内容
    private TextView product_count_textview;
    private TextView total_money_textview;
    private TextView shipping_address_textview;
    private ListView product_listview;
    private ImageView affirm_order_imageview;
    // 数据接口对象
    private ShopCartInfoDomain scid;
    /**
     * 对话框
     */
    private ProgressDialog dialog;
    /**
     * Nothing in this class changes these, so every reload asks for page 1 with a page size of 20.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Backs sciidAdapter; it changes only through CommonUtils.postList, and the long-click and
     * count-cell handlers index it by row position.
     */
    private List<ShopCartInfoItemDomain> sciidlist = new ArrayList<ShopCartInfoItemDomain>();
    private CommonAdapter<ShopCartInfoItemDomain> sciidAdapter; //购物车列表的Adapter
    /**
     * Created during construction without a Looper argument, so its callback runs on the main
     * thread, the only place the views and sciidlist are touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 10003:
                // The exception and the Runnable that failed go to
                // ExceptionUtils.selectErrorDialog together with the loading dialog; 10014, 10015
                // and 10016 do the same with their own Runnables.
                ExceptionUtils.selectErrorDialog(dialog, infoRunnable, (Exception) msg.obj);
                break;
            case 11000:
                // The totals come from scid, which the worker set before sending this message.
                total_money_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_total_textiew, scid.getTotalAmount()));
                product_count_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_count_textiew, scid.getTotalCount()));
                sciidAdapter.notifyDataSetChanged();
                break;
            case 10014:
                ExceptionUtils.selectErrorDialog(dialog, addOrderRunnable, (Exception) msg.obj);
                break;
            case 11011:
                // The reply is read as fields split on "~": for "x~0" the order failed and x is
                // shown as the reason; any other second field is the order number, with the third
                // field shown as the amount.
                String[] results = result.split("~");
                if (!("0").equals(results[1])) {
                    Toast.makeText(ShopCartsActivity.this, "您的订单号为:" + results[1] + "\n金额:￥" + results[2], Toast.LENGTH_SHORT).show();
                    // 跳转到支付订单页面
                    Intent intent = new Intent(ShopCartsActivity.this, PayOrderActivity.class);
                    intent.putExtra("results", results); // 绑定数据源
                    FiledMark.activityHashSet.add(ShopCartsActivity.this);
                    startActivity(intent);
                } else {
                    Toast.makeText(ShopCartsActivity.this, "订单提交失败,原因:" + results[0], Toast.LENGTH_SHORT).show();
                }
                break;
            case 10015:
                // The count dialog is shown again behind the error, so the typed count can be
                // retried or changed.
                alertDialog.show();
                ExceptionUtils.selectErrorDialog(dialog, updateRunnable, (Exception) msg.obj);
                break;
            case 11012:
                total_money_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_total_textiew, scid.getTotalAmount()));
                product_count_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_count_textiew, scid.getTotalCount()));
                sciidAdapter.notifyDataSetChanged();
                // The count dialog closes only once the change and the reload have both succeeded.
                alertDialog.cancel();
                Toast.makeText(ShopCartsActivity.this, "优惠券数量修改成功", Toast.LENGTH_SHORT).show();
                break;
            case 10016:
                ExceptionUtils.selectErrorDialog(dialog, delRunnable, (Exception) msg.obj);
                break;
            case 11013:
                total_money_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_total_textiew, scid.getTotalAmount()));
                product_count_textview.setText(CommonUtils.getStringToHtml(ShopCartsActivity.this, R.string.ms_count_textiew, scid.getTotalCount()));
                sciidAdapter.notifyDataSetChanged();
                Toast.makeText(ShopCartsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
            // Every case ends here, default included, so each message from a worker closes the
            // loading dialog shown before its thread started.
            dialog.cancel();
            return false;
        }

    });

    /**
     * 获取数据
     */
    private Runnable infoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
                final List<ShopCartInfoItemDomain> page = new ArrayList<ShopCartInfoItemDomain>(sciidlist);
                // scid holds the cart totals that cases 11000, 11012 and 11013 display.
                scid = ProductServiceJsonUtils.GetShopCartList(FiledMark.INFO_COMMON_UID, PageIndex, PageSize, page);
                CommonUtils.postList(handler, sciidlist, page);
                handler.sendEmptyMessage(11000);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10003, e));

            }
        }
    };
    /**
     * Written on the worker before 11011 is sent; the handler reads it only in that case.
     */
    private String result;

    /**
     * 提交订单
     */
    private Runnable addOrderRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                result = ProductServiceJsonUtils.CreateOrder(FiledMark.INFO_COMMON_UID);
                handler.sendEmptyMessage(11011);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10014, e));

            }
        }
    };
    /**
     * The row being changed or deleted, set on the main thread by the long-click or count-click
     * handler before updateRunnable or delRunnable starts; they read its shop-cart id.
     */
    ShopCartInfoItemDomain sciid;
    
    /**
     * 修改购物车功能
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The count is sent as the raw text typed, not as the parsed number; if this call
                // throws, the cart is not reloaded and 10015 is sent.
                ProductServiceJsonUtils.ChangeShopCartNum(FiledMark.INFO_COMMON_UID, sciid.getShopCartID(), itemNum);
                // Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
                final List<ShopCartInfoItemDomain> page = new ArrayList<ShopCartInfoItemDomain>(sciidlist);
                scid = ProductServiceJsonUtils.GetShopCartList(FiledMark.INFO_COMMON_UID, PageIndex, PageSize, page);
                CommonUtils.postList(handler, sciidlist, page);
                handler.sendEmptyMessage(11012);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10015, e));
            }
        }
    };

    /**
     * 删除购物车特定商品
     */
    private Runnable delRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // If the delete throws, the reload is skipped and 10016 is sent, so the list stays
                // as it was.
                ProductServiceJsonUtils.DeleteShopCart(FiledMark.INFO_COMMON_UID, sciid.getShopCartID());
                // Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
                final List<ShopCartInfoItemDomain> page = new ArrayList<ShopCartInfoItemDomain>(sciidlist);
                scid = ProductServiceJsonUtils.GetShopCartList(FiledMark.INFO_COMMON_UID, PageIndex, PageSize, page);
                CommonUtils.postList(handler, sciidlist, page);
                handler.sendEmptyMessage(11013);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10016, e));
            }
        }
    };
    
    
    /**
     * itemNum is written on the main thread just before updateRunnable's thread starts, so the
     * worker sees the value just typed.
     */
    String itemNum; //输入的商品数量
    EditText num_edittext;
    /**
     * A field so the handler can re-show it on a failed update (10015) and cancel it on success
     * (11012).
     */
    Dialog alertDialog; //提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is built once here; it is shown before each worker thread starts and
        // cancelled by the handler.
        dialog = CommonUtils.getLoading(this, dialog);
        setContentView(R.layout.my_shopcart);
        fillView();
        
        // Made after fillView because product_listview must be found first; it shares sciidlist
        // and gets onClickListener, whose count-cell branch reads each cell's tag as its row
        // index.
        sciidAdapter = new CommonAdapter<ShopCartInfoItemDomain>(sciidlist, ShopCartsActivity.this, 7, onClickListener);
        product_listview.setAdapter(sciidAdapter);
        dialog.show();
        // The first load reports back through 11000 on success or 10003 on failure.
        new Thread(infoRunnable).start();
    }

    /**
     * The listener fields used here are declared further down, but instance initialisers run
     * before onCreate, so they are already set.
     */
    private void fillView() {
        right_textview = (TextView) findViewById(R.title_bar.right_textview);
        title_textview = (TextView) findViewById(R.title_bar.title_textview);
        left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
        product_count_textview = (TextView) findViewById(R.my_shopcart.product_count_textview);
        total_money_textview = (TextView) findViewById(R.my_shopcart.total_money_textview);
        shipping_address_textview = (TextView) findViewById(R.my_shopcart.shipping_address_textview);
        product_listview = (ListView) findViewById(R.my_shopcart.product_listview);
        affirm_order_imageview = (ImageView) findViewById(R.my_shopcart.affirm_order_imageview);

        // 标题设置
        CommonUtils.setTtitle(title_textview, "购物车");
        left_imageview.setImageResource(R.drawable.return_icon);
        // 控件显示
        left_imageview.setVisibility(View.VISIBLE);
        shipping_address_textview.setVisibility(View.GONE);
        // 监听
        affirm_order_imageview.setOnClickListener(onClickListener);
        left_imageview.setOnClickListener(onClickListener);
        product_listview.setOnItemLongClickListener(onItemLongClickListener);
    }
    
    
    /**
     * 长按删除购物车商品
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to the list, so the position indexes sciidlist directly;
            // sciid is set before the dialog so that delRunnable deletes this row.
            sciid = sciidlist.get(position); 
            AlertDialog deleteDialog = new AlertDialog.Builder(ShopCartsActivity.this)
            .setTitle("提示")
            .setMessage("您确定要删除" + sciid.getProductName() + "吗?")
            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogView, int which) {
                    // 确定删除
                    dialog.show();
                    new Thread(delRunnable).start();
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogView, int whichButton) {
                }
            }).create(); // 创建AlertDialog
            deleteDialog.show();
            // Returning false reports the long click as not consumed.
            return false;
        }
    };
    
    Field field;
    
    /**
     * Shared by the back icon, the checkout button and the count cells; a view with any other id
     * reaches default and is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.title_bar.left_imageview:
                ShopCartsActivity.this.onBackPressed();
                break;
                
            case R.my_shopcart.affirm_order_imageview:
                // Checkout opens only while at least one row is loaded; with an empty list a toast
                // is shown instead.
                if (sciidlist.size()>0) {
                    Intent intent = new Intent(ShopCartsActivity.this, CheckOrderActivity.class);
                    startActivity(intent);
                    FiledMark.activityHashSet.add(ShopCartsActivity.this); //将当前Activity添加到Activity集合中
                }else {
                    Toast.makeText(ShopCartsActivity.this, "当前购物车没有任何商品:(", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.shopcart_cell.product_count_edittext:
                // The cell's tag holds its row position as an Integer; sciid then points at that
                // row for updateRunnable.
                int position = (Integer) v.getTag();
                sciid = sciidlist.get(position);
                final LayoutInflater factory = LayoutInflater.from(ShopCartsActivity.this);
                final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null); 
                // This local shadows the num_edittext field, and the button handlers below read
                // the local.
                final EditText num_edittext = (EditText) textEntryView.findViewById(R.alert_dialog_text_entry.num); 
                num_edittext.setText(sciid.getPurchaseNum());
                alertDialog = new AlertDialog.Builder(ShopCartsActivity.this)
                .setTitle("提示")
                .setView(textEntryView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogView, int whichButton) {
                        try {
                            // Dialog keeps a private mShowing flag, and both buttons set it
                            // through reflection; if that fails, the error is only printed.
                            field = dialogView.getClass().getSuperclass(). getDeclaredField ( "mShowing" );
                            field.setAccessible(true);
                            // Showing again, as the dialog is: a count refused before left the flag false.
                            field.set(dialogView, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 判断输入的商品数量是否为空
                        if (num_edittext.getText().toString().length() == 0) {
                            Toast.makeText(ShopCartsActivity.this, "商品数量不能为空", Toast.LENGTH_SHORT).show();
                        }// 判断输入的商品数量是否小于1
                        else {
                            // Any digits parse, so a count too large for an int goes on to the server's refusal.
                            double num = Double.valueOf(num_edittext.getText().toString());
                            // Example: "0" parses to 0.0 and is refused; clearing mShowing keeps
                            // the dialog open so the count can be corrected.
                            if (num <= 0) {
                                try {
                                    field.set(dialogView, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(ShopCartsActivity.this, "商品数量不能小于1", Toast.LENGTH_SHORT).show();
                            } else {
                                // Example: "3" passes and is sent as the text "3"; the handler
                                // later cancels the dialog on success or shows it again on
                                // failure.
                                dialog.show();
                                // 如果合法,调用修改商品数量接口
                                itemNum = num_edittext.getText().toString();
                                new Thread(updateRunnable).start();
                            }
                        }
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogView, int whichButton) {
                        try {
                            // Cancel sets the flag back to true, so the dialog closes even after a
                            // refused count left it false.
                            field = dialogView.getClass().getSuperclass(). getDeclaredField ( "mShowing" );
                            field.setAccessible(true);
                            field.set(dialogView, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).create(); // 创建AlertDialog
                alertDialog.show();
                break;
            default:
                break;
            }
        }
    };
}
