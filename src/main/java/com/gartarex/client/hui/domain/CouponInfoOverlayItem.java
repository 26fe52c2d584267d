/*
 * Wraps a coupon domain object as a Baidu map overlay item, with the coupon ID as title and the
 * shop name as snippet, reading each field through to that object on every call. The marker point
 * is parsed again from the stored latitude and longitude each time getGeopoint runs.
 */
package com.gartarex.client.hui.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartarex.client.hui.utils.CommonUtils;

public class CouponInfoOverlayItem extends OverlayItem {


    private Context mContext;
    private CouponInfoItemDomain itemDomain;

    /**
     * Leaves itemDomain and mContext null, so only the base-class getters work for items made this
     * way.
     */
    public CouponInfoOverlayItem(GeoPoint geoPoint, String title, String snippet) {
        super(geoPoint, title, snippet);
    }

    public CouponInfoOverlayItem(Context context, CouponInfoItemDomain itemDomain) {
        super(itemDomain.getGeopoint(), itemDomain.getCouponID(), itemDomain.getShopName());
        this.mContext = context;
        this.itemDomain = itemDomain;
    }

    @Override
    public String getSnippet() {
        return super.getSnippet();
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public void setMarker(Drawable drawable) {
        super.setMarker(drawable);
    }

    /**
     * Returns the coupon ID, the same value as getCouponID.
     */
    public String getShopID() {
        return itemDomain.getCouponID();
    }

    public String getShopName() {
        return itemDomain.getShopName();
    }
    public String getCouponName() {
        return itemDomain.getCouponName();
    }

    public String getDescription() {
        // Converts the description through CommonUtils.getStringToHtml with the stored context and
        // returns its plain text form.
        return CommonUtils.getStringToHtml(mContext,itemDomain.getDescription()).toString();
    }

    public String getLongitude() {
        return itemDomain.getLongitude();
    }

    public String getLatitude() {
        return itemDomain.getLatitude();
    }

    public String getCouponID() {
        return itemDomain.getCouponID();
    }

    /**
     * Degrees times 1E6, cut to int, so 39.915 becomes 39915000. A null or non-numeric latitude
     * or longitude gives null.
     */
    public GeoPoint getGeopoint() {
        try {
            double lat1 = Double.valueOf(getLatitude());
            double lng1 = Double.valueOf(getLongitude());
            // The casts truncate toward zero, so a longitude of -116.3975678 gives -116397567.8
            // and then -116397567.
            return new GeoPoint((int) (lat1 * 1E6),
                    (int) (lng1 * 1E6));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }
}
