/*
 * A dialog anchored to the bottom at full screen width, holding a comment field and a send view.
 * It asks for the soft keyboard to show when it opens.
 */
package com.dorvevio.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorvevio.android.R;

/**
 * A comment box at the bottom of the screen: pl_ET and a 发送 button.
 */
public class EvaluateDialog extends Dialog {

	/**
	 * Public, so any caller can read or clear the typed text.
	 */
	public EditText pl_ET;
	private View sendTV;

	public EvaluateDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_evaluate);
		pl_ET = (EditText) findViewById(R.id.pl_ET);
		sendTV = findViewById(R.id.dialog_evaluate_send);
		getWindow().setGravity(Gravity.BOTTOM);
		// Must follow setContentView so the window fills the screen width instead of keeping the
		// theme's default size.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * The send view only calls this listener; reading the text and dismissing the dialog are left
	 * to it.
	 */
	public void setYesLister(View.OnClickListener listener) {
		sendTV.setOnClickListener(listener);
	}
}
