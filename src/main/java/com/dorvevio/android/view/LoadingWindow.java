package com.dorvevio.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a request runs. It is a dialog, so it can be shown from
 * onCreate / initView before any view is attached; the anchor is not needed (and may be null).
 * dismiss() when nothing shows does nothing.
 */
public class LoadingWindow {

	private Dialog dialog;

	public LoadingWindow(Context context, View anchor) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setDimAmount(0f);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
