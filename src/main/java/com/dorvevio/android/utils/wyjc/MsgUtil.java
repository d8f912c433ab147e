/*
 * Thin wrappers over Android Log at info or error level and a short Toast. Prefixing "" turns a
 * null msg, or a null tag in the info calls, into the text "null" instead of passing null.
 */
package com.dorvevio.android.utils.wyjc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MsgUtil {

	private static final String TAG = "MsgUtil";

	public static void showLog(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void showLog(String tag, String msg) {
		Log.i("" + tag, "" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
