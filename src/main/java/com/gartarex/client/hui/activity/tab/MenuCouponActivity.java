/*
 * Coupon tab container: all it adds to BaseActivityGroup is naming IndexCouponListActivity as the
 * single screen the tab starts and shows.
 */
package com.gartarex.client.hui.activity.tab;

import com.gartarex.client.hui.activity.IndexCouponListActivity;
import com.gartarex.client.hui.activity.base.BaseActivity;
import com.gartarex.client.hui.activity.base.BaseActivityGroup;

/** 优惠券标签 the "coupon" tab */
public class MenuCouponActivity extends BaseActivityGroup {

	@Override
	protected Class<? extends BaseActivity> getChildClass() {
		return IndexCouponListActivity.class;
	}

}
