/*
 * User tab container: all it adds to BaseActivityGroup is naming IndexUserActivity as the single
 * screen this tab starts and shows.
 */
package com.gartarex.client.hui.activity.tab;

import com.gartarex.client.hui.activity.IndexUserActivity;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;

/** 我的标签 the "user" tab */
public class MenuUserActivity extends BaseActivityGroup {

	@Override
	protected Class<? extends BaseActivity> getChildClass() {
		return IndexUserActivity.class;
	}

}
