/*
 * Handles the back key by passing it to the parent activity, which must be a BaseActivityGroup;
 * handleActivityResult is an empty hook.
 */
package com.gartarex.client.hui.activity.base;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {

	@Override
	public void onBackPressed() {
		System.out.println("BaseActivity...onBackPressed");
		((BaseActivityGroup) getParent()).onBackPressed();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

}
