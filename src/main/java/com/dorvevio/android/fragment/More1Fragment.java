/*
 * Pages through MoreRes entries from AppConfig.newlist for the integer "type" taken from the
 * fragment arguments, shown in a ListView under a SmartRefreshLayout. getBannerList does not move
 * the page counter itself. The refresh and load-more Runnables adjust bean first and then call it,
 * and getParams reads bean.pageNum when the body is built. Successful responses refill or extend
 * mediainquiriesBeans, which MoreAdapter holds by reference, and install the item click handler
 * again. Failures leave the list as it was.
 */
package com.dorvevio.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.MoreRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that lists items from newlist for the "type" argument. Tapping an item opens
 * MoneyActivity with that item's url and title.
 */
public class More1Fragment extends BaseFragment {
    private ListView listView;
    private MoreAdapter moreAdapter;
    private SmartRefreshLayout refreshLayout;
    private MoreRes homeData;
    private PageBean bean;
    private List<MoreRes.DataBean.ListBean> mediainquiriesBeans;
    private int type;
    @Override
    protected void initView() {
        // getArguments must not be null or this throws. A missing "type" key yields 0 from
        // Bundle.getInt.
        type=getArguments().getInt("type");
        bean = new PageBean();
        listView=(ListView)getView(R.id.listview);
        mediainquiriesBeans = new ArrayList<>();
        moreAdapter=new MoreAdapter(getContext(),"1",mediainquiriesBeans,R.layout.item_home_layout);
        listView.setAdapter(moreAdapter);
        refreshLayout=(SmartRefreshLayout)getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After 2000 ms the header is closed first, then the request is queued, so the
                // refresh gesture ends before any data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        /**
                         * 关闭刷新
                         */
                        refreshlayout.finishRefresh();
                        // Refresh goes back to the first page. The success handler clears the list,
                        // so afterwards only that page is shown.
                        bean.restorePage();
                        getBannerList(true);
                        // Turns load-more back on after it may have been marked finished.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page. The request is async, so the check below
                        // uses sizes from before the response.
                        bean.setNextPage();
                        getBannerList(false);
                        refreshlayout.finishLoadmore();
                        if (moreAdapter.getCount() > mediainquiriesBeans.size()) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });
        // The first load uses bean's starting page unchanged, with refresh semantics so the list
        // is cleared first.
        getBannerList(true);
    }

    /**
     * 每天早知道
     */
    private void getBannerList(final Boolean isRefresh) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.newlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the whole raw response under the tag "ABC".
                Log.d("ABC",response);

                try {
                    Gson gson = new Gson();
                    homeData = gson.fromJson(response, MoreRes.class);
                    // On "0000" a refresh replaces the list and load-more appends to it. Any other
                    // code leaves the list as it was and shows nothing.
                    if (homeData.getCode().equals("0000")) {
                        // Kept in a field so that result.getList() can be read just below.
                        result = homeData.getData();
                        if (isRefresh) {
                            mediainquiriesBeans.clear();
                        }
                        mediainquiriesBeans.addAll(result.getList());
                        moreAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        // The click listener is installed again on every success. Position i maps
                        // into the list the adapter shows.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(activity, MoneyActivity.class);
                                intent.putExtra("chargeproblem", mediainquiriesBeans.get(i).getUrl());
                                intent.putExtra("title", mediainquiriesBeans.get(i).getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            // Errors are dropped: no log, no message, and the list and page counter stay as they
            // are.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only type, page and size are sent, and no token is included.
                Map<String, String> map = new HashMap<>();
                // Concatenating with "" turns the int type into its decimal string, for example 3
                // becomes "3".
                map.put("type", "" + type);
                map.put("page", "" + bean.pageNum);
                map.put("size", bean.pageSize);
                MsgUtil.showLog("每天早知道_传递的参数是" + map);
                return map;
            }
        };
        postRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(postRequest);
    }
    /**
     * Data part of the last successful response.
     */
    private MoreRes.DataBean result;
    @Override
    protected int getLayoutResId() {
        // The layout must contain listview and refreshLayout, which initView looks up by id.
        return R.layout.fragment_notice;
    }
}
