// Stand-in for the Baidu map SDK's MKGeneralListener: the engine's network and licence callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	/** 300: the map key was refused. */
	void onGetPermissionState(int iError);
}
