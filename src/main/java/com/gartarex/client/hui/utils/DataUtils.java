/*
 * Writes int values to the app's default SharedPreferences, reached through the application
 * context that MainApp provides.
 */
package com.gartarex.client.hui.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gartarex.client.hui.activity.MainApp;

/**
 * 应用的 SharedPreferences 存取
 */
public class DataUtils {

	public static void putPreferences(String key, int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainApp.getContext());
		// commit() writes on the calling thread before returning, so this blocks on disk I/O.
		sp.edit().putInt(key, value).commit();
	}
}
