/*
 * More tab container: it makes SettingActivity the single embedded screen, which then sees a
 * non-null parent and shows no back icon.
 */
package com.gartarex.client.hui.activity.tab;

import com.gartarex.client.hui.activity.SettingActivity;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;

/** 更多标签 the "more" tab */
public class MenuMoreActivity extends BaseActivityGroup {

	@Override
	protected Class<? extends BaseActivity> getChildClass() {
		return SettingActivity.class;
	}

}
