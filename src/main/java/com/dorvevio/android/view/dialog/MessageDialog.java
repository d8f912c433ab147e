/*
 * Title, message and two button dialog whose click handlers read the listener fields at click
 * time. The listeners can therefore be set or replaced after construction, up to the moment of the
 * tap.
 */
package com.dorvevio.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvevio.android.R;

/**
 * Title, message and 取消 / 确定. A button without a listener just closes the dialog.
 */
public class MessageDialog extends Dialog {

	/**
	 * The views are looked up once, right after setContentView, so the setters below can write to
	 * them directly.
	 */
	private TextView titleTV, messageTV, noTV, yesTV;
	private View.OnClickListener yesListener, noListener;

	public MessageDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_message);
		titleTV = (TextView) findViewById(R.id.dialog_message_title);
		messageTV = (TextView) findViewById(R.id.dialog_message_text);
		noTV = (TextView) findViewById(R.id.dialog_message_no);
		yesTV = (TextView) findViewById(R.id.dialog_message_yes);
		noTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, a tap closes the dialog; with one, the listener decides
				// whether it closes.
				if (noListener == null) {
					dismiss();
				} else {
					noListener.onClick(v);
				}
			}
		});
		yesTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesListener == null) {
					dismiss();
				} else {
					// The dialog stays open unless this listener calls dismiss.
					yesListener.onClick(v);
				}
			}
		});
	}

	/**
	 * Also makes the title view visible, whatever visibility the layout gives it.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleTV.setText(title);
		titleTV.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageTV.setText(message);
	}

	public void setYesLister(View.OnClickListener listener) {
		yesListener = listener;
	}

	public void setNoLister(View.OnClickListener listener) {
		noListener = listener;
	}
}
