/*
 * Sends debug messages to Logcat under the fixed tag "L".
 */
package com.dorvevio.android.utils;

import android.util.Log;

public class L {

	private static final String TAG = "L";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
