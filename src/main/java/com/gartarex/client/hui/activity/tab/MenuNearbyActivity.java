/*
 * Nearby tab container: all it adds to BaseActivityGroup is naming IndexNearbyActivity as the
 * single screen the tab starts and shows.
 */
package com.gartarex.client.hui.activity.tab;

import com.gartarex.client.hui.activity.IndexNearbyActivity;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;

/** 附近标签 the "nearby" tab */
public class MenuNearbyActivity extends BaseActivityGroup {

	@Override
	protected Class<? extends BaseActivity> getChildClass() {
		return IndexNearbyActivity.class;
	}

}
