/*
 * Shows shops or coupons near the device's position, either as a paged list or as markers on a
 * Baidu map inside a hosting group activity. onResume calls locateAndLoad. That starts a single
 * Baidu fix, and the listener hands the coordinates to updateWithNewLocation. From there
 * getAddressRunnable and initRunnable run on worker threads: the first reverse-geocodes the
 * position and the second fetches the city, the category and sort filters, and the first page.
 * Workers report only through handler message codes, and the handler updates views on the main
 * thread. The static lists siidList and ciidList, currentPage, and the three selected positions
 * are shared by the workers, the handler and the click listeners.
 */
package com.gartarex.client.hui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.domain.CouponInfoOverlay;
import com.gartarex.client.hui.domain.CouponInfoOverlayItem;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoOverlay;
import com.gartarex.client.hui.domain.ShopInfoOverlayItem;
import com.gartarex.client.hui.domain.SifiDomain;
import com.gartarex.client.hui.inter.InterOverlayStrartAct;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.FileService;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页面 附近界面
 */
public class IndexNearbyActivity extends BaseActivity implements InterOverlayStrartAct {
	// 百度定位客户端
	LocationClient locationClient = null;
	// 定位参数
	LocationClientOption option = null;
	// 实例监听类
	private MLocationListenner listenner = new MLocationListenner();
	private List<Address> address;
	/** 搜索 输入框view */
	private ImageView search_imageview;
	/** 显示当前的位置详细信息 */
	private TextView location_message_hint_textview;
	/** 查询输入框EditText */
	private EditText search_edittext;
	/** 和该附近配套的下拉列表框 */
	private TextView business_textview;
	/** 当前的城市id，切换城市 */
	private String cityID = "110000";
	/** 分类 */
	private TextView cate_textview;
	/** 排序 */
	private TextView default_sort_order_textview;
	/** 记录列表和地图的切换 */
	private LinearLayout list_map_linearlayout;
	/** list */
	private TextView list_mode_textview;
	/** map */
	private TextView map_mode_textview;
	/** listview */
	private ListView business_listview;
	/** sifi对象 */
	private SifiDomain sd;
	/** list 布局 */
	private LinearLayout search_linearLayout, sifi_linearLayout;
	/** 定位图标 */
	private ImageView left_imageview;

	/** 当前的页码 */
	private int currentPage = 1;
	/** 每页数据量 */
	private int pageSize = 10;
	/** 总记录数 */
	private int totalCount;
	/** 当前显示记录数 */
	private int currentCount = 10;
	/** 页数 */
	private int pageCount = 0;
	/** 进度条 */
	private ProgressDialog dialog;

	/** 适配器 */
	private CommonAdapter<ShopInfoItemDomain> siidAdapter;
	/**
	 * Adapter for the coupon list, chosen when typeValuePosition is 1; siidAdapter serves shops at
	 * position 0. The handler swaps whichever one matches onto business_listview.
	 */
	private CommonAdapter<CouponInfoItemDomain> ciidAdapter;
	/** 类型 分类 排序 */
	private String[] typeNames = { "商家", "优惠券" };
	/** 类型 分类 排序 */
	private String[] typeValues = { "1", "0" };
	/** 类型 分类 排序 */
	private String[] typeSortValues = { "1", "2" };

	// 百度
	private View popView;
	/**
	 * Static, so loaded items outlive the activity instance for as long as the process lives;
	 * onResume uses a non-empty siidList to skip reloading.
	 */
	private static List<ShopInfoItemDomain> siidList = new ArrayList<ShopInfoItemDomain>();
	private static List<CouponInfoItemDomain> ciidList = new ArrayList<CouponInfoItemDomain>();
	// 分类 排序
	private String[] categoryNames, sortNames;
	// 分类 排序 值
	private String categoryValues[], sortValues[];
	// 值
	private int categoryValuePosition = 0, sortValuePosition = 0;
	// 选中的值
	private int typeValuePosition = 0;

	// 下一页
	private TextView nextPage;

	/**
	 * Stay at 0.0 until the first fix arrives through updateWithNewLocation, so any request sent
	 * before that carries "0.0" as both coordinates.
	 */
	private Double lng = 0.0;
	private Double lat = 0.0;

	/**
	 * Marker items rebuilt from siidList and ciidList by listToPoiList each time map mode is
	 * shown.
	 */
	private List<ShopInfoOverlayItem> poiList = null;
	private List<CouponInfoOverlayItem> coupPoiList = null;
	private ShopInfoOverlay shopInfoOverlay = null;
	private CouponInfoOverlay couponInfoOverlay = null;

	private MKSearch mkSearch;
	private String addStr;
	private LayoutInflater mInflater;
	Context context;
	Dialog alertDialog;
	/** 地图实例 */
	private MapView map_mapview;
	private MapController mController;

	/**
	 * The hosting BaseActivityGroup; dialogs, toasts and detail-screen intents are built on it
	 * rather than on this child activity.
	 */
	private BaseActivityGroup parent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "next page" footer is inflated once and reused, so it is removed and re-added rather
		// than re-created whenever paging state changes.
		nextPage = (TextView) LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
		parent = (BaseActivityGroup) this.getParent();
		// 进度条
		dialog = CommonUtils.getLoading(parent, dialog);
		setContentView(R.layout.nearby_list);
		this.fillView();
		// 初始化
		siidAdapter = new CommonAdapter<ShopInfoItemDomain>(siidList, this,
				1);
		ciidAdapter = new CommonAdapter<CouponInfoItemDomain>(ciidList, this,
				2);
		// 创建弹出框
		mInflater = LayoutInflater.from(IndexNearbyActivity.this);
		popView = mInflater.inflate(R.layout.pop_map, null);
		// 查找地址
		MainApp app = (MainApp) getApplication();
		// The map manager is kept on the application object and created only on the first visit,
		// so every screen shares one initialised instance.
		if (app.mBMapManager == null) {
			// void init(String key, MKGeneralListener listener)
			// 参数key-申请的密钥listener-回调接口，
			// 监听相关网络错误，合法性错误 //先初始化BMapManager
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new MainApp.MyGeneralListener());
		}
		// Only the reverse-geocode callback does any work; every other search result callback is
		// left empty.
		mkSearch = new MKSearch();
		// init(BMapManager mgr, MKSearchListener listener) 设置事件监听
		mkSearch.init(app.mBMapManager, new MKSearchListener() {
			// 回调函数
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			// 利用反向地址解析得到的地址
			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				// The reverse-geocode reply is only stored here. The hint text is set through
				// handler case 10001, which runs on the thread that created the handler.
				// A failed lookup (an error code, no result) leaves the hint as it is.
				if (result == null) {
					return;
				}
				addStr = result.strAddr;
				Message mes = handler.obtainMessage();
				mes.what = 10001;
				mes.sendToTarget();
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}
		});
		// 搜索框点击事件
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			// Any editor action, such as the keyboard's search or done key, submits the query and
			// reports the event as handled.
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				search();
				return true;
			}
		});

		// 下一页按钮事件
		nextPage.setOnClickListener(new android.view.View.OnClickListener() {
			// Shows progress, then fetches the following page on a worker. Because currentPage is
			// now above 1, listRunnable answers with 12000, which appends rather than resets.
			@Override
			public void onClick(View view) {
				dialog.show();
				currentPage++;
				new Thread(listRunnable).start();
			}
		});
	}

	/** 搜索提交 */
	private void search() {
		// A new query starts again at page 1 with one page counted as shown, and the footer is
		// dropped until the handler finds more results than the adapter holds.
		currentPage = 1;
		currentCount = pageSize;

		dialog.show();
		new Thread(listRunnable).start();
		// 收起输入法
		CommonUtils.hideInput(IndexNearbyActivity.this, search_edittext);
		business_listview.removeFooterView(nextPage);
	}

	// from fill out the interface to reality field
	private void fillView() {
		// Looks up every view this screen uses and routes all their clicks to the single
		// onClickListener, which dispatches by view id.
		search_imageview = (ImageView) findViewById(R.nearby_list.search_imageview);
		location_message_hint_textview = (TextView) findViewById(R.nearby_list.location_message_hint_textview);
		map_mapview = (MapView) findViewById(R.id.map_mapview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		list_map_linearlayout = (LinearLayout) findViewById(R.title_bar.list_map_linearlayout);
		list_mode_textview = (TextView) findViewById(R.title_bar.list_mode_textview);
		map_mode_textview = (TextView) findViewById(R.title_bar.map_mode_textview);
		search_edittext = (EditText) findViewById(R.nearby_list.search_edittext);
		business_textview = (TextView) findViewById(R.nearby_list.business_textview);
		cate_textview = (TextView) findViewById(R.nearby_list.cate_textview);
		default_sort_order_textview = (TextView) findViewById(R.nearby_list.default_sort_order_textview);
		business_listview = (ListView) findViewById(R.nearby_list.business_listview);
		search_linearLayout = (LinearLayout) findViewById(R.nearby_list.search_linearLayout);
		sifi_linearLayout = (LinearLayout) findViewById(R.nearby_list.sifi_linearLayout);

		left_imageview.setImageResource(R.drawable.location);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
		list_mode_textview.setOnClickListener(onClickListener);
		map_mode_textview.setOnClickListener(onClickListener);
		search_edittext.setOnClickListener(onClickListener);
		business_textview.setOnClickListener(onClickListener);
		cate_textview.setOnClickListener(onClickListener);
		default_sort_order_textview.setOnClickListener(onClickListener);
		list_map_linearlayout.setVisibility(LinearLayout.VISIBLE);
		list_map_linearlayout.setBackgroundResource(R.drawable.list_mode);
		// 设置地图是否可移动 是支持的
		map_mapview.setBuiltInZoomControls(true);
		// 初始化地图缩放级别
		mController = map_mapview.getController();
		// Default zoom for list-to-map switching; map mode later zooms out to 13 when it centres
		// on results.
		mController.setZoom(15);
		// 当前的位置
		location_message_hint_textview.setVisibility(TextView.VISIBLE);
		// search事件
		search_imageview.setOnClickListener(onClickListener);
	}

	/** 外部控件响应事件 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		// Single dispatcher for the filter pickers, search, locate, and the list/map toggle. Each
		// picker dialog opens with the current selection checked, and choosing an item reloads
		// data on a worker thread.
		public void onClick(View view) {
			switch (view.getId()) {
			case R.nearby_list.default_sort_order_textview:
				AlertDialog.Builder sortBuilder = new AlertDialog.Builder(parent);
				sortBuilder.setSingleChoiceItems(sortNames, sortValuePosition,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogview,
									int whichButton) {
								sortSlected(whichButton);
								dialogview.cancel();
							}
						}).create().show();
				break;
			case R.nearby_list.cate_textview:
				AlertDialog.Builder cateBuilder = new AlertDialog.Builder(parent);
				cateBuilder.setSingleChoiceItems(categoryNames, categoryValuePosition,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogview,
									int whichButton) {
								cateSelected(whichButton);
								dialogview.cancel();
							}
						}).create().show();
				break;
			case R.nearby_list.business_textview:
				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setSingleChoiceItems(typeNames, typeValuePosition,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogview,
									int whichButton) {
								// Changing between shops and coupons reruns initRunnable, not just
								// the list fetch, because the sort filter options depend on the
								// type through typeSortValues.
								typeValuePosition = whichButton;
								business_textview
										.setText(typeNames[typeValuePosition]);

								dialog.show();
								new Thread(initRunnable).start();
								dialogview.cancel();
							}
						}).create().show();
				break;
			case R.nearby_list.search_imageview:
				search();
				break;
			// The title-bar location icon requests a fresh fix, which then reloads everything
			// through updateWithNewLocation.
			case R.title_bar.left_imageview:
				dialog.show();
				enableMyLocation();
				break;
			// Returning to list mode drops all map overlays and hides the marker pop-up, so
			// nothing stale shows if map mode is opened again.
			case R.title_bar.list_mode_textview:
				// 切换显示模式 按钮视图的显示
				list_map_linearlayout.setBackgroundResource(R.drawable.list_mode);
				business_listview.setVisibility(ListView.VISIBLE);
				map_mapview.setVisibility(com.baidu.mapapi.map.MapView.GONE);
				search_linearLayout.setVisibility(LinearLayout.VISIBLE);
				sifi_linearLayout.setVisibility(LinearLayout.VISIBLE);
				map_mapview.getOverlays().clear();
				if (popView.getVisibility() == View.VISIBLE)
					popView.setVisibility(View.GONE);
				break;

			case R.title_bar.map_mode_textview:
				// Map mode opens only when some items are loaded. Otherwise a toast is shown and
				// the list stays visible.
				if (siidList.size() > 0 || ciidList.size() > 0) {
					if (map_mapview.getOverlays() != null) {
						map_mapview.getOverlays().clear();
						map_mapview.refresh();

					}

					search_linearLayout.setVisibility(LinearLayout.GONE);
					sifi_linearLayout.setVisibility(LinearLayout.GONE);
					// 切换显示
					list_map_linearlayout
							.setBackgroundResource(R.drawable.map_mode);
					business_listview.setVisibility(ListView.GONE);
					map_mapview.setVisibility(MapView.VISIBLE);

					// Marker building is sent through the handler as 11012, so it runs after this
					// click returns and is followed by the handler's dialog cancel.
					handler.sendEmptyMessage(11012);
				} else {
					Toast.makeText(parent,
							R.string.nl_notdataonmap_toast, Toast.LENGTH_SHORT)
							.show();
				}

				break;
			}

		}
	};

	/** 点击列表条目事件 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes straight into the list backing the current type's adapter.
			if (typeValuePosition == 0) {
				if (siidList.size() > 0) {
					ShopInfoItemDomain siid = siidList.get(position);
					Intent intent = new Intent(IndexNearbyActivity.this,
							ShopDetailInfoActivity.class);
					// The shop and source ids are also written to FiledMark's static fields,
					// besides being passed as extras, before the detail screen starts.
					FiledMark.INFO_SHOPID = siid.getShopID();
					FiledMark.INFO_SOURCEID = siid.getSourceID();

					intent.putExtra("shopID", siid.getShopID());
					intent.putExtra("sourceID", siid.getSourceID());
					startActivity(intent);

				}
			} else {
				if (ciidList.size() > 0) {
					Intent intent = new Intent(getParent(),
							CouponDetailInfoActivity.class);
					intent.putExtra("cid", ciidList.get(position)
							.getCouponID());
					startActivity(intent);
				}
			}
		}
	};

	// 处理接收的事件
	private Handler handler = new Handler(new Handler.Callback() {
		// Runs on the thread that created the handler, the main thread. Worker threads and the
		// geocode callback only post codes here, and every view update happens in this switch.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 定位地址更新
			case 10001:
				// addStr was stored by onGetAddrResult just before this code was posted.
				location_message_hint_textview.setText(addStr + "附近");
				break;
			// 进行初始化
			case 10014:
				// 解析失败
				ExceptionUtils.selectErrorDialog(dialog, initRunnable,
						(Exception) msg.obj);
				break;
			// listview 加载
			case 10003:
				// 解析失败
				ExceptionUtils.selectErrorDialog(dialog, listRunnable,
						(Exception) msg.obj);
				break;
			// 地址解析失败
			case 10016:
				ExceptionUtils.selectErrorDialog(dialog, getAddressRunnable,
						(Exception) msg.obj);
				break;
			// 二、listview信息加载
			case 11001:
				// Code 11001 means the first page of shops was loaded by listRunnable. The total
				// count is read from the first item, which carries the server-side total.
				if (siidList.size() > 0) {
					totalCount = Integer.valueOf(siidList.get(0)
							.getTotalCount());
					// Ceiling division. For example, totalCount 23 with pageSize 10 gives (23 + 9)
					// / 10 = 3 pages.
					pageCount = (totalCount + pageSize - 1) / pageSize;
					if (siidAdapter.getCount() < totalCount) {
						business_listview.removeFooterView(nextPage);// 添加之前必须先移除,否则第一次多页时有多个button
						business_listview.addFooterView(nextPage);
					}

				} else {
					business_listview.removeFooterView(nextPage);
					Toast.makeText(IndexNearbyActivity.this,
							R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
				}
				business_listview.setAdapter(siidAdapter);
				break;
			// 优惠券列表加载
			case 11002:
				if (ciidList.size() > 0) {
					totalCount = Integer.valueOf(ciidList.get(0)
							.getTotalCount());
					pageCount = (totalCount + pageSize - 1) / pageSize;
					if (ciidAdapter.getCount() < totalCount) {
						business_listview.removeFooterView(nextPage);// 添加之前必须先移除,否则第一次多页时有多个button
						business_listview.addFooterView(nextPage);
					}
				} else {
					business_listview.removeFooterView(nextPage);
					Toast.makeText(IndexNearbyActivity.this,
							R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
				}
				business_listview.setAdapter(ciidAdapter);
				break;

			// 初始化完成
			case 11011:
				// Code 11011 means initRunnable has finished; the three filter labels show the
				// names it fetched, at the positions it reset to 0.
				business_textview.setText(typeNames[typeValuePosition]);
				cate_textview.setText(categoryNames[categoryValuePosition]);
				default_sort_order_textview.setText(sortNames[sortValuePosition]);

				// Unlike 11001 and 11002, this branch also removes the footer when everything fits
				// on one page, because it can follow an earlier load that had added one.
				if (typeValuePosition == 0) {
					if (siidList.size() > 0) {
						totalCount = Integer.valueOf(siidList.get(0)
								.getTotalCount());
						pageCount = (totalCount + pageSize - 1) / pageSize;
						if (siidAdapter.getCount() < totalCount) {
							business_listview.removeFooterView(nextPage);// 添加之前必须先移除,否则第一次多页时有多个button
							business_listview.addFooterView(nextPage);
						} else {
							business_listview.removeFooterView(nextPage);
						}
					} else {
						business_listview.removeFooterView(nextPage);
						Toast.makeText(IndexNearbyActivity.this,
								R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
					}
					business_listview.setAdapter(siidAdapter);
				} else {
					if (ciidList.size() > 0) {
						totalCount = Integer.valueOf(ciidList.get(0)
								.getTotalCount());
						pageCount = (totalCount + pageSize - 1) / pageSize;
						if (ciidAdapter.getCount() < totalCount) {
							business_listview.removeFooterView(nextPage);// 添加之前必须先移除,否则第一次多页时有多个button
							business_listview.addFooterView(nextPage);
						} else {
							business_listview.removeFooterView(nextPage);
						}
					} else {
						business_listview.removeFooterView(nextPage);
						Toast.makeText(IndexNearbyActivity.this,
								R.string.mo_nownull_toast, Toast.LENGTH_SHORT).show();
					}
					business_listview.setAdapter(ciidAdapter);
				}
				business_listview.setOnItemClickListener(onItemClickListener);
				break;
			// 下一页加载完成
			case 12000:
				// currentCount tracks items shown as whole pages. With totalCount 23, page 2
				// brings it to 20 and keeps the footer; page 3 brings it to 30 and removes it.
				currentCount = currentCount + pageSize;
				if (totalCount <= currentCount) {
					business_listview.removeFooterView(nextPage);
				}

				if (typeValuePosition == 0) {
					siidAdapter.notifyDataSetChanged();
				} else {
					ciidAdapter.notifyDataSetChanged();
				}
				break;

			// 地图模式显示
			case 11012:
				// Map display: marker items are rebuilt from the loaded list, the map centres on
				// the first item at zoom 13, and an overlay wired back to this activity is added
				// for clicks.
				listToPoiList();

				Drawable marker = getResources().getDrawable(R.drawable.da_marker_red);

				if (typeValuePosition == 0) {
					if (poiList != null && poiList.size() > 0) {
						// Nothing is drawn if the conversion produced no items; the map simply
						// keeps its cleared overlays.
						mController.setZoom(13);
						mController.animateTo(poiList.get(0).getPoint());
						shopInfoOverlay = new ShopInfoOverlay(marker,
								map_mapview, getApplicationContext(), popView);
						shopInfoOverlay.setInterOverlayStrartAct(IndexNearbyActivity.this);
						shopInfoOverlay.addItems(poiList);
						map_mapview.getOverlays().add(shopInfoOverlay);
						map_mapview.refresh();
					}
				} else {
					if (coupPoiList != null && coupPoiList.size() > 0) {
						mController.setZoom(13);
						mController.animateTo(coupPoiList.get(0).getGeopoint());
						couponInfoOverlay = new CouponInfoOverlay(marker,
								map_mapview, getApplicationContext(), popView);
						couponInfoOverlay.setInterOverlayStrartAct(IndexNearbyActivity.this);
						couponInfoOverlay.addItems(coupPoiList);
						map_mapview.getOverlays().add(couponInfoOverlay);
						map_mapview.refresh();
					}
				}
				break;
			}
			// Every code except the address update closes the progress dialog, because the address
			// arrives separately from the load that opened it.
			if (msg.what != 10001)
				dialog.cancel();
			return false;
		}
	});

	// 初始化信息加载
	private Runnable initRunnable = new Runnable() {
		// Full reload for a new position or type. Because each step feeds the next, the order is
		// city, then filters, then the first page of items.
		public void run() {
			try {
				// Also resets the category and sort selections to their first entries, so the page
				// request below uses the first value of each newly fetched filter array.
				currentPage = 1;
				// 1、城市信息
				ProductServiceJsonUtils.GetCityInfo(String.valueOf(lng), String.valueOf(lat));

				// 2、分类信息
				categoryValuePosition = 0;
				sortValuePosition = 0;
				sd = ProductServiceJsonUtils.GetCategoryInfoListFilter("0", 1);
				categoryNames = sd.getNames();
				categoryValues = sd.getValues();

				// 3、排序信息
				sd = ProductServiceJsonUtils.GetSortInfoFilter(typeSortValues[typeValuePosition]);
				// typeSortValues maps the selected type to a sort-filter key: shops (0) use "1",
				// coupons (1) use "2".
				sortNames = sd.getNames();
				sortValues = sd.getValues();

				if (typeValuePosition == 0) {
					// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
					final List<ShopInfoItemDomain> page = ProductServiceJsonUtils.GetShopInfoList(String.valueOf(lng), String.valueOf(lat),
							FiledMark.INFO_CITYID, CommonUtils
									.getEditTextValue(search_edittext),
									categoryValues[categoryValuePosition],
									sortValues[sortValuePosition], "0",
									currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
					CommonUtils.postList(handler, siidList, page);
				} else {
					final List<CouponInfoItemDomain> page = ProductServiceJsonUtils.GetCouponInfoList(String.valueOf(lng), String.valueOf(lat),
							FiledMark.INFO_CITYID, CommonUtils
									.getEditTextValue(search_edittext),
									categoryValues[categoryValuePosition],
									sortValues[sortValuePosition], "0",
									typeValues[typeValuePosition], currentPage,
									pageSize, new ArrayList<CouponInfoItemDomain>(ciidList));
					CommonUtils.postList(handler, ciidList, page);
				}
				// Records which city this data was loaded for; onResume compares it with
				// FiledMark.INFO_CITYID to detect a city switch made elsewhere.
				cityID = FiledMark.INFO_CITYID;
				handler.sendEmptyMessage(11011);
			} catch (Exception ex) {
				// Any failure in the chain is posted as 10014 with the exception attached, and the
				// handler passes it to ExceptionUtils together with initRunnable.
				Message msg = handler.obtainMessage(10014);
				msg.obj = ex;
				handler.sendMessage(msg);
			}
		}
	};

	private Runnable getAddressRunnable = new Runnable() {
		@Override
		public void run() {
			// GeoPoint takes integer microdegrees, so each coordinate is scaled by a million and
			// truncated, for example 39.915 becomes 39915000.
			GeoPoint geoPoint = new GeoPoint((int) (lat * 1000000),
					(int) (lng * 1000000));
			// 使用mKSearch对象获取信息
			// 使用api进行 反向地址解析
			mkSearch.reverseGeocode(geoPoint);
		}
	};
	Thread thread = new Thread(getAddressRunnable);

	// listview 加载
	private Runnable listRunnable = new Runnable() {
		// Fetches one page for the current type, filters and query. Page 1 answers with 11001 or
		// 11002 so the handler resets list state; later pages answer with 12000, which only
		// appends.
		public void run() {
			try {
				if (typeValuePosition == 0) {
					// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
					final List<ShopInfoItemDomain> page = ProductServiceJsonUtils.GetShopInfoList(String.valueOf(lng),
							String.valueOf(lat), FiledMark.INFO_CITYID, CommonUtils
									.getEditTextValue(search_edittext),
									categoryValues[categoryValuePosition],
									sortValues[sortValuePosition], "0",
									currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
					CommonUtils.postList(handler, siidList, page);
					// currentPage is read here on the worker, after the caller set it, so whether
					// this is the first page or a later one decides which code is posted.
					if (1 < currentPage)
						handler.sendEmptyMessage(12000);
					else
						handler.sendEmptyMessage(11001);
				} else {
					final List<CouponInfoItemDomain> page = ProductServiceJsonUtils.GetCouponInfoList(String.valueOf(lng),
							String.valueOf(lat), FiledMark.INFO_CITYID, CommonUtils
									.getEditTextValue(search_edittext),
									categoryValues[categoryValuePosition],
									sortValues[sortValuePosition], "0",
									typeValues[typeValuePosition], currentPage,
									pageSize, new ArrayList<CouponInfoItemDomain>(ciidList));
					CommonUtils.postList(handler, ciidList, page);
					if (1 < currentPage)
						handler.sendEmptyMessage(12000);
					else
						handler.sendEmptyMessage(11002);
				}
			} catch (Exception ex) {
				Message msg = handler.obtainMessage(10003);
				msg.obj = ex;
				handler.sendMessage(msg);
			}
		}
	};

	// 启动百度定位
	private void startPotisition() {
		// A client still waiting for its fix is stopped before a new one starts.
		if (locationClient != null) {
			// A client still running from an earlier request is stopped before it is replaced.
			locationClient.stop();
		}
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(listenner);
		option = new LocationClientOption();
		// Requests GPS and coordinates in Baidu's bd09ll system, which is the system the map and
		// searches here use.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// setScanSpan(int span) 设置发起定位请求的间隔，int类型，
		// 单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0
		option.setScanSpan(5000);
		// Although a 5000 ms repeat interval is set, the listener stops the client after the first
		// non-null fix, so in effect each request yields one location.
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Receives Baidu fixes; onReceivePoi is not used.
	 */
	private class MLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the client stays running until a real fix arrives.
			if (location != null) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				updateWithNewLocation(lat, lng);
				locationClient.stop();// 取消轮询
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}

	};

	/** list转换为poilist */
	private void listToPoiList() {
		// Converts only the list for the current type. The shop list is emptied or created first
		// even when no shops are loaded, so no old markers remain.
		if (typeValuePosition == 0) {
			if (poiList == null)
				poiList = new ArrayList<ShopInfoOverlayItem>();
			else
				poiList.clear();

			if (siidList.size() > 0) {
				for (int i = 0; i < siidList.size(); i++) {
					ShopInfoItemDomain siid = siidList.get(i);
					ShopInfoOverlayItem item = new ShopInfoOverlayItem(siid);
					poiList.add(item);
				}
			}
		} else {
			// Here the marker list is cleared or created only when coupons exist; with an empty
			// ciidList, coupPoiList is left unchanged.
			if (ciidList.size() > 0) {
				if (coupPoiList == null)
					coupPoiList = new ArrayList<CouponInfoOverlayItem>();
				else
					coupPoiList.clear();

				for (int i = 0; i < ciidList.size(); i++) {
					CouponInfoItemDomain ciid = ciidList.get(i);
					CouponInfoOverlayItem item = new CouponInfoOverlayItem(
							this, ciid);
					coupPoiList.add(item);
				}
			}
		}
	}

	// 更新UI 更新详细地址信息 加载附近的商家
	private void updateWithNewLocation(double latitude, double longitude) {
		// Stores the fix both here and in FiledMark's static fields, so other screens can read the
		// last known position.
		lat = latitude;
		lng = longitude;
		FiledMark.LAT = lat;
		FiledMark.LNG = lng;
		// 获得地址
		if (Thread.State.RUNNABLE != thread.getState()) {
			// Reverse geocoding and the full data reload start on separate threads at the same
			// time. The address hint and the list can therefore arrive in either order.
			ThreadGroup tg = new ThreadGroup("init");
			new Thread(tg, getAddressRunnable).start();
			new Thread(tg, initRunnable).start();
		}
	}

	/**
	 * Always returns true, because the location request itself is started asynchronously in
	 * startPotisition.
	 */
	public boolean enableMyLocation() {
		startPotisition();
		return true;
	}

	/** 用Toast输出长提示信息 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		// The map view is resumed before the rest of this method runs and may reload data.
		System.out.println("onResume");
		map_mapview.onResume();
		super.onResume();

		// When the stored city no longer matches the selected one, a dialog that cannot be
		// dismissed without a choice offers two buttons: reload around the current position, or
		// broadcast BR_UPDATE_UI asking for the shops tab.
		if (!cityID.equals(FiledMark.INFO_CITYID)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setTitle(R.string.nl_tips_toast)
					.setMessage(
							CommonUtils.getStringFormat(parent,
									R.string.nl_switchcity_dialog, FiledMark.INFO_CITYNAME))
					.setPositiveButton(R.string.nl_nowcity_toast,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									IndexNearbyActivity.this.locateAndLoad();
								}
							})
					.setNegativeButton(R.string.nl_shops_toast,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The broadcast goes through the hosting group with TAB_SHOPS
									// as its "tag" extra.
									Intent intent = new Intent();
									intent.setAction(FiledMark.BR_UPDATE_UI);
									intent.putExtra("tag", FiledMark.TAB_SHOPS);
									parent.sendBroadcast(intent);
								}
							}).setCancelable(false).create().show();
		} else {
			// Only shop emptiness is checked. Data already in the static lists is kept across
			// resumes, and the screen locates and loads only when no shops are held.
			if (siidList.size() < 1) {
				currentPage = 1;
				currentCount = pageSize;

				this.locateAndLoad();
			}
		}
	}

	/**
	 * Prepares local storage before data loads: an image folder on external storage, then the
	 * bundled city database.
	 */
	private void init() {
		try {
			FileService.createDir("/sdcard/gartarex/image/");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// city.zzh is copied from assets into the app's databases folder only when the file
		// does not exist yet. The copy uses a 2048-byte buffer until read() stops
		// returning bytes.
		File dir = getDatabasePath(FiledMark.DB_CITY_NAME).getParentFile();
		// getDatabasePath gives the app-private path under which the asset is stored with its own
		// name.
		File file = getDatabasePath(FiledMark.DB_CITY_NAME);
		if (!file.exists()) {
			InputStream is = null;
			FileOutputStream fos = null;

			try {
				dir.mkdirs();// 创建文件夹
				file.createNewFile();// 创建文件

				is = getResources().getAssets().open(FiledMark.DB_CITY_NAME);

				fos = new FileOutputStream(file);

				byte[] b = new byte[2048];
				int len = 0;
				while ((len = is.read(b)) > 0) {
					fos.write(b, 0, len);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// A partial copy is removed, so the next start copies again.
				file.delete();
			} finally {
				if (fos != null) try {
					fos.flush();
					fos.close();
				} catch (IOException ex) {
				}
				if (is != null) try {
					is.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Shows progress and starts the location request; the rest of the load continues from the
	 * location listener, while init runs here on the main thread.
	 */
	private void locateAndLoad() {
		dialog.show();
		this.enableMyLocation();
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The map view gets every lifecycle callback forwarded, and here it is destroyed before
		// the activity's own teardown.
		// Locating stops with the screen.
		if (locationClient != null) {
			locationClient.stop();
		}
		map_mapview.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The Baidu map view must be told about pause, resume, destroy and state saving, so each
		// lifecycle method forwards to it.
		map_mapview.onPause();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's own state is saved into the same bundle the activity uses, and
		// onRestoreInstanceState reads it back from there.
		map_mapview.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		map_mapview.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Applies a category choice and reloads from page 1. Because currentPage is 1, listRunnable
	 * answers with 11001 or 11002, which rebinds the adapter.
	 */
	private void cateSelected(int whichButton) {
		categoryValuePosition = whichButton;
		cate_textview.setText(categoryNames[categoryValuePosition]);

		dialog.show();
		currentPage = 1;

		// The shop list is emptied and its adapter notified at once, so old rows vanish while the
		// new page loads.
		if (siidList.size() > 0) {
			siidList.clear();
			siidAdapter.notifyDataSetChanged();
		}

		new Thread(listRunnable).start();
	}

	/**
	 * Same flow as cateSelected, applied to the sort choice.
	 */
	private void sortSlected(int whichButton) {
		sortValuePosition = whichButton;
		default_sort_order_textview.setText(sortNames[sortValuePosition]);

		dialog.show();
		currentPage = 1;

		if (siidList.size() > 0) {
			siidList.clear();
			siidAdapter.notifyDataSetChanged();
		}

		new Thread(listRunnable).start();
	}

	/**
	 * Called back by the map overlays when a marker's pop-up is tapped.
	 */
	@Override
	public void onItemViewClicked(String shopID, String sourceID) {
		Intent intent = new Intent();

		// A non-null sourceID marks a shop item. With a null sourceID the item is a coupon, and
		// the shopID argument is sent as the coupon id "cid".
		if (sourceID != null) {
			intent.setClass(parent, ShopDetailInfoActivity.class);
			intent.putExtra("shopID", shopID);
			intent.putExtra("sourceID", sourceID);
		} else {
			intent.setClass(parent, CouponDetailInfoActivity.class);
			intent.putExtra("cid", shopID);
		}
		startActivity(intent);
	}
}
