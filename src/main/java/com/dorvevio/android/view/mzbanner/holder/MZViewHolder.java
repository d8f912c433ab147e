/*
 * Per-page contract: the banner first calls createView, then onBind with the page's position and
 * its data item.
 */
package com.dorvevio.android.view.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
	/**
	 * 创建一页的 View
	 */
	View createView(Context context);

	/**
	 * 把第 position 项数据绑定到这一页
	 */
	void onBind(Context context, int position, T data);
}
