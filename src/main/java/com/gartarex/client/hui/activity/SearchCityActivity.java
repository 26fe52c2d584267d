/*
 * Lets the user pick a city, either from hot cities and provinces fetched over the network or from
 * a search of the local city database, and hands the choice back to the calling activity. onCreate
 * loads both network lists on a worker thread, and the main-thread handler either refreshes the
 * adapters or shows a dialog, depending on the message code. Picking a province that is not itself
 * a city fetches its cities on a second thread and offers them in a single-choice dialog. Every
 * final pick writes FiledMark.INFO_CITYID and INFO_CITYNAME, sets result code IntentFlags_CITY
 * with parentID and localID extras, and finishes. cityLiidList backs both the search results and
 * that dialog.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartarex.client.hui.R;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.db.QueryCityDao;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索城市
 */
public class SearchCityActivity extends Activity {

	private TextView title_textview;
	private TextView current_city_textview;
	private EditText search_edittext;
	private ListView hot_city_listview;
	private ListView province_select_city_listview;
	private ListView search_result_listview;

	private LinearLayout hot_linearlayout;
	private LinearLayout search_result_linearlayout;

	private List<LocationInfoItemDomain> hotLiidList = new ArrayList<LocationInfoItemDomain>();
	private List<LocationInfoItemDomain> provinceLiidList = new ArrayList<LocationInfoItemDomain>();
	/**
	 * Holds either the search results or the cities of the last tapped province, whichever was
	 * filled most recently; both the search adapter and the 11011 dialog read it.
	 */
	private List<LocationInfoItemDomain> cityLiidList = new ArrayList<LocationInfoItemDomain>();

	private QueryCityDao cityDao;

	private ProgressDialog dialog;

	/**
	 * Reassigned on every selection; only the latest one is passed to setResult.
	 */
	Intent intent;

	/**
	 * Location ID of the last tapped province that is not a city; cityListRunnable queries it, and
	 * the 11011 dialog returns it as the "parentID" extra.
	 */
	private String parentID;

	private CommonAdapter<LocationInfoItemDomain> hotAdapter;
	private CommonAdapter<LocationInfoItemDomain> provinceAdapter;
	private CommonAdapter<LocationInfoItemDomain> cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		cityDao = new QueryCityDao(this, FiledMark.DB_CITY_NAME, 1);

		dialog = CommonUtils.getLoading(this, dialog);

		setContentView(R.layout.city_positioning);

		// Has to come after setContentView, because it looks its views up in that layout, and
		// before the setAdapter calls below, which use the list views it assigns.
		fillView();

		// The adapters wrap the same list objects that the worker threads' results are copied into
		// on the main thread, so notifyDataSetChanged is enough to refresh them.
		hotAdapter = new CommonAdapter<LocationInfoItemDomain>(hotLiidList,
				this, 18);
		provinceAdapter = new CommonAdapter<LocationInfoItemDomain>(
				provinceLiidList, this, 19);
		cityAdapter = new CommonAdapter<LocationInfoItemDomain>(cityLiidList,
				this, 18);

		hot_city_listview.setAdapter(hotAdapter);
		province_select_city_listview.setAdapter(provinceAdapter);
		search_result_listview.setAdapter(cityAdapter);
		// The loading dialog stays up until the handler receives the worker's reply, because the
		// handler cancels it after every message.
		dialog.show();
		new Thread(infoRunnable).start();
	}

	/**
	 * Built during construction, so it runs on the main looper; the worker threads only send codes
	 * here and never touch views themselves.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// Sent by cityListRunnable once the province's cities are in cityLiidList.
			case 11011:
				new AlertDialog.Builder(SearchCityActivity.this).setTitle("选择城市")
						.setSingleChoiceItems(
								listToString(cityLiidList).split(","), 0,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogview, int which) {
										LocationInfoItemDomain liid = cityLiidList.get(which);
										intent = new Intent();
										intent.putExtra("parentID", parentID);
										intent.putExtra("localID",
												liid.getLocationID());
										FiledMark.INFO_CITYID = liid
												.getLocationID();
										FiledMark.INFO_CITYNAME = liid
												.getLocationName();
										intent.setAction(FiledMark.BR_UPDATE_UI);
										// This branch alone also sets the "Update_UI" action and
										// the "tag" extra; all branches use result code IntentFlags_CITY.
										intent.putExtra("tag", FiledMark.IntentFlags_CITY);
										setResult(FiledMark.IntentFlags_CITY, intent);
										dialogview.cancel();
										finish();
									}
								}).create().show();
				break;
			case 11000:
				hotAdapter.notifyDataSetChanged();
				provinceAdapter.notifyDataSetChanged();
				CommonUtils.setListViewHeightBasedOnChildren(hot_city_listview);
				CommonUtils
						.setListViewHeightBasedOnChildren(province_select_city_listview);
				break;
			// Load failures use one code per runnable (10003 for infoRunnable, 10014 for
			// cityListRunnable), so each error dialog is handed the runnable that failed.
			case 10003:
				ExceptionUtils.selectErrorDialog(dialog, infoRunnable,
						(Exception) msg.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, cityListRunnable,
						(Exception) msg.obj);
				break;
			default:
				break;
			}
			// Runs for every message, including codes with no case of their own.
			dialog.cancel();
			return false;
		}
	});

	/**
	 * 请求网络数据
	 */
	private Runnable infoRunnable = new Runnable() {
		public void run() {
			try {
				// Both lists must be filled before 11000 is sent, because that message refreshes
				// both adapters together.
				// Filled into copies; the lists the adapters hold take them on the main thread, before the message below.
				final List<LocationInfoItemDomain> hot = ProductServiceJsonUtils.GetHotLocationInfoList("100000", "5",
						new ArrayList<LocationInfoItemDomain>(hotLiidList));
				final List<LocationInfoItemDomain> provinces = ProductServiceJsonUtils.GetLocationInfoListForProvince(
						"100000", new ArrayList<LocationInfoItemDomain>(provinceLiidList), 2);
				CommonUtils.postList(handler, hotLiidList, hot);
				CommonUtils.postList(handler, provinceLiidList, provinces);
				handler.sendEmptyMessage(11000);
			} catch (Exception e) {
				// The exception travels in msg.obj and is cast back in the handler.
				handler.sendMessage(handler.obtainMessage(
						10003, e));
			}
		}
	};

	/**
	 * 获取城市列表
	 */
	private Runnable cityListRunnable = new Runnable() {
		public void run() {
			try {
				// Reads the parentID field that the province click set just before starting this
				// thread.
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<LocationInfoItemDomain> cities = ProductServiceJsonUtils.GetLocationInfoList(parentID,
						new ArrayList<LocationInfoItemDomain>(cityLiidList), 2);
				CommonUtils.postList(handler, cityLiidList, cities);
                // Opens the city chooser dialog on the main thread.
                handler.sendEmptyMessage(11011);
            } catch (Exception e) {
            	handler.sendMessage(handler.obtainMessage(10014, e));
            }
		}
        
    };
    
	/**
	 * 填充控件
	 */
	private void fillView() {
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		current_city_textview = (TextView) findViewById(R.city_positioning.current_city_textview);
		search_edittext = (EditText) findViewById(R.city_positioning.search_edittext);
		hot_city_listview = (ListView) findViewById(R.city_positioning.hot_city_listview);
		province_select_city_listview = (ListView) findViewById(R.city_positioning.province_select_city_listview);
		search_result_listview = (ListView) findViewById(R.city_positioning.search_result_listview);

		hot_linearlayout = (LinearLayout) findViewById(R.city_positioning.hot_linearlayout);
		search_result_linearlayout = (LinearLayout) findViewById(R.city_positioning.search_result_linearlayout);

		CommonUtils.setTtitle(title_textview, "切换城市");
		// Shows the city most recently stored in FiledMark.INFO_CITYNAME.
		current_city_textview.setText(FiledMark.INFO_CITYNAME);

		// All three lists share a single listener, which tells them apart by the id of the parent
		// view.
		hot_city_listview.setOnItemClickListener(onItemClickListener);
		province_select_city_listview
				.setOnItemClickListener(onItemClickListener);
		search_result_listview.setOnItemClickListener(onItemClickListener);

		search_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including deleting the last character, which sends an empty
				// string and switches back to the hot panel.
				initData(s.toString());
			}

		});
	}

	/**
	 * 集合转字符串
	 * 
	 * @param list
	 * @return
	 */
	private String listToString(List<LocationInfoItemDomain> list) {
		// Every name is followed by a comma, including the last one; the trailing comma gives no
		// extra element when the result is split.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			buffer.append(list.get(i).getLocationName());
			buffer.append(",");
		}

		return buffer.toString();
	}

	/**
	 * 按输入内容查询城市，输入为空时显示热门城市
	 */
	private void initData(String cityname) {
		// A non-empty query searches the database into cityLiidList and shows the search panel in
		// place of the hot/province panel.
		if (cityname != null && cityname.length() > 0) {
			cityDao.getByInput(cityname, cityLiidList);
			cityAdapter.notifyDataSetChanged();
			// The list's height is set from its rows, so it takes the new row count after the
			// refresh.
			CommonUtils.setListViewHeightBasedOnChildren(search_result_listview);
			search_result_linearlayout.setVisibility(View.VISIBLE);
			hot_linearlayout.setVisibility(View.GONE);
		} else {
			// Empty input reloads cityLiidList through getAll and switches the hot/province panel
			// back in, hiding the search results.
			cityDao.getAll(cityLiidList);
			search_result_linearlayout.setVisibility(View.GONE);
			hot_linearlayout.setVisibility(View.VISIBLE);
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent.getId() == hot_city_listview.getId()) {
				LocationInfoItemDomain liid = hotLiidList.get(position);
				intent = new Intent();
				// A hot city carries its own parent ID, which is returned unchanged.
				intent.putExtra("parentID", liid.getParentID());
				intent.putExtra("localID", liid.getLocationID());
				FiledMark.INFO_CITYID = liid.getLocationID();
				FiledMark.INFO_CITYNAME = liid.getLocationName();
				setResult(FiledMark.IntentFlags_CITY, intent);
				finish();
			} else if (parent.getId() == province_select_city_listview.getId()) {
				LocationInfoItemDomain liid = provinceLiidList.get(position);
				// "1" marks a province entry that is itself a city: it is returned straight away,
				// with its own ID as both parentID and localID.
				if ("1".equals(liid.getIsCity())) {
					intent = new Intent();
					intent.putExtra("parentID", liid.getLocationID());
					intent.putExtra("localID", liid.getLocationID());
					FiledMark.INFO_CITYID = liid.getLocationID();
					FiledMark.INFO_CITYNAME = liid.getLocationName();
					setResult(FiledMark.IntentFlags_CITY, intent);
					finish();
				} else {
					// Any other province loads its cities in the background, and the choice is
					// made later in the 11011 dialog.
					parentID = liid.getLocationID();
					dialog.show();
					new Thread(cityListRunnable).start();
				}
			} else {
				// The only remaining sender is search_result_listview, so position indexes
				// cityLiidList.
				LocationInfoItemDomain liid = cityLiidList.get(position);
				intent = new Intent();
				intent.putExtra("parentID", liid.getParentID());
				intent.putExtra("localID", liid.getLocationID());
				FiledMark.INFO_CITYID = liid.getLocationID();
				FiledMark.INFO_CITYNAME = liid.getLocationName();
				setResult(FiledMark.IntentFlags_CITY, intent);
				finish();
			}
		}
	};
}
