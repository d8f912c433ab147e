/*
 * Shows capital records of type "2" in a list with pull-to-refresh and load-more supplied by a
 * RefreshLayout. Each gesture waits 2000 ms and then calls getDetailList, which first moves bean's
 * page state and then queues a Volley POST carrying that page. On success the rows replace or
 * extend capitallistBeans depending on the request kind. On a failed load-more the page is stepped
 * back. The gestures, delayed tasks and callbacks all share bean and capitallistBeans, and the
 * adapter reads the same list instance throughout.
 */
package com.dorvevio.android.fragment;

import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.DetailAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.DetailRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFragment2 extends BaseFragment {


    private ListView mListView;
    private PageBean bean;
    private DetailAdapter detailAdapter;
    private List<DetailRes.DataBean.CapitallistBean> capitallistBeans;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private DetailRes detailRes;

    @Override
    protected void initView() {
        loadingWindow = new LoadingWindow(getContext(), mListView);
        mListView = (ListView) getView(R.id.listview_detail);
        capitallistBeans = new ArrayList<>();
        detailAdapter = new DetailAdapter(getContext(), capitallistBeans, R.layout.item_layout_user_detail);
        mListView.setAdapter(detailAdapter);
        bean = new PageBean();
        RefreshLayout refreshLayout = (RefreshLayout) getView(R.id.refreshLayout);
        // Auto load-more lets the end of the list trigger onLoadmore without a pull gesture.
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        //刷新下拉事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The delayed task is posted on the layout view, so it runs on the main thread
                // alongside the Volley callbacks, and bean and the list are read and written from
                // one thread.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDetailList(true);
                        // The refresh indicator is closed as soon as the request is queued, not
                        // when its answer arrives.
                        refreshlayout.finishRefresh();//传入false表示刷新失败
                        // Clearing the finished flag lets load-more work again after an earlier
                        // pass marked everything as loaded.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        //加载上啦事件
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDetailList(false);
                        // Runs before the response, so the list has not yet grown when this line
                        // executes: a page before this one that came back short means all is loaded.
                        refreshlayout.finishLoadmore();//传入false表示加载失败
                        // Example: pageSize "20" and pageNum 4 give 60 > size. With 45 rows held,
                        // the third page brought only 5, so load-more is turned off. A non-numeric
                        // pageSize makes parseInt throw.
                        if ((bean.pageNum - 1) * Integer.parseInt(bean.pageSize) > capitallistBeans.size()) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });
        // The initial fill uses the refresh path, resetting the page and replacing the list.
        getDetailList(true);
    }

    /**
     * Every call sends bean's page and size: a refresh asks the first page again, a load-more the
     * next one.
     */
    private void getDetailList(final boolean isRefresh) {
        if (isRefresh) {
            bean.restorePage();
        } else {
            bean.setNextPage();
        }
        // isRefresh is captured by both callbacks, so an answer is always treated according to the
        // request that produced it, even when another one is queued after it.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.capital, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(VolleyLog.TAG, "onResponse: 成功了");
                Gson gson = new Gson();
                detailRes = gson.fromJson(s, DetailRes.class);
                // Only "0000" changes rows. Other codes toast the server's msg and keep both the
                // list and bean's page, since only the error listener steps the page back.
                if (detailRes.getCode().equals("0000")) {
                    Log.i(VolleyLog.TAG, s);
                    // A refresh's rows replace those shown; a load-more's are appended.
                    if (isRefresh) {
                        capitallistBeans.clear();
                    }
                    // Rows are added in the order the server returns them, after the existing ones
                    // on a load-more.
                    capitallistBeans.addAll(detailRes.getData().getCapitallist());
                    detailAdapter.notifyDataSetChanged();
                    // notifyDataSetChanged makes the adapter re-read the shared list's size and
                    // contents.
                    mListView.postInvalidate();
                } else {
                    MsgUtil.showToast(getContext(), detailRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                // A failed load-more leaves its page to be asked again.
                if (!isRefresh) {
                    bean.setBeforPage();
                }
                isLoading = false;
                loadingWindow.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // "2" selects this fragment's record kind from the same endpoint that
                // DetailFragment1 and DetailFragment3 call with "1" and "3".
                map.put("type", "2");
                // getParams runs when Volley builds the body, so the page sent is bean's value at
                // that moment, after this call's page step.
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);
                return map;

            }
        };
        // The "postsr" tag is common to these fragments, so cancelling by it cancels every one of
        // their queued requests.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail;
    }
}
