/*
 * Factory the banner calls once for every page it instantiates, to get a new view holder.
 */
package com.dorvevio.android.view.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
	VH createViewHolder();
}
