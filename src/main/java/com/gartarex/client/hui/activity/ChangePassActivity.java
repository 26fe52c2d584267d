/*
 * Changes either the login password or the pay password, chosen by the intent's flag extra (0, the
 * default, means login). For the pay form, payNullRunnable first asks the server whether a pay
 * password exists and stores the answer in isNullFlag, which later decides whether the current pay
 * password must be entered. The click handler validates the fields and starts
 * changeLoginPassRunnable or changePayPassRunnable on a new thread. Each worker posts a success or
 * error code to handler, which clears the fields and finishes on success and hands errors to
 * ExceptionUtils with the Runnable that failed. The shared progress dialog is cancelled after
 * every message.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

public class ChangePassActivity extends Activity {
    private TextView title_textview;
    private ImageView left_imageview,confirm_imageview;
    /**
     * 0 selects the login-password form; any other value selects the pay-password form.
     */
    private int flag;
    private LinearLayout modify_logon_password_linearlayout,modify_pay_password_linearlayout;
    private ProgressDialog dialog;
    private EditText present_password_edittext,new_password_edittext,confirm_new_password_edittext,present_pay_password_edittext,new_pay_password_edittext,confirm_pay_new_password_edittext;
    /**
     * Raw answer of IsPayPassWordNull; null until payNullRunnable finishes, and never set when
     * flag is 0.
     */
    private String isNullFlag;
    private CommonCheckUtils checkUtils;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 11011 and 11012 mark successful changes, 11013 a finished pay-password query, and
            // 10014 to 10016 the failures of the matching Runnables.
            switch (msg.what) {
                // 登录密码修改成功
                case 11011:
                    Toast.makeText(ChangePassActivity.this, R.string.mpc_modify_login_toast,Toast.LENGTH_SHORT).show();
                    present_password_edittext.setText("");
                    confirm_new_password_edittext.setText("");
                    new_password_edittext.setText("");
                    finish();
                    break;
                // 支付密码修改成功
                case 11012:
                    Toast.makeText(ChangePassActivity.this, R.string.mpc_modify_pay_toast,Toast.LENGTH_SHORT).show();
                    present_pay_password_edittext.setText("");
                    new_pay_password_edittext.setText("");
                    confirm_pay_new_password_edittext.setText("");
                    finish();
                    break;
                // 已查询支付密码是否为空
                case 11013:
                    // A value of "1" disables the current pay password field and shows a toast;
                    // any other answer leaves the form as it is.
                    if ("1".equals(isNullFlag)) {
                        present_pay_password_edittext.setEnabled(false);
                        Toast.makeText(ChangePassActivity.this, R.string.mpc_pay_null_toast,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10014:
                    ExceptionUtils.selectErrorDialog(dialog,changeLoginPassRunnable, (Exception) msg.obj);
                    break;
                case 10015:
                    ExceptionUtils.selectErrorDialog(dialog,changePayPassRunnable, (Exception) msg.obj);
                    break;
                case 10016:
                    ExceptionUtils.selectErrorDialog(dialog,payNullRunnable, (Exception) msg.obj);
                    break;
            }
            // Reached by every message, unknown codes included, so the dialog shown before each
            // thread start is closed.
            dialog.cancel();
            return false;
        }

    });

    /**
     * @param savedInstanceState
     * @return void
     * @description onCreate()该类中具体处理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUtils=new CommonCheckUtils(this);
        flag = getIntent().getIntExtra("flag", 0);
        // The loading dialog must exist before fillView, which shows it when flag selects the pay
        // form.
        dialog= CommonUtils.getLoading(this, dialog);
        setContentView(R.layout.modify_password_common);
        fillView();
    }

    /**
     * @param
     * @return void
     * @description 初始化界面元素
     */
    private void fillView() {
        left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
        title_textview = (TextView) findViewById(R.title_bar.title_textview);
        modify_logon_password_linearlayout=(LinearLayout)findViewById(R.modify_password_common.modify_logon_password_linearlayout);
        modify_pay_password_linearlayout=(LinearLayout)findViewById(R.modify_password_common.modify_pay_password_linearlayout);
        present_password_edittext=(EditText)findViewById(R.modify_password_common.present_password_edittext);
        new_password_edittext=(EditText)findViewById(R.modify_password_common.new_password_edittext);
        confirm_new_password_edittext=(EditText)findViewById(R.modify_password_common.confirm_new_password_edittext);
        present_pay_password_edittext=(EditText)findViewById(R.modify_password_common.present_pay_password_edittext);
        new_pay_password_edittext=(EditText)findViewById(R.modify_password_common.new_pay_password_edittext);
        confirm_pay_new_password_edittext=(EditText)findViewById(R.modify_password_common.confirm_pay_new_password_edittext);
        confirm_imageview=(ImageView)findViewById(R.modify_password_common.confirm_imageview);

        // Only the pay form triggers the server query; the login form has no lookup to wait for.
        if (flag == 0) {
            modify_logon_password_linearlayout.setVisibility(View.VISIBLE);
            modify_pay_password_linearlayout.setVisibility(View.GONE);
            CommonUtils.setTtitle(title_textview, R.string.mpc_title_login_textview);
        } else {
            dialog.show();
            new Thread(payNullRunnable).start();
            CommonUtils.setTtitle(title_textview, R.string.mpc_title_pay_textview);
            modify_logon_password_linearlayout.setVisibility(View.GONE);
            modify_pay_password_linearlayout.setVisibility(View.VISIBLE);
        }
        left_imageview.setImageResource(R.drawable.return_icon);
        left_imageview.setVisibility(View.VISIBLE);
        confirm_imageview.setOnClickListener(onClickListener);
        left_imageview.setOnClickListener(onClickListener);

    }

    /**
     * @description 查询支付密码是否为空
     */
    private Runnable payNullRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                isNullFlag=  ProductServiceJsonUtils.IsPayPassWordNull(FiledMark.INFO_COMMON_UID);
                handler.sendEmptyMessage(11013);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10016, e));
            }
        }
    };
    /**
     * @description 修改登录密码
     */
    private Runnable changeLoginPassRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                // Sends the current password and the confirmation field as the new value; the
                // click handler starts this only after the new and confirmation fields passed
                // isPassWordCheck.
                ProductServiceJsonUtils.ChangePassWord(FiledMark.INFO_COMMON_UID, CommonUtils.getEditTextValue(present_password_edittext),CommonUtils.getEditTextValue(confirm_new_password_edittext));
                handler.sendEmptyMessage(11011);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10014, e));

            }
        }
    };
    /**
     * @description 修改支付密码
     */
    private Runnable changePayPassRunnable= new Runnable() {
        @Override
        public void run() {
            try {
                // Passes the confirmation field first and the current pay password second; the
                // current field may be empty and disabled when isNullFlag was "1".
                ProductServiceJsonUtils.ChangePayPassWord(FiledMark.INFO_COMMON_UID,CommonUtils.getEditTextValue(confirm_pay_new_password_edittext),CommonUtils.getEditTextValue( present_pay_password_edittext));
                handler.sendEmptyMessage(11012);
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(10015, e));
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back icon is checked first; every other click on this listener comes from
            // confirm_imageview.
            if (v.getId() == left_imageview.getId()) {
                onBackPressed();
            } else if (flag == 0) {
                // With flag 0, payNullRunnable never ran, so isNullFlag is still null here and the
                // else branch is taken. That branch checks the old password for emptiness too.
                if ("2".equals(isNullFlag)) {
                    if (checkUtils.isNull(present_password_edittext, R.string.mpc_oldpass_notnull_toast)
                            && checkUtils.isPassWord(new_password_edittext)
                            && checkUtils.isPassWordCheck(new_password_edittext, confirm_new_password_edittext)) {
                        dialog.show();
                        new Thread(changeLoginPassRunnable).start();
                    }
                } else {
                    if (checkUtils.isNull(present_password_edittext, R.string.mpc_oldpass_notnull_toast)
                            && checkUtils.isPassWord(new_password_edittext)
                            && checkUtils.isPassWordCheck(new_password_edittext, confirm_new_password_edittext)) {
                        dialog.show();
                        new Thread(changeLoginPassRunnable).start();
                    }
                }
            } else if (("1".equals(isNullFlag) || checkUtils.isNull(present_pay_password_edittext,R.string.mpc_oldpass_notnull_toast)) &&
                             checkUtils.isPassWord(new_pay_password_edittext) &&
                             checkUtils.isPassWordCheck(new_pay_password_edittext, confirm_pay_new_password_edittext)) {
                        dialog.show();
                        new Thread(changePayPassRunnable).start();
                    }
            }
    };
}
