// Stand-in for MagicIndicator's CommonNavigator: only the members this app calls.
// Lays the adapter's title views out in one row (by weight in adjust mode) with the adapter's
// indicator behind them, and marks the title of the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's navigator, this one is a plain FrameLayout with a fixed row. The library
 * puts its titles in a HorizontalScrollView when not in adjust mode and follows the pager's scroll
 * offsets. Here titles wider than the view cannot be scrolled, and only onPageSelected changes
 * what is shown.
 */
public class CommonNavigator extends FrameLayout {

    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mCurrentIndex;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public void notifyDataSetChanged() {
        init();
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        select();
    }

    private void init() {
        removeAllViews();
        mTitleContainer.removeAllViews();
        mIndicator = null;
        if (mAdapter != null) {
            Context context = getContext();
            mIndicator = mAdapter.getIndicator(context);
            if (mIndicator instanceof View) {
                addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < mAdapter.getCount(); i++) {
                IPagerTitleView title = mAdapter.getTitleView(context, i);
                if (title instanceof View) {
                    LinearLayout.LayoutParams lp = mAdjustMode
                            ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(context, i))
                            : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    mTitleContainer.addView((View) title, lp);
                }
            }
        }
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        select();
    }

    private void select() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex < count ? mTitleContainer.getChildAt(mCurrentIndex) : null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The indicator reads the selected title's bounds, which are known only now.
        if (mIndicator instanceof View) {
            ((View) mIndicator).invalidate();
        }
    }
}
