/*
 * Shows one shop on a Baidu map. It reads the ShopBaseInfoDomain passed as extra "sbid", titles
 * the screen with the shop's name, adds a single-marker overlay with a popup view, and centres the
 * map on the shop. The map manager is created once on the shared MainApp before the layout is set.
 * The map view's resume, pause and destroy follow the activity's lifecycle.
 */
package com.gartarex.client.hui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.gartarex.client.hui.R;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoOverlay;
import com.gartarex.client.hui.domain.ShopBaseInfoOverlayItem;
import com.gartarex.client.hui.utils.CommonUtils;

/**
 * 商家位置 the shop on the map; extra "sbid" is the ShopBaseInfoDomain (with coordinates)
 */
public class ShopAddressActivity extends Activity {

	private MapView map_mapview;
	private MapController mController;
	private TextView title_textview;
	private ImageView left_imageview;
	private ShopBaseInfoDomain sbid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 百度地图相关: the manager must exist before the layout inflates the map view
		MainApp app = (MainApp) this.getApplication();
		// Only the first map screen creates and initialises the manager; later ones reuse the
		// instance kept on MainApp.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MainApp.MyGeneralListener());
		}
		super.onCreate(savedInstanceState);
		// The extra must be present, because fillView and showShop both read sbid without a null
		// check.
		sbid = (ShopBaseInfoDomain) getIntent().getSerializableExtra("sbid");
		setContentView(R.layout.map_location);
		fillView();
		// showShop must run after fillView, since it uses map_mapview and mController, which
		// fillView assigns.
		showShop();
	}

	private void fillView() {
		map_mapview = (MapView) findViewById(R.id.location_mapview);
		title_textview = (TextView) findViewById(R.title_bar.title_textview);
		left_imageview = (ImageView) findViewById(R.title_bar.left_imageview);
		CommonUtils.setTtitle(title_textview, sbid.getShopName());
		left_imageview.setImageResource(R.drawable.return_icon);
		left_imageview.setVisibility(View.VISIBLE);
		left_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		map_mapview.setBuiltInZoomControls(true);
		mController = map_mapview.getController();
		// The zoom is set before showShop animates to the shop, so the map opens at this level
		// around the marker.
		mController.setZoom(15);
	}

	/** 商家标注及气泡, 地图以商家为中心 the shop's marker and bubble, the map centred on the shop */
	private void showShop() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_map, null);
		Drawable marker = getResources().getDrawable(R.drawable.da_marker_red);
		ShopBaseInfoOverlay overlay = new ShopBaseInfoOverlay(marker, map_mapview, getApplicationContext(), popView);
		overlay.addMyItem(new ShopBaseInfoOverlayItem(sbid));
		// The marker appears only once the overlay is in the map's overlay list and the view is
		// refreshed below.
		map_mapview.getOverlays().add(overlay);
		mController.animateTo(sbid.getGeopoint());
		map_mapview.refresh();
	}

	@Override
	protected void onResume() {
		// The map view is resumed and paused before the activity's own calls and destroyed before
		// super.onDestroy, so it follows the screen's state.
		map_mapview.onResume();
		super.onResume();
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

}
