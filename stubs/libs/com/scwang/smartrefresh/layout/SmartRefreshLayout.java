// Stand-in for SmartRefreshLayout 1.0.x: only the members this app calls.
// A FrameLayout around one content child (e.g. a ListView). Pulling the content down while it is
// at its top starts a refresh; pulling it up while it is at its end, or (auto load-more, on by
// default) scrolling it to its end, starts a load-more. A plain text bar shows while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private boolean mEnableAutoLoadmore = true;
    private boolean mAtEnd;
    private float mDownY;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Fixed grey text bars stand in for the header and footer here. They overlay the content
        // and show only after release. In the library, the header and footer views are pulled into
        // view together with the content and stay open beside it while a refresh or load runs.
        mHeader = createBar(context, "正在刷新...", Gravity.TOP);
        mFooter = createBar(context, "正在加载...", Gravity.BOTTOM);
    }

    private TextView createBar(Context context, String text, int gravity) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        bar.setTextColor(Color.GRAY);
        int pad = mTrigger / 4;
        bar.setPadding(pad, pad, pad, pad);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private boolean canRefresh() {
        View content = getContent();
        return mRefreshListener != null && !mRefreshing && !mLoading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadmore() {
        View content = getContent();
        return mLoadmoreListener != null && !mLoadmoreFinished && !mRefreshing && !mLoading
                && (content == null || !content.canScrollVertically(1));
    }

    private void startRefresh() {
        if (canRefresh()) {
            mRefreshing = true;
            mHeader.setVisibility(VISIBLE);
            mHeader.bringToFront();
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (canLoadmore()) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mFooter.bringToFront();
            mLoadmoreListener.onLoadmore(this);
        }
    }

    /** Auto load-more starts when the content arrives at its end, not on every check while it stays there. */
    private void checkAutoLoadmore() {
        View content = getContent();
        boolean atEnd = content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (mEnableAutoLoadmore && atEnd && !mAtEnd) {
            startLoadmore();
        }
        mAtEnd = atEnd;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Also checked when a touch ends: scroll changes are reported only when the window draws.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            checkAutoLoadmore();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadmore())) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(Math.max(-mTrigger, Math.min(mTrigger, dy / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= mTrigger) {
                        startRefresh();
                    } else if (dy <= -mTrigger) {
                        startLoadmore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        mFooter.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }
}
