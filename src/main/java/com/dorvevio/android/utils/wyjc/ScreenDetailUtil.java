/*
 * Returns the width in pixels of the activity's default display, read into a freshly filled
 * DisplayMetrics.
 */
package com.dorvevio.android.utils.wyjc;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenDetailUtil {

	/**
	 * 屏幕宽度，单位 px
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
