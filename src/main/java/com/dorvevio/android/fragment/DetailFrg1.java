/*
 * Pages through RechargeDetailRes rows from AppConfig.rechargeDetails with request type "1", in a
 * divider-less ListView under a SmartRefreshLayout. initView wires the shared list to the adapter
 * and sets refresh and load-more handlers, each of which waits 2000 ms and then calls
 * getDetailList. getDetailList moves the PageBean counter, shows the loading window and queues a
 * Volley POST. Its response handler parses with Gson and replaces or extends capitallistBeans. The
 * page counter, the row list and the last response are state shared between these callbacks, all
 * running on the main thread.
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

public class DetailFrg1 extends BaseFragment {
    private PageBean bean;
    private List<RechargeDetailRes.DataBean.ListBean> capitallistBeans;
    /**
     * Package-private, unlike the other fields. It holds the last parsed response, whose msg the
     * error handler also reuses.
     */
    RechargeDetailRes detailRes;
    private ListView mListView;
    private SmartRefreshLayout mRefreshLayout;
    private RechargeDetailAdapter detailAdapter;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private boolean isFirst = true;
    @Override
    protected void initView() {

        loadingWindow=new LoadingWindow(getContext(),mListView);
        // Posted to run after layout. It shows the loading window once, and only while isLoading
        // is true, then clears isFirst so it cannot show again.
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
        mListView=(ListView)getView(R.id.listview_detail);
        // Created before the first getDetailList call, which moves and reads its page counter.
        bean = new PageBean();
        capitallistBeans = new ArrayList<>();
        detailAdapter=new RechargeDetailAdapter(getContext(),capitallistBeans,R.layout.item_recharge_detail);
        mListView.setAdapter(detailAdapter);
        // Removes the separator lines between rows.
        mListView.setDivider(null);
        mRefreshLayout=(SmartRefreshLayout)getView(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // finishRefresh closes the header before the request is queued, so the refresh
                // gesture never waits on the network.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        getDetailList(true);
                        // Undoes any earlier setLoadmoreFinished(true), so a refreshed list can be
                        // paged again.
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
                        // This only queues the request, so the check below sees the rows from
                        // before the new page arrives: a page before it that came back short
                        // means all is loaded.
                        getDetailList(false);
                        refreshlayout.finishLoadmore();
                        // Example with pageSize "20": if pageNum is now 2, (2-1)*20 = 20. With 12
                        // rows held, 20 > 12 and paging stops. pageSize must be numeric, or
                        // parseInt throws.
                        if ((bean.pageNum - 1) * Integer.parseInt(bean.pageSize) > capitallistBeans.size()) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });
        // First fetch goes through the refresh path, so bean is rewound and the list is cleared
        // before rows are added.
        getDetailList(true);
    }
    private void getDetailList(final boolean isRefresh) {
        // Moving the counter before the request is built matters because getParams reads
        // bean.pageNum when Volley sends the body.
        if (isRefresh) {
            bean.restorePage();
        } else {
            bean.setNextPage();
        }
        // 加载中样式显示
        loadingWindow.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST
                , AppConfig.rechargeDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a parse failure still closes the loading window.
                loadingWindow.dismiss();

                Log.i(VolleyLog.TAG, "onResponse: 成功了");
                Gson gson = new Gson();
                detailRes =new RechargeDetailRes();
                detailRes = gson.fromJson(response, RechargeDetailRes.class);
                // Only code "0000" is success: a refresh's rows replace the existing ones, a
                // load-more's are appended. Any other code shows the server's msg as a toast.
                if (detailRes.getCode().equals("0000")) {
                    Log.i(VolleyLog.TAG, response);
                    if (isRefresh) {
                        capitallistBeans.clear();
                    }
                    capitallistBeans.addAll(detailRes.getData().getList());
                    detailAdapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                } else {
                    MsgUtil.showToast(getContext(),detailRes.getMsg());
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
                // Null only if nothing has parsed yet. Otherwise this shows the previous
                // response's msg.
                if (detailRes != null) {
                    MsgUtil.showToast(getContext(),detailRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the saved token (or an empty string), type "1", and the page and size from
                // bean.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                map.put("type","1");
                map.put("page", "" + bean.pageNum);
                map.put("size", bean.pageSize);
                MsgUtil.showLog("传递的参数是：" + map);
                return map;
            }
        };
        // The shared tag "postsr" lets all such requests be cancelled together through the queue.
        postRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(postRequest);

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail;
    }
}
