/*
 * Starts Baidu location updates and forwards each fix to one callback supplied by the caller.
 * getlocation stores the callback and context in static fields, builds a client, attaches the
 * shared static listener and starts it. MyListener reads those same fields on every fix, so
 * getlocation must run before any fix arrives and before stopLocation is called.
 */
package com.gartarex.client.hui.location;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

//定位帮助类
public class LocatinUtils {


    private static LocationClient locationClient = null;
    private static LocationClientOption option = null;
    private static LocatinUtils locatinUtils = new LocatinUtils();

    private static MyListener listener = new MyListener();
    private static GetLocationInter getLocationInter;
    private static Context mContext;


    public static LocatinUtils getInstance() {
        return locatinUtils;
    }

    /*
获取定位的位置信息
*        * 定位结果的经纬度通过GetLocationInter回调
     */
    public static void getlocation(Context context, GetLocationInter g) {

        // A later call replaces the callback, so only the newest caller receives fixes.
        getLocationInter = g;
        mContext = context;


        locationClient = new LocationClient(context);
        //注册定位监听
        locationClient.registerLocationListener(listener);

        option = new LocationClientOption();


        //是否打开GPS
        option.setOpenGps(true);
//设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
//设置时间间隔
        option.setScanSpan(5000);
        // The options take effect only once setLocOption runs; the 5000 ms scan span asks for
        // repeated fixes about every five seconds.
        locationClient.setLocOption(option);
        locationClient.start();
        Toast.makeText(context, 1 + "", Toast.LENGTH_LONG).show();

    }

    /**
     * Stops only the client made by the latest getlocation call; until getlocation has run,
     * locationClient is null.
     */
    public static void stopLocation() {
        locationClient.stop();

    }

    public static class MyListener implements BDLocationListener {


        public void onReceiveLocation(BDLocation bdLocation) {
            Toast.makeText(mContext, 1 + "", Toast.LENGTH_LONG).show();
            // Only non-null results reach the callback.
            if (bdLocation != null) {


                double latitude;
                double longitude;

                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                getLocationInter.onGetLocation(latitude, longitude);
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }
}
