/*
 * Shops tab container: all it adds to BaseActivityGroup is naming IndexShopsActivity as the single
 * screen this tab starts and shows.
 */
package com.gartarex.client.hui.activity.tab;

import com.gartarex.client.hui.activity.IndexShopsActivity;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;

/** 商户汇标签 the "shops" tab */
public class MenuShopsActivity extends BaseActivityGroup {

	@Override
	protected Class<? extends BaseActivity> getChildClass() {
		return IndexShopsActivity.class;
	}

}
