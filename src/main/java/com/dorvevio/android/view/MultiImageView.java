package com.dorvevio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder for a row of images; AnswerDetailActivity only looks it up.
 */
public class MultiImageView extends LinearLayout {

	public MultiImageView(Context context) {
		super(context);
	}

	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
