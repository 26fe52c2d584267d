/*
 * Shows shops around a location as a paged list or as red markers on a Baidu map, with type,
 * category and sort filters chosen from dialogs. onCreate reads from the intent how the screen was
 * entered, then a worker thread runs initRunnable to fetch the filter choices and the first page;
 * searches, filter changes and the "next page" footer run listRunnable instead. Both runnables
 * report back only through handler message codes, and handler, on the main thread, updates labels,
 * footer and adapter and closes the loading dialog. The static siidList is the single source for
 * the list adapter, the map markers and item clicks, while currentPage, currentCount and
 * totalCount decide whether the footer stays.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.R;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.adapter.CommonAdapter;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ExceptionUtils;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoOverlay;
import com.gartarex.client.hui.domain.ShopInfoOverlayItem;
import com.gartarex.client.hui.domain.SifiDomain;
import com.gartarex.client.hui.inter.InterOverlayStrartAct;
import com.gartarex.client.hui.utils.CommonUtils;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InterOverlayStrartAct so the map overlay built in handler case 11012 can call
 * onItemViewClicked when a marker's popup is tapped.
 */
public class ShopsListActivity extends BaseActivity implements InterOverlayStrartAct {
	
	private ImageView left_imageview, search_imageview;
	private MapView map_mapview;
	private LinearLayout list_map_linearlayout;
	private EditText search_edittext;
	private TextView list_mode_textview, map_mode_textview, business_textview,
			cate_textview, default_sort_order_textview;
	private ListView business_listview;
	private CommonAdapter<ShopInfoItemDomain> siidAdapter;

	private ProgressDialog dialog;
 
	/**
	 * City the filters were last loaded for; onResume compares it with FiledMark.INFO_CITYID and
	 * reloads everything when they differ.
	 */
	private String cityID = FiledMark.INFO_CITYID;
	private int currentPage = 1; // 当前页
	private int pageSize = 10; // 一页的记录数
	/**
	 * Starts at one page and grows by pageSize on each "more" message; it is compared with
	 * totalCount to decide when the footer goes away.
	 */
	private int currentCount = 10; // 当前数量
	private int totalCount; // 一共的数量
	private int pageCount= 0; // 总共的页数
	private int flag= 0; // 0：区域商圈、1：分类搜索进入的此页面、2：搜索---区域
	/**
	 * Stays "0" unless the screen was entered from category search (flag 1), which replaces it
	 * with the intent's "cpid".
	 */
	private String categoryParentID = "0";
	private String localID, typeParentID;

	/**
	 * Each names array holds dialog labels and its values array holds the ids sent to the server,
	 * matched by index; initRunnable replaces all six with server data, so the two built-in type
	 * entries only apply before it finishes.
	 */
	private String[] categoryNames, categoryValues, sortNames, sortValues, typeNames ={"商家", "优惠券"}, typeValues={"1", "2"};
	private int categoryValuePosition = 0;
	private int sortValuePosition = 0;
	private int typeValuePosition = 0;
	/**
	 * Footer row inflated once here and then added to or removed from business_listview as pages
	 * remain or run out.
	 */
	private TextView nextPage;
	private Double lng = FiledMark.LNG, lat = FiledMark.LAT;
	private LayoutInflater mInflater;
	private MapController mController;
	private View popView; // 点击覆盖物弹出的View
	private ShopInfoOverlay shopInfoOverlay;
	private GeoPoint point; // 地图的定位点
	/**
	 * Static, so both lists are shared by every instance of this activity and keep their rows
	 * after it closes; siidList feeds the list adapter, the map markers and item clicks alike.
	 */
	private static List<ShopInfoItemDomain> siidList = new ArrayList<ShopInfoItemDomain>();
	private static List<CouponInfoItemDomain> ciidList = new ArrayList<CouponInfoItemDomain>();
	private Activity parent;
	private CommonAdapter<CouponInfoItemDomain> ciidAdapter;
	private List<ShopInfoOverlayItem> poiList;
	private SifiDomain sd;
	private LocationInfoItemDomain liid;
	private LinearLayout search_linearLayout, sifi_linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 百度地图相关
		MainApp app = (MainApp) this.getApplication();
		// The map manager lives on the application and is created only once, before setContentView
		// inflates the layout holding the MapView.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MainApp.MyGeneralListener());
		}

		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		nextPage = (TextView) LinearLayout.inflate(this, R.layout.list_loading_indicator, null);
		parent = this;
		// One dialog is reused: it is shown before each worker thread starts and cancelled at the
		// end of handleMessage.
		dialog = CommonUtils.getLoading(parent, dialog);
		// Flag 0 needs a "liid" extra, since its fields are read at once; flag 1 reads "cpid"; any
		// other value reads "parentID" and "localID".
		flag = getIntent().getIntExtra("flag", 0);		//默认为0
		if(flag == 0){
			liid = (LocationInfoItemDomain) getIntent().getSerializableExtra("liid");							//从区域商圈进入
			typeParentID = liid.getParentID();
			localID = liid.getLocationID();
		}
		else if(flag == 1){
			categoryParentID = getIntent().getStringExtra("cpid");
			typeParentID = FiledMark.INFO_CITYID;
		}else{								//flag=2
			typeParentID = getIntent().getStringExtra("parentID");
			localID = getIntent().getStringExtra("localID");
		}
		// 设置内容页
		setContentView(R.layout.nearby_list);

		// 填充View
		this.fillView();
		// Both adapters wrap the static lists themselves, so rows changed in those lists appear
		// once setAdapter or notifyDataSetChanged runs.
		siidAdapter = new CommonAdapter<ShopInfoItemDomain>(siidList, this, 1);
		ciidAdapter = new CommonAdapter<CouponInfoItemDomain>(ciidList, this, 2);
		mInflater = LayoutInflater.from(this);
		popView = mInflater.inflate(R.layout.pop_map, null);
		// 初始化数据
		dialog.show();
		// Network work runs off the main thread; the result comes back as message 11011 or 10014.
		new Thread(initRunnable).start();
		
		nextPage.setOnClickListener(new View.OnClickListener(){				//加载下页
			@Override
			public void onClick(View v) {
				dialog.show();
				// Raising currentPage above 1 makes listRunnable send 12000, so the handler
				// appends to the list instead of rebuilding it.
				currentPage++;
				new Thread(listRunnable).start();
			}
			
		});
		/*搜索*/

		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action, not only the search key, starts a search, and returning
				// true consumes the event.
				search();
				return true;
			}
		});

	}
	/*
	 * 搜索
	 */
	private void search(){
		// A new search restarts paging at page 1 with one page counted.
		this.currentPage = 1;
		this.currentCount = 10;
		dialog.show();
		new Thread(listRunnable).start();	
		CommonUtils.hideInput(this, search_edittext);					//隐藏软键盘
	}

	/*
	 * 获取店家列表
	 */
	private Handler handler = new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) {
			// 11001 first list page, 12000 extra page, 10003 and 10014 failures of listRunnable
			// and initRunnable, 11011 initial load done, 11012 build map markers.
			switch (msg.what) {
			case 11001:
				if(siidList.size() >0){
					totalCount=Integer.valueOf(siidList.get(0).getTotalCount());
					// Rounds up: totalCount 25 with pageSize 10 gives (25 + 9) / 10 = 3 pages.
					pageCount=(totalCount + pageSize -1) / pageSize;
					if(siidAdapter.getCount() < totalCount){		//如果total=10,adapter=8，则加载“点击加载下一页”
						// Removing first keeps the footer from being added twice when a later
						// first-page load also has more rows.
						business_listview.removeFooterView(nextPage);
						business_listview.addFooterView(nextPage);
					}
				}else{						//搜索没返回数据
					business_listview.removeFooterView(nextPage);	
					Toast.makeText(ShopsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				
				business_listview.setAdapter(siidAdapter);
				
				break;
			case 12000: //加载更多
				// With totalCount 25: after page 2 currentCount is 20 and the footer stays; after
				// page 3 it is 30, so 25 <= 30 removes it.
				currentCount += pageSize;
				if(totalCount <= currentCount){		//加载完成，则去掉按钮
					business_listview.removeFooterView(nextPage);
				}
				siidAdapter.notifyDataSetChanged();
				
				break;
			case 10003:
				// Hands the dialog, the failed runnable and the exception to ExceptionUtils; 10014
				// does the same with initRunnable.
				ExceptionUtils.selectErrorDialog(dialog, listRunnable, (Exception) msg
						.obj);
				break;
			case 10014:
				ExceptionUtils.selectErrorDialog(dialog, initRunnable, (Exception) msg
						.obj);
				break;
				
		case 11011 :
			// Finds the entry's location id among the new type values so the type label starts on
			// it; flag 1 leaves position 0.
			if(flag   == 0){										//从区域商圈进入时
				typeValuePosition = selectPosition(typeValues, liid.getLocationID());
			}else if(flag == 2){									//搜索--区域
				typeValuePosition = selectPosition(typeValues, localID);
			}
			// With a single type entry, or when no entry matched, index 0 is used.
			if(typeNames.length == 1 || typeValuePosition == typeNames.length){
				typeValuePosition=0;
			}
			business_textview.setText(typeNames[typeValuePosition]);
			// Category and sort positions were reset to 0 by initRunnable, so these show the first
			// entry of each new array.
			cate_textview.setText(categoryNames[categoryValuePosition]);
			default_sort_order_textview.setText(sortNames[sortValuePosition]);
			if(siidList.size() >0){
				totalCount=Integer.valueOf(siidList.get(0).getTotalCount());
				pageCount=(totalCount + pageSize -1) / pageSize;
				if(siidAdapter.getCount() < totalCount){		//如果total=10,adapter=8，则加载“点击加载下一页”
					business_listview.removeFooterView(nextPage);
					business_listview.addFooterView(nextPage);
				}
			}else{						//搜索没返回数据
				business_listview.removeFooterView(nextPage);	
				Toast.makeText(ShopsListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
			
			business_listview.setAdapter(siidAdapter);
			// Item clicks are wired only here, after the initial load succeeds.
			business_listview.setOnItemClickListener(onItemClickListener);

			break;
		case 11012: // 地图模式
			// 地图定点都在siidList集合里，遍历之
			listToPoiList();
			if (poiList != null && poiList.size() > 0) {
				mController.setZoom(13);
				// 定位到siidList中的第一个数据上
				mController.animateTo(poiList.get(0).getPoint());
				Drawable marker = getResources()
						.getDrawable(R.drawable.da_marker_red);
				
				// 初始化覆盖物类，并传入地图、图标即上下文
				shopInfoOverlay = new ShopInfoOverlay(marker, map_mapview,
						getApplicationContext(), popView);
				// Registers this activity so a tap on a marker's popup opens the shop detail
				// screen.
				shopInfoOverlay.setInterOverlayStrartAct(ShopsListActivity.this);
				// 将POI信息加入覆盖物类中
				shopInfoOverlay.addItems(poiList);
				// 将覆盖物添加到map上
				map_mapview.getOverlays().add(shopInfoOverlay);
				// 刷新地图，使更新生效
				map_mapview.refresh();
			}
		}

			// Runs after every case, closing the loading dialog shown before the worker thread
			// started.
			dialog.cancel();
			return false;
		}
	});

	
	//列表推荐数据
	private Runnable listRunnable = new Runnable() {
		// Runs on a worker thread and reads the current filter positions, page number and search
		// text at the moment it starts.
		public void run() {
			try {
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<ShopInfoItemDomain> page = ProductServiceJsonUtils.GetShopInfoList(String.valueOf(lng),
						String.valueOf(lat), typeValues[typeValuePosition],
						CommonUtils.getEditTextValue(search_edittext), categoryValues[categoryValuePosition],
						sortValues[sortValuePosition], "0", currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
				CommonUtils.postList(handler, siidList, page);
				// currentPage 1 means a fresh list (11001); any later page means an append
				// (12000).
				if(1 < currentPage){
					handler.sendEmptyMessage(12000);		//加载更多
				}else{
					handler.sendEmptyMessage(11001);		//首次加载
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10003, e));
			}
		}
	};
	
	//区域推荐，类型和分类
	private Runnable initRunnable = new Runnable() {
		public void run() {
			try {
				// Positions go back to 0 before the arrays are replaced, so old indexes are never
				// used against new, possibly shorter arrays.
				categoryValuePosition = 0;
				sortValuePosition = 0;
				typeValuePosition = 0;
				// sd is reused for each of the three filter requests; only its names and values
				// are kept.
				sd = ProductServiceJsonUtils.GetLocationInfoListFilter(typeParentID, 1);																//区域推荐
				typeNames = sd.getNames();
				typeValues = sd.getValues();
				
				sd = ProductServiceJsonUtils.GetCategoryInfoListFilter(categoryParentID, 1);																		//分类列表
				categoryNames = sd.getNames();
				categoryValues = sd.getValues();
				
				sd = ProductServiceJsonUtils.GetSortInfoFilter("1");																								//排序
				sortNames = sd.getNames();
				sortValues = sd.getValues();
				
				// Entered from category search: the city ID serves as the location and
				// categoryParentID as the category; otherwise the local area is used with category
				// "0".
				// Filled into a copy; the list the adapter holds takes it on the main thread, before the message below.
				final List<ShopInfoItemDomain> page;
				if(flag   == 1){
					page = ProductServiceJsonUtils.GetShopInfoList(String.valueOf(lng),
							String.valueOf(lat), FiledMark.INFO_CITYID,
							CommonUtils.getEditTextValue(search_edittext), categoryParentID,
							sortValues[sortValuePosition], "0", currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
				}else{
					page = ProductServiceJsonUtils.GetShopInfoList(String.valueOf(lng),
							String.valueOf(lat), localID,
							CommonUtils.getEditTextValue(search_edittext), "0",
							sortValues[sortValuePosition], "0", currentPage, pageSize, new ArrayList<ShopInfoItemDomain>(siidList));
				}
				CommonUtils.postList(handler, siidList, page);
				// Recording the city here stops onResume from reloading again until
				// FiledMark.INFO_CITYID changes.
				cityID = FiledMark.INFO_CITYID;
				// Sent only after all three filters and the first page loaded; any failure jumps
				// to 10014 instead.
				handler.sendEmptyMessage(11011);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(10014, e));

			}
		}
	};

	/**
	 * One listener serves every clickable view set up in fillView and switches on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.nearby_list.search_imageview:
				search();
				break;
			case R.nearby_list.business_textview:
				// Choosing a type restarts paging at page 1 and reloads with the new type value.
				new AlertDialog.Builder(parent).setSingleChoiceItems(typeNames,
						typeValuePosition, new AlertDialog.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogview,
									int whichButton) {
								typeValuePosition = whichButton;
								business_textview.setText(typeNames[typeValuePosition]);
								dialog.show();
								currentPage = 1;
								currentCount = 10;
								new Thread(listRunnable).start();
								dialogview.cancel();
							}
						}).create().show();
				break;
			// Category and sort choices go through categorySelected and sortSelected, which also
			// empty the current list first.
			case R.nearby_list.cate_textview:
				new AlertDialog.Builder(parent).setSingleChoiceItems(
						categoryNames, categoryValuePosition,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogview,
									int whichButton) {
								categorySelected(whichButton);
								dialogview.cancel();
							}
						}).create().show();
				break;
			case R.nearby_list.default_sort_order_textview:
					new AlertDialog.Builder(parent).setSingleChoiceItems(sortNames,
							sortValuePosition, new AlertDialog.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogview,
										int whichButton) {
									sortSelected(whichButton);
									dialogview.cancel();
								}
							}).create().show();
				break;

			// The left title button, shown with the refresh image, reloads the filters and the
			// first page through initRunnable.
			case R.title_bar.left_imageview:
				dialog.show();
				currentPage = 1;
				currentCount = 10;


				new Thread(initRunnable).start();
				break;
			case R.title_bar.list_mode_textview:
				list_map_linearlayout
						.setBackgroundResource(R.drawable.list_mode);
				business_listview.setVisibility(View.VISIBLE);
				map_mapview.setVisibility(View.GONE);
				search_linearLayout.setVisibility(View.VISIBLE);					//显示搜索框
				sifi_linearLayout.setVisibility(View.VISIBLE);
				// Overlays are cleared on leaving map mode, so returning to the map rebuilds them
				// from the current list.
				map_mapview.getOverlays().clear();									//清楚切换前地图点
				if(popView.getVisibility() == View.VISIBLE)
					popView.setVisibility(View.GONE);
				break;
			case R.title_bar.map_mode_textview:
				// Map mode opens only when a list has rows; old markers are cleared first so
				// repeated switches do not stack overlays.
				if(siidList.size() > 0 || ciidList.size() > 0){
					if(map_mapview.getOverlays() != null){
						map_mapview.getOverlays().clear(); 						//清楚地图点，防止太多
						map_mapview.refresh();
					}
					search_linearLayout.setVisibility(View.GONE);					//隐藏搜索框
					sifi_linearLayout.setVisibility(View.GONE);
					list_map_linearlayout
							.setBackgroundResource(R.drawable.map_mode);			//切换背景
					business_listview.setVisibility(View.GONE);
					map_mapview.setVisibility(View.VISIBLE);
					// The markers themselves are built in handler case 11012.
					handler.sendEmptyMessage(11012);
				}else{
					Toast.makeText(ShopsListActivity.this.parent, "暂无数据,无法在地图模式显示", Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position,
				long id) {
			// The position indexes siidList directly, matching the adapter that wraps the same
			// list.
			if (siidList.size() > 0) {
					ShopInfoItemDomain siid = siidList.get(position);
					Intent intent = new Intent(ShopsListActivity.this, ShopDetailInfoActivity.class);
					// The shop id is also stored in the shared FiledMark field as well as being
					// passed as an extra.
					FiledMark.INFO_SHOPID = siid.getShopID();
					intent.putExtra("shopID", siid.getShopID());
					intent.putExtra("sourceID", siid.getSourceID());
					parent.startActivity(intent);
				}
		 }
	};

	/**
	 * Looks up every view, attaches the shared click listener and starts the map at zoom 15 until
	 * map mode sets 13.
	 */
	private void fillView() {
		// 各物体实例化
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
		search_imageview = (ImageView) findViewById(R.nearby_list.search_imageview);
		search_linearLayout = (LinearLayout) findViewById(R.nearby_list.search_linearLayout);
		sifi_linearLayout = (LinearLayout) findViewById(R.nearby_list.sifi_linearLayout);
		
		left_imageview.setImageResource(R.drawable.update);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(onClickListener);
		list_mode_textview.setOnClickListener(onClickListener);
		map_mode_textview.setOnClickListener(onClickListener);
		search_edittext.setOnClickListener(onClickListener);
		business_textview.setOnClickListener(onClickListener);
		cate_textview.setOnClickListener(onClickListener);
		search_imageview.setOnClickListener(onClickListener);
		default_sort_order_textview.setOnClickListener(onClickListener);
		list_map_linearlayout.setVisibility(View.VISIBLE);

		list_map_linearlayout
				.setBackgroundResource(R.drawable.list_mode);
		map_mapview.setBuiltInZoomControls(true); // 启用内置缩放控件
		// 获得地图控制器，供缩放定位到某一位置
		mController = map_mapview.getController();
		mController.setZoom(15);
	}

	// 返回第一个匹配的下标，没有匹配时返回数组长度
	private int selectPosition(String[] values, String value) {
		// For values {"a", "b", "c"}, "b" gives 1 and "z" gives 3, the array length.
		int position;
		// Stops at the first equal entry; when nothing matches, position ends equal to
		// values.length, one past the last valid index.
		for (position = 0; position < values.length && !values[position].equals(value); position++) {}
		return position;
	}

	@Override
	protected void onResume() {
		// MapView needs its own lifecycle calls; pause, destroy and state saving are forwarded the
		// same way below.
		map_mapview.onResume();
		super.onResume();
		// Reloads only when the city changed since the last successful initRunnable; the first
		// resume after onCreate matches, because cityID starts from the same field.
		if (!cityID.equals(FiledMark.INFO_CITYID)) {
			dialog.show();
			currentPage = 1;
			currentCount = 10;
			new Thread(initRunnable).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so keys other than back are consumed without their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return true;
	}

	@Override
	protected void onPause() {
		map_mapview.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		map_mapview.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		map_mapview.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		map_mapview.onRestoreInstanceState(savedInstanceState);
	}

	private void categorySelected(int whichButton) {
		// Clearing siidList and notifying before the fetch empties the shown list at once; the new
		// first page then arrives as message 11001.
		categoryValuePosition = whichButton;
		cate_textview.setText(categoryNames[categoryValuePosition]);
		dialog.show();
		currentPage = 1;
		currentCount = 10;
		if(siidList.size()>0){
			siidList.clear();
			siidAdapter.notifyDataSetChanged();
		}
		new Thread(listRunnable).start();
	}
	private void sortSelected(int whichButton) {
		// Same steps as categorySelected, but for the sort order.
		sortValuePosition = whichButton;
		default_sort_order_textview.setText(sortNames[sortValuePosition]);
		dialog.show();
		currentPage = 1;
		currentCount = 10;
		if(siidList.size()>0){
			siidList.clear();
			siidAdapter.notifyDataSetChanged();
		}
		new Thread(listRunnable).start();
	}
	
	// 点击覆盖物弹出图跳转实现接口
	@Override
	public void onItemViewClicked(String shopID, String sourceID) {
		// Called by ShopInfoOverlay with the ids of the tapped marker's shop, passed on under the
		// same extra names as list clicks use.
		Intent intent = new Intent();
		intent.setClass(parent, ShopDetailInfoActivity.class);
		intent.putExtra("shopID", shopID);
		intent.putExtra("sourceID", sourceID);
		startActivity(intent);
	}
	
	/*
	 * 将网络获取的数据放到poiList中
	 * siidList --> poiList
	 */
	private void listToPoiList(){
		
		// The same list object is reused and emptied, so the overlay built earlier never shares
		// rows with a new build.
		if (poiList == null) {
			poiList = new ArrayList<ShopInfoOverlayItem>();
		} else {
			poiList.clear();
		}
		// 获得siidList中的每一个数据，遍历添加到poiList中
		ShopInfoItemDomain siid;
		// One overlay item per shop in list order, so poiList.get(0) is the first shop the map
		// animates to.
		for (int i = 0; i < siidList.size(); i++) {
			siid = siidList.get(i);
			poiList.add(new ShopInfoOverlayItem(siid));
		}
	}
}
