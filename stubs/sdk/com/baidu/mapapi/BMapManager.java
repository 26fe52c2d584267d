// Stand-in for the Baidu map SDK's BMapManager (map engine). The map key is a licence check, so this
// stand-in always refuses it: init reports permission state 300 to the listener and returns false.
// No key is made or accepted here.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	/** 授权Key错误 */
	private static final int PERMISSION_KEY_REFUSED = 300;

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Always refuses: the listener hears onGetPermissionState(300) on the caller's thread, then
	 * false is returned.
	 */
	public boolean init(String strKey, MKGeneralListener listener) {
		if (listener != null)
			listener.onGetPermissionState(PERMISSION_KEY_REFUSED);
		return false;
	}

	public void destroy() {
	}
}
