/*
 * Shows a paged list of RechargeDetailRes rows, fetched from AppConfig.rechargeDetails with
 * request type "2", in a ListView inside a SmartRefreshLayout. initView builds the adapter over
 * capitallistBeans, hooks pull-to-refresh and load-more, then fires the first load. getDetailList
 * moves the PageBean counter first and then queues a Volley POST whose params read that counter.
 * On success, rows are merged into capitallistBeans, which the adapter holds, so
 * notifyDataSetChanged redraws them. bean, capitallistBeans and detailRes are shared by the
 * gesture Runnables and the response handlers, and all of them run on the main thread.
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
import com.dorvevio.android.adapter.RechargeDetailAdapter;
import com.dorvevio.android.adapter.RechargeDetailRes;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFrg extends BaseFragment {

    private ListView mListView;
    private SmartRefreshLayout mRefreshLayout;
    private PageBean bean;
    /**
     * Backing list handed to the adapter once. It is only changed in place with clear and addAll,
     * so the adapter sees every change without being rebuilt.
     */
    private List<RechargeDetailRes.DataBean.ListBean> capitallistBeans;
    /**
     * Last parsed response. The error handler reads its msg, so after one good response a later
     * network failure toasts that older message.
     */
    private RechargeDetailRes detailRes;
    private RechargeDetailAdapter rechargeDetailAdapter;
    private LoadingWindow loadingWindow;
    private boolean isFirst = true;
    private boolean isLoading = false;

    @Override
    protected void initView() {
        loadingWindow = new LoadingWindow(getContext(), mListView);
        mListView = (ListView) getView(R.id.listview_detail);

        // Runs once the view is laid out. It shows the loading window at most once, and only if
        // isLoading is already true at that moment.
        view.post(new Runnable() {
            @Override
            public void run() {

                if (isLoading && isFirst) {
                    MsgUtil.showLog("============dddd===");
                    loadingWindow.show();

                    isFirst = false;
                }
            }
        });
        // Must exist before the first getDetailList call, because that call moves its page counter
        // and getParams reads it.
        bean = new PageBean();
        capitallistBeans = new ArrayList<>();
        rechargeDetailAdapter = new RechargeDetailAdapter(getContext(), capitallistBeans, R.layout.item_recharge_detail);
        mListView.setAdapter(rechargeDetailAdapter);
        mRefreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The 2000 ms delay keeps the refresh header showing. finishRefresh then closes it
                // before the request is even queued, so the loading window covers the wait
                // instead.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 关闭刷新
                         */
                        refreshlayout.finishRefresh();
                        getDetailList(true);
                        // Turns load-more back on after an earlier short page switched it off with
                        // setLoadmoreFinished(true).
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }

        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This only queues the request. The check below therefore sees the rows
                        // from before the new page arrives: a page before it that came back short
                        // means all is loaded.
                        getDetailList(false);
                        refreshlayout.finishLoadmore();
                        // Example with pageSize "10": if pageNum is now 3, (3-1)*10 = 20. With 15
                        // rows held, 20 > 15 and load-more is switched off; with 20 rows it stays
                        // on. pageSize must parse as an int, or parseInt throws
                        // NumberFormatException.
                        if ((bean.pageNum - 1) * Integer.parseInt(bean.pageSize) > capitallistBeans.size()) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });
        // First load runs as a refresh, so the counter is rewound and the list is replaced, not
        // appended to.
        getDetailList(true);

    }

    /**
     * 获取平台余额明细接口
     */
    private void getDetailList(final boolean isRefresh) {
        // The counter moves before the request is built because getParams reads bean.pageNum only
        // when Volley builds the body.
        if (isRefresh) {
            bean.restorePage();
        } else {
            bean.setNextPage();
        }
        // Dismissed by both the success and the error handler.
        loadingWindow.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST
                , AppConfig.rechargeDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingWindow.dismiss();
                Log.i(VolleyLog.TAG, "onResponse: 成功了" + response);
                Gson gson = new Gson();
                detailRes = new RechargeDetailRes();
                detailRes = gson.fromJson(response, RechargeDetailRes.class);
                // Only code "0000" counts as success. A refresh's rows replace those shown, a
                // load-more's are appended, and any other code shows the server's msg as a toast.
                if (detailRes.getCode().equals("0000")) {
                    Log.i(VolleyLog.TAG, response);
                    if (isRefresh) {
                        capitallistBeans.clear();
                    }
                    capitallistBeans.addAll(detailRes.getData().getList());
                    rechargeDetailAdapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                } else {
                    MsgUtil.showToast(getContext(), detailRes.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                // A failed load-more leaves its page to be asked again.
                if (!isRefresh) {
                    bean.setBeforPage();
                }
                isLoading = false;
                loadingWindow.dismiss();
                // detailRes is null only until a response has parsed. After that, the toast
                // repeats the msg of the last parsed response, not anything from this error.
                if (detailRes != null) {
                    MsgUtil.showToast(getContext(),detailRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // POST form fields: the stored token (empty string if none is saved), type "2",
                // and the page and size taken from bean at send time.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                map.put("type","2");
                map.put("page", "" + bean.pageNum);
                map.put("size", bean.pageSize);
                MsgUtil.showLog("传递的参数是：" + map);
                return map;
            }
        };
        // Every request here carries the tag "postsr", so the queue's cancelAll with that tag
        // drops them together.
        postRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(postRequest);
    }


    @Override
    protected int getLayoutResId() {
        // The layout must contain listview_detail and refreshLayout, which initView looks up by
        // id.
        return R.layout.fragment_detail;
    }
}
