/*
 * Lists the user's bound cards and offers a form that binds a new card by card number and
 * password. Where NFC exists, the form can also read the number from a MifareClassic card.
 * onCreate shows a loading dialog and starts infoRunnable on a worker thread. The worker posts a
 * message code to handler, which updates the views on the main thread. Two panels, the card list
 * and the form, are swapped by visibility, and common_imageview acts as either the add or the
 * submit button depending on which panel shows. ciidList is shared by the workers and the adapter,
 * and its size drives every panel choice.
 */
package com.gartarex.client.hui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CardInfoItemDomain;
import com.gartarex.client.hui.utils.CacheBuilder;
import com.gartarex.client.hui.utils.CommonCheckUtils;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片激活
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class ActivateCardActivity extends Activity {
	/**
	 * Passed to ProductServiceJsonUtils on worker threads and shown by ciidAdapter on the main
	 * thread; its size picks the panel and decides whether the add button stays visible.
	 */
	private List<CardInfoItemDomain> ciidList = new ArrayList<CardInfoItemDomain>();
	private ListView activate_card_listview;
	private TextView title_textview, nickname_textview, account_balance_textview,
			card_count_textview;
	private EditText card_number_edittext, password_edittext;
	private ImageView left_imageview, common_imageview, add_picture_imageview;
	private CommonAdapter<CardInfoItemDomain> ciidAdapter;
	private LinearLayout activate_card_linearlayout, card_activate_linearlayout;
	private Activity parent;
	private ProgressDialog dialog;
	private CommonCheckUtils checkUtils;
	/**
	 * Set only when the SDK is above Gingerbread and the device reports FEATURE_NFC; every initNFC
	 * call is gated on it.
	 */
	private boolean isNFC=false;
	/**
	 * The NFC fields are static, so they outlive a single instance. mAdapter stays null until
	 * initNFC runs, and onResume and onPause test it before touching foreground dispatch.
	 */
	private static NfcAdapter mAdapter;
	private static PendingIntent mPendingIntent;
	private static IntentFilter[] mFilters;
	private static String[][] mTechLists;

	/**
	 * Runs on the main thread, so every view change requested by the worker runnables happens
	 * here. After the switch, dialog.cancel() runs for every message code.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 10003 and 10014 carry the exception from infoRunnable and addRunnable respectively,
			// and each is handed to ExceptionUtils together with the runnable that failed.
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable,
						(Exception) msg.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, addRunnable,
						(Exception) msg.obj);
				break;
			// Sent after a successful load; the user name, balance and avatar URL are read from
			// FiledMark.INFO_USER.
			case 11000 :
				nickname_textview.setText(CommonUtils.getStringFormat(parent,
								R.string.ca_activate_nickname_textview,
								FiledMark.INFO_USER.getUserName()));
				account_balance_textview.setText(CommonUtils.getStringToHtml(parent,
								R.string.ca_activate_Balance_textview,
								FiledMark.INFO_USER.getBalance()));
				new CacheBuilder(ActivateCardActivity.this)
				.loadBitmap(FiledMark.INFO_USER.getAvatarUrl(), 1,
						new CacheBuilder.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imagebitmap,
									String imgUrl) {
								add_picture_imageview
										.setImageBitmap(imagebitmap);
							}
						});
				// With no bound cards the screen opens straight on the form, and NFC reading is
				// offered when available.
				if (ciidList.size() < 1) {
					activate_card_linearlayout.setVisibility(View.GONE);
					card_activate_linearlayout.setVisibility(View.VISIBLE);
					common_imageview.setImageResource(R.drawable.activate);
					if(isNFC)initNFC();
				} else {
					activate_card_linearlayout.setVisibility(View.VISIBLE);
					card_activate_linearlayout.setVisibility(View.GONE);
					card_count_textview.setText(CommonUtils.getStringFormat(
							parent, R.string.ca_activate_card_count_textview,
							ciidList.size()));
					ciidAdapter.notifyDataSetChanged();
					// At three or more cards the add button is hidden. For example, a size of 3
					// hides it, while a size of 2 keeps it showing the add icon.
					if (ciidList.size() >= 3) common_imageview.setVisibility(View.GONE);
					common_imageview.setImageResource(R.drawable.newadd);
				}
				break;
			// Sent after a successful bind; ciidList was reloaded, so the list panel returns with
			// the new count.
			case 11011:
				dialog.cancel();
				activate_card_linearlayout.setVisibility(View.VISIBLE);
				card_activate_linearlayout.setVisibility(View.GONE);
				card_count_textview.setText(CommonUtils.getStringFormat(
						parent, R.string.ca_activate_card_count_textview,
						ciidList.size()));
				ciidAdapter.notifyDataSetChanged();
				if (ciidList.size() >= 3) common_imageview.setVisibility(View.GONE);
				common_imageview.setImageResource(R.drawable.newadd);
				// flag is the string from IsPayPassWordNull. Only "1" prompts the user to open
				// SetPayPasswordActivity; any other value, null included, shows the success toast.
				if("1".equals(flag)){
					new AlertDialog.Builder(parent)
					.setTitle("提示")
					.setMessage("卡已绑定成功，原卡的初始密码失效,消费时统一使用支付密码。您尚未设置支付密码，现在去设置支付密码？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intent = new Intent(ActivateCardActivity.this,SetPayPasswordActivity.class);
									startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).create().show();
				}else{
					Toast.makeText(parent, R.string.ca_activate_cardok_toast, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			dialog.cancel();
			return false;
		}
	});
	/**
	 * Written by addRunnable just before it sends 11011, and read only in that case.
	 */
	private String flag;

	/**
	 * Loads the bound cards and then the user info. The first exception skips the rest and posts
	 * 10003 instead of 11000.
	 */
	private Runnable infoRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				ProductServiceJsonUtils.GetUserCardBindList(FiledMark.INFO_COMMON_UID, ciidList);
				ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};

	/**
	 * Binds the card using the two field values, reloads the card list and reads the pay-password
	 * flag, in that order. The first exception stops the chain and posts 10014.
	 */
	private Runnable addRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				ProductServiceJsonUtils.UserCardBind(FiledMark.INFO_COMMON_UID, CommonUtils.getEditTextValue(card_number_edittext),CommonUtils.getEditTextValue(password_edittext));
				ProductServiceJsonUtils.GetUserCardBindList(FiledMark.INFO_COMMON_UID, ciidList);
				flag = ProductServiceJsonUtils.IsPayPassWordNull(FiledMark.INFO_COMMON_UID);
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Submits when the form panel is showing; otherwise it switches to an empty form.
			if (v.getId() == common_imageview.getId()) {
				// In form mode the button submits; otherwise it switches to an empty form.
				if (card_activate_linearlayout.getVisibility() == View.VISIBLE) {
					// Submission starts only when both isNull checks return true; && skips the
					// password check once the card check returns false.
					if (checkUtils
							.isNull(card_number_edittext,
									R.string.ca_activate_card_not_null_toast)
							&& checkUtils
									.isNull(password_edittext,
											R.string.ca_activate_pass_not_null_toast)) {
						dialog.show();
						new Thread(addRunnable).start();
					}
				} else {
					activate_card_linearlayout.setVisibility(View.GONE);
					card_activate_linearlayout.setVisibility(View.VISIBLE);
					card_number_edittext.setText("");
					password_edittext.setText("");
					common_imageview.setImageResource(R.drawable.activate);
					if(isNFC)initNFC();
				}
			} else {
				// Only left_imageview reaches this branch, because it and common_imageview are the
				// only views given this listener.
				onBackPressed();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Gingerbread and older, isNFC stays false, so no NFC code ever runs.
		if(CommonUtils.getSDKVersion()>Build.VERSION_CODES.GINGERBREAD){
			isNFC = getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);  
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		checkUtils = new CommonCheckUtils(this);
		setContentView(R.layout.card_activate);
		parent = this;
		// The loading dialog must exist before fillView and before its first show below.
		dialog = CommonUtils.getLoading(parent, dialog);
		fillView();
		// Built on ciidList; the handler calls notifyDataSetChanged after each reload.
		ciidAdapter = new CommonAdapter<CardInfoItemDomain>(ciidList, this, 6);
		activate_card_listview.setAdapter(ciidAdapter);
		dialog.show();
		new Thread(infoRunnable).start();
	}

	private void fillView() {
		activate_card_listview = (ListView) findViewById(R.card_activate.activate_card_listview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		nickname_textview = (TextView) findViewById(R.card_activate.nickname_textview);
		account_balance_textview = (TextView) findViewById(R.card_activate.account_balance_textview);
		card_count_textview = (TextView) findViewById(R.card_activate.card_count_textview);
		card_number_edittext = (EditText) findViewById(R.card_activate.card_number_edittext);
		password_edittext = (EditText) findViewById(R.card_activate.password_edittext);
		common_imageview = (ImageView) findViewById(R.card_activate.common_imageview);
		add_picture_imageview = (ImageView) findViewById(R.card_activate.add_picture_imageview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		card_activate_linearlayout=(LinearLayout) findViewById(R.card_activate.card_activate_linearlayout);
		activate_card_linearlayout=(LinearLayout) findViewById(R.card_activate.activate_card_linearlayout);
		CommonUtils.setTtitle(title_textview, R.string.ca_activate_title_textview);
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		common_imageview.setOnClickListener(onClickListener);
		left_imageview.setOnClickListener(onClickListener);
	}
	@Override
	public void onBackPressed() {
		// Back from the form returns to the list only when there are cards to list. From the list,
		// or with no cards, it finishes the activity.
		if(card_activate_linearlayout.getVisibility()==View.VISIBLE&&ciidList.size()>0){
			activate_card_linearlayout.setVisibility(View.VISIBLE);
			card_activate_linearlayout.setVisibility(View.GONE);
			common_imageview.setImageResource(R.drawable.newadd);
		}else{
			finish();
		}
	}
	/**
	 * With NFC on, this arms foreground dispatch for MifareClassic tags, checks the launching
	 * intent and shows a hint. With NFC off, it asks whether to open the wireless settings.
	 */
	@SuppressWarnings("deprecation")
	private void initNFC(){
		if(isNFC){
			mAdapter = NfcAdapter.getDefaultAdapter(this);
			if(mAdapter.isEnabled()){
				// Targets this activity with SINGLE_TOP, so a tag scan arrives through onNewIntent
				// instead of starting a new instance.
				mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,getClass())
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
				IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		    	try
		        {
		            // Accepts any MIME type; the checked exception is rethrown as a
		            // RuntimeException.
		            ndef.addDataType("*/*");
		        }
		        catch (IntentFilter.MalformedMimeTypeException e)
		        {
		        	throw new RuntimeException("fail", e);
		        }
		        mFilters = new IntentFilter[] {
		        		ndef,
		        };
		        // Only tags offering MifareClassic are dispatched to this activity.
		        mTechLists = new String[][] { new String[] { MifareClassic.class.getName() } };
		        Intent intent = getIntent();
				// The intent that started the activity is checked too, in case it came from a tag
				// scan.
				resolveIntent(intent);
				mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
				Toast.makeText(this, "您的手机支持NFC(近场通信)，请将钢蹦卡放置于手机NFC位置(一般位于手机背部)", Toast.LENGTH_LONG).show();
			}else{
				new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您的手机支持NFC(近场通信),是否启用NFC读取钢镚卡号?")
				.setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(ActivateCardActivity.this, "NFC开启后，请将钢蹦卡放置于手机NFC位置(一般位于手机背部)", Toast.LENGTH_LONG).show();
						Intent wirelessSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(wirelessSettingsIntent);
					}
				})
				.setPositiveButton("否",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.create().show();
			}
		}
	}
	MifareClassic mfc;
	/**
	 * Ignores any action other than TECH_DISCOVERED. MifareClassic.get returns null for tags
	 * without that tech, so those tags are skipped.
	 */
	void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)){
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            mfc = MifareClassic.get(tag);
            if(mfc!=null){
                Toast.makeText(this, "检测到卡片,读卡中。。。", Toast.LENGTH_SHORT).show();
                try{
					mfc.connect();
					// Authenticates sector 15 with a fixed Key A and reads block 60, the first
					// block of that sector (4 blocks per sector, 15 × 4 = 60). Its 16 bytes become
					// the card number text. If authentication fails, the field is left unchanged
					// without any message.
					if(mfc.authenticateSectorWithKeyA(15, "810215".getBytes())){
						card_number_edittext.setText(new String(mfc.readBlock(60)));
						Toast.makeText(this, "您的钢镚卡号已读取，请您继续下一步操作。", Toast.LENGTH_SHORT).show();
						password_edittext.requestFocus();
					}
					
				}catch(Exception e){
					// Any failure to connect, authenticate or read ends up here.
					Toast.makeText(this, "该卡不是钢蹦卡", Toast.LENGTH_SHORT).show();
				}
			}
        }
    }
	@Override
    public void onNewIntent(Intent intent) {
        // Foreground dispatch delivers scans here because the PendingIntent uses SINGLE_TOP.
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        resolveIntent(intent);
    }
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Android honours foreground dispatch only while the activity is in the foreground, so
		// dispatch is re-armed on every resume once initNFC has set mAdapter.
		if(mAdapter!= null&&mAdapter.isEnabled()){
			mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,getClass())
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
	    	try
	        {
	            ndef.addDataType("*/*");
	        }
	        catch (IntentFilter.MalformedMimeTypeException e)
	        {
	        	throw new RuntimeException("fail", e);
	        }
	        mFilters = new IntentFilter[] {
	        		ndef,
	        };
	        mTechLists = new String[][] { new String[] { MifareClassic.class.getName() }, };
	        Intent intent = getIntent();
			resolveIntent(intent);
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}
	@Override
    public void onPause() {
		super.onPause();
        // Matches onResume: dispatch is released whenever the activity leaves the foreground.
        if (mAdapter!= null&&mAdapter.isEnabled())
        mAdapter.disableForegroundDispatch(this);
    }
}
