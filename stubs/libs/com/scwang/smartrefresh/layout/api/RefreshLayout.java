// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** true: load-more is no longer triggered until set back to false. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** true (the default): load-more also starts when the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);
}
