/*
 * Starts an activity of the given class from any context, using an explicit intent with no extras.
 */
package com.dorvevio.android.utils.mhs;

import android.content.Context;
import android.content.Intent;

public class UI {

	public static void jump(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
