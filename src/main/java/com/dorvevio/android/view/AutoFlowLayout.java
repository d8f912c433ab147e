/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * cross the available width. Each row is as tall as its tallest child. onMeasure and onLayout
 * apply the same wrap rule, so the measured height matches the rows that get laid out. Clicks make
 * the tapped child the only selected one and report its current index to the listener.
 */
package com.dorvevio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one is full. A tap on a child
 * added with addView is reported by its index and marks that child selected.
 */
public class AutoFlowLayout extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	/**
	 * May be null, in which case clicks still update the selection.
	 */
	private OnItemClickListener mOnItemClickListener;

	public AutoFlowLayout(Context context) {
		super(context);
	}

	public AutoFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Removes every child; the listener set on this layout is kept.
	 */
	public void clearViews() {
		removeAllViews();
	}

	/**
	 * Only this one-argument overload attaches the click handler. Children added through other
	 * addView overloads, such as by layout inflation, get none.
	 */
	@Override
	public void addView(final View child) {
		super.addView(child);
		// Replaces any click listener the child already had.
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selects the tapped child and clears every other, so at most one child is
				// selected.
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).setSelected(getChildAt(i) == v);
				}
				if (mOnItemClickListener != null) {
					// The index is read at click time, so it reflects the child's current position
					// even after earlier children were removed.
					mOnItemClickListener.onItemClick(indexOfChild(v), v);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an unspecified width, rows never wrap and all children share one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the full parent spec, with nothing subtracted for
			// space already used in the row.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Wraps only when the row already holds something. For example, with maxWidth 300,
			// children of 120, 120 and 120 give a first row of 240, and the third starts a new
			// row. A child wider than 300 still gets a row of its own.
			if (lineWidth > 0 && lineWidth + cw > maxWidth) {
				usedWidth = Math.max(usedWidth, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// Closes the last row, which the loop never flushes.
		usedWidth = Math.max(usedWidth, lineWidth);
		height += lineHeight;
		// resolveSize clamps the content size to an AT_MOST limit and takes the spec's size under
		// EXACTLY.
		setMeasuredDimension(
				resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge in this view's own coordinates, minus right padding.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as onMeasure, so rows break at the same children.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x + lp.leftMargin, y + lp.topMargin,
					x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	/**
	 * The layout overrides ensure every child has MarginLayoutParams, which onMeasure and onLayout
	 * cast to without checking.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
