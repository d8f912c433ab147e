/*
 * A message dialog with up to two buttons, configured through a Builder. The Builder only stores
 * values; create() applies them to a new dialog. A button is added only when its label was set,
 * and AlertDialog closes itself after either button's listener runs, even when that listener is
 * null.
 */
package com.dorvevio.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a positive and a negative button; either button closes it.
 */
public class CommAlertDialog extends AlertDialog {

	public CommAlertDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter returns the builder so calls can be chained; nothing happens until create().
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog from the current values, so a single builder can produce
		 * several dialogs.
		 */
		public CommAlertDialog create() {
			CommAlertDialog dialog = new CommAlertDialog(context);
			dialog.setMessage(message);
			// A null label skips the button entirely, so a listener passed with null text is
			// dropped.
			if (positiveText != null) {
				dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			}
			if (negativeText != null) {
				dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			}
			return dialog;
		}
	}
}
