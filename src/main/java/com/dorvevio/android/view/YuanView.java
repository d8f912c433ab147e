package com.dorvevio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView (the round "type" mark in the recharge rows).
 */
public class YuanView extends TextView {

	public YuanView(Context context) {
		super(context);
	}

	public YuanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
