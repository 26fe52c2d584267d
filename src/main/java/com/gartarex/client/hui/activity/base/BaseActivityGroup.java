/*
 * Hosts one BaseActivity child inside a tab. onCreate starts the subclass's child through the
 * local activity manager and shows its window, and back closes the whole tab host. Results of
 * screens started through the group are handed to the child's handleActivityResult.
 */
package com.gartarex.client.hui.activity.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 标签页的容器 a tab's container: shows one BaseActivity child as its content. The child uses
 * this group as its context for dialogs and for starting other screens.
 */
@SuppressWarnings("deprecation")
public abstract class BaseActivityGroup extends ActivityGroup {

	/** 本标签显示的界面 the screen this tab shows */
	protected abstract Class<? extends BaseActivity> getChildClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, getChildClass());
		// The child's simple class name serves as its id in the local activity manager.
		Window window = getLocalActivityManager().startActivity(getChildClass().getSimpleName(), intent);
		setContentView(window.getDecorView());
	}

	/**
	 * The child's back lands here (BaseActivity). The child is the tab's only screen, so back
	 * leaves the tab host, and the app with it.
	 */
	@Override
	public void onBackPressed() {
		Activity host = getParent() != null ? getParent() : this;
		host.finish();
	}

	/** 子界面经本组启动的界面的结果 results of screens the child started through this group */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity child = getLocalActivityManager().getCurrentActivity();
		// When the current child is not a BaseActivity, nothing receives the result and it is
		// dropped.
		if (child instanceof BaseActivity) {
			((BaseActivity) child).handleActivityResult(requestCode, resultCode, data);
		}
	}

}
