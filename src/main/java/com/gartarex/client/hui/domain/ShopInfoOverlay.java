/*
 * Places a list of shops on a map and shows one shared bubble over the marker tapped last.
 * addItems records the list and adds only the items that have a usable point. A marker tap fills
 * the bubble and pins it there, and a tap elsewhere on the map removes it. Clicking the bubble
 * stores the shop and source IDs in FiledMark's static fields and passes them to the callback.
 * That click path needs addItems, setInterOverlayStrartAct and an earlier marker tap to have run
 * first.
 */
package com.gartarex.client.hui.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.R;
import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.inter.InterOverlayStrartAct;

import java.util.List;

public class ShopInfoOverlay extends ItemizedOverlay<ShopInfoOverlayItem> implements View.OnClickListener {

	private Context mContext;
	private View view = null;
	private MapView mMapView = null;
	private TextView tvName = null;
	private TextView tvAddress = null;
	private GeoPoint mGeoPoint = null;
	private LayoutInflater mInflater = null;
	
	/**
	 * Holds every item passed to addItems, including the ones left off the map.
	 */
	private List<ShopInfoOverlayItem> overLayItems = null;
	private MapView.LayoutParams layoutParams = null;
	/**
	 * Set by each marker tap and read by onClick; it stays set after the bubble is hidden.
	 */
	private ShopInfoOverlayItem infoOverlayItem = null;
	
	private InterOverlayStrartAct overlayStrartAct = null;
	
	/**
	 * 构造函数
	 * @param defaultMarker
	 * @param mapView
	 */
	public ShopInfoOverlay(Drawable defaultMarker, MapView mapView) {
		// This constructor leaves view, mMapView and the text views null. Map taps then skip the
		// bubble, but a marker tap throws.
		super(defaultMarker, mapView);
	}
	

	/**
	 * 构造函数
	 * @param defaultMarker
	 * @param mapView
	 * @param context 上下文对象
	 * @param view  气泡控件
	 */
	public ShopInfoOverlay(Drawable defaultMarker, MapView mapView, Context context,View view) {
		super(defaultMarker, mapView);
		this.mContext = context;
		this.mMapView = mapView;
		this.view = view;
		// The bubble must contain both IDs, or the text updates in onTap(int) throw.
		tvName = (TextView) view.findViewById(R.id.tv_map_name);
		tvAddress = (TextView) view.findViewById(R.id.tv_map_address);
		view.setOnClickListener(this);
	}
	
	/**
	 * 添加点坐标
	 * @param item
	 */
	public void addItems(List<ShopInfoOverlayItem> item){
		// The list is kept for onClick and must not be null, while an empty list adds nothing.
		// getGeopoint gives null for missing or non-numeric coordinates, and such items are left
		// off the map.
		this.overLayItems = item;
		for (int i = 0; i < overLayItems.size(); i++) {
			// Skipped items make overlay positions differ from list positions, so an index in
			// onTap(int) fits getItem but not overLayItems.
			if(overLayItems.get(i).getGeopoint() !=null){
				addItem(overLayItems.get(i));
			}
		}
		
	}
	
	/**
	 * 设置启动Activity 的接口
	 * @param overlayStrartAct InterOverlayStrartAct
	 */
	public void setInterOverlayStrartAct(InterOverlayStrartAct overlayStrartAct) {
		   this.overlayStrartAct = overlayStrartAct;
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		if(view!=null){
			mMapView.removeView(view);
			view.setVisibility(View.GONE);
		}
		// Returning false reports the tap as not handled.
		return false;
	}
	
	@Override
	protected boolean onTap(int i) {
		infoOverlayItem = (ShopInfoOverlayItem) getItem(i);
		if(infoOverlayItem != null ){
			// A null name or address leaves the previous shop's text showing.
			if(infoOverlayItem.getShopName() !=null ){
				tvName.setText(infoOverlayItem.getShopName());
			}
			if(infoOverlayItem.getAddress() != null){
				tvAddress.setText(infoOverlayItem.getAddress());
			}
			
			mGeoPoint = infoOverlayItem.getGeopoint();
			layoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, mGeoPoint,0, -60, MapView.LayoutParams.BOTTOM_CENTER);
			// The bubble may still show over the marker tapped before.
			mMapView.removeView(view);
			mMapView.addView(view, layoutParams);
			view.setVisibility(View.VISIBLE);
		}
		return true;
	}

	
	@Override
	public void onClick(View v) {
		for (ShopInfoOverlayItem item : overLayItems) {
			// Only a non-null shop ID that matches a list entry triggers the callback. The values
			// sent come from the tapped item, and the loop stops at the first match.
			if(infoOverlayItem.getShopID() != null && infoOverlayItem.getShopID().equals(item.getShopID())){
				// The static fields are written before the callback and keep these values
				// afterwards for any reader.
				FiledMark.INFO_SHOPID = infoOverlayItem.getShopID();
				FiledMark.INFO_SOURCEID =infoOverlayItem.getSourceID();			
				overlayStrartAct.onItemViewClicked(FiledMark.INFO_SHOPID,FiledMark.INFO_SOURCEID);				
				break;
			}
		}
	}
}
