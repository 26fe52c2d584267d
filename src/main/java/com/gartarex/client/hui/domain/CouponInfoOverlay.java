/*
 * Draws coupon markers on a Baidu map and shows one shared popup view, filled with the tapped
 * marker's shop name and description and anchored at its point. A tap reaching onTap(GeoPoint,
 * MapView) removes the popup; clicking the popup reports the shown coupon ID to a listener.
 * Callers build it with the four-argument constructor, then call setInterOverlayStrartAct and
 * addItems before the map delivers taps.
 */
package com.gartarex.client.hui.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.R;
import com.gartarex.client.hui.inter.InterOverlayStrartAct;

import java.util.List;

/**
 * 描述：地图系列
 */
public class CouponInfoOverlay extends ItemizedOverlay<CouponInfoOverlayItem> implements View.OnClickListener {
    private MapView.LayoutParams layoutParams = null;
    private TextView tvName;
    private TextView tvAddress;
    private GeoPoint mGeoPoint;
    private MapView mMapView;
    private View view;
    /**
     * The item last tapped; onClick reads its coupon ID, and the popup only becomes visible after
     * onTap(int) has set it.
     */
    private CouponInfoOverlayItem infoOverlayItem = null;
    private List<CouponInfoOverlayItem> overlayItems = null;
    private InterOverlayStrartAct overlayStrartAct = null;

    /**
     * Leaves the popup view and its text fields null, so only the four-argument constructor
     * supports the tap and click handling below.
     */
    public CouponInfoOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker, mapView);
    }

    public CouponInfoOverlay(Drawable defaultMarker, MapView mapView, Context context, View view) {
        super(defaultMarker, mapView);
        this.mMapView = mapView;
        this.view = view;
        tvName = (TextView) view.findViewById(R.id.tv_map_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_map_address);
        view.setOnClickListener(this);
    }

    public void addItems(List<CouponInfoOverlayItem> overlayItems) {
        for (int i = 0; i < overlayItems.size(); i++) {
            // The whole list is kept for onClick, including items skipped below; an empty list
            // leaves the previous value in place.
            this.overlayItems = overlayItems;
            CouponInfoOverlayItem item = overlayItems.get(i);
            // Items whose coordinates fail to parse give a null point and get no marker.
            if (item.getGeopoint() != null)
                addItem(overlayItems.get(i));
        }
    }

    public void setInterOverlayStrartAct(InterOverlayStrartAct overlayStrartAct) {
        this.overlayStrartAct = overlayStrartAct;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapView mapView) {
        if (view != null) {
            mMapView.removeView(view);
            view.setVisibility(View.GONE);
        }
        // Returning false leaves the tap unconsumed by this overlay.
        return false;
    }

    @Override
    protected boolean onTap(int i) {
        infoOverlayItem = (CouponInfoOverlayItem) getItem(i);
        if (infoOverlayItem != null) {
            // A null value leaves the previous marker's text in the popup.
            if (infoOverlayItem.getShopName() != null) {
                tvName.setText(infoOverlayItem.getShopName());
            }
            if (infoOverlayItem.getDescription() != null) {
                tvAddress.setText(infoOverlayItem.getDescription());
            }
            mGeoPoint = infoOverlayItem.getGeopoint();
            layoutParams = new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                    mGeoPoint, 0, -60,
                    MapView.LayoutParams.BOTTOM_CENTER);
            // The popup may still show over the marker tapped before.
            mMapView.removeView(view);
            mMapView.addView(view, layoutParams);
            view.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        for (CouponInfoOverlayItem overlayItem : overlayItems) {
            // Matches by coupon ID against the stored list and notifies the listener at most once,
            // with null as the second argument; with no match nothing is reported.
            if (overlayItem.getCouponID().equals(infoOverlayItem.getCouponID())) {
                overlayStrartAct.onItemViewClicked(infoOverlayItem.getCouponID(), null);
                break;
            }
        }

    }
}
