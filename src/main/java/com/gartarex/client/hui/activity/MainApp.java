/*
 * Keeps a static handle to the running application, starts the map engine when the app is created,
 * and offers a location request that stores the first fix in the static address. The listener
 * callbacks report map-engine network and key errors as toasts, and a key error turns m_bKeyRight
 * false.
 */
package com.gartarex.client.hui.activity;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.gartarex.client.hui.domain.Address;
import com.gartarex.client.hui.utils.DataUtils;

/**
 * Description：应用入口，初始化百度地图引擎，并提供基于LocationClient、LocationListener、LocationClientOption的定位
 */
public class MainApp extends Application
{
	// 百度地图Key
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	BMapManager mBMapManager = null;
	/**
	 * Assigned in onCreate; getContext() returns null before that.
	 */
	private static MainApp mInstance = null;
	public static Address address = new Address();

	// 回调接口
	public static class MyGeneralListener implements MKGeneralListener
	{

		@Override
		public void onGetNetworkState(int iError)
		{
			// Only codes 2 and 3 raise a toast; any other code is ignored.
			if (iError == 2)
			{
				Toast.makeText(MainApp.getContext().getApplicationContext(), "您的网络出错啦！", Toast.LENGTH_LONG).show();
			}
			else if (iError == 3)
			{
				Toast.makeText(MainApp.getContext().getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError)
		{
			if (iError == 300)
			{
				// 授权Key错误：
				Toast.makeText(MainApp.getContext().getApplicationContext(), "请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
				// The only place that changes m_bKeyRight, which starts out true.
				MainApp.getContext().m_bKeyRight = false;
			}
		}
	}

	boolean m_bKeyRight = true;

	public static MainApp getContext()
	{
		return mInstance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Must come before initEngineManager, because the failure toast and MyGeneralListener
		// reach the app through getContext().
		mInstance = this;
		initEngineManager(this);
	}

	LocationClient locationClient;
	private MyLocationListenner listenner = new MyLocationListenner();
	// 配置定位SDK参数
	LocationClientOption option = null;

	// 开始定位
	private void startPotisition()
	{

		locationClient = new LocationClient(this); // 实例化LocationClient类
		locationClient.registerLocationListener(listenner); // 注册监听函数

		option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 5000 ms, but the listener stops the client after the first non-null
		// location.
		option.setScanSpan(5000); // 设置定时定位的时间间隔

		locationClient.setLocOption(option);
		locationClient.start();

	}

	/**
	 * 
	 * 初始化地图
	 * 
	 */
	public void initEngineManager(Context context)
	{
		// An existing manager is reused, but init is called again on every call.
		if (mBMapManager == null)
		{
			mBMapManager = new BMapManager(context);
		}
		if (!mBMapManager.init(strKey, new MyGeneralListener()))
		{
			Toast.makeText(MainApp.getContext().getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}

	}

	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{

			if (location == null)
			{
				// With no location, 0 is stored under "lat" and "lon" in preferences, address is
				// left unchanged and the client keeps running.
				DataUtils.putPreferences("lat", 0);
				DataUtils.putPreferences("lon", 0);
				return;
			}
			Double mlat = location.getLatitude();
			Double mlon = location.getLongitude();
			address.setLat(mlat);
			address.setLon(mlon);
			// Turns GPS off in the option and stops the client after the first fix.
			option.setOpenGps(false);// 关闭定位
			locationClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation arg0)
		{
		}

	}

	@Override
	public void onTerminate()
	{
		// The manager is nulled after destroy, so a second call skips it.
		if (mBMapManager != null)
		{
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onTerminate();
	}
}
