package com.dorvevio.android.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Only declared as a field type by ZhifuPayActivity.
 */
public class ImageDialog extends Dialog {

	public ImageDialog(Context context) {
		super(context);
	}
}
