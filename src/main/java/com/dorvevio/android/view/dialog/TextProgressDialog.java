package com.dorvevio.android.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A horizontal progress dialog that shows the progress as "done/max KB".
 */
public class TextProgressDialog extends ProgressDialog {

	public TextProgressDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setProgressNumberFormat("%1d/%2d KB");
	}
}
