/*
 * Shows a paged, type-filtered list fetched by POST from AppConfig.newlist, with pull-to-refresh,
 * load-more and a tap that opens MoneyActivity with the item's url and title. initView reads
 * "type" from the arguments, builds one ArrayList shared by MoreAdapter and the click listener,
 * wires both gestures and then loads the first page. Each gesture first moves the PageBean page
 * and then calls getBannerList. The page is read in getParams only when Volley sends the request.
 * The response replaces the list on refresh or appends to it on load-more.
 */
package com.dorvevio.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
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

public class More3Fragment extends BaseFragment {
    private ImageView imgView;
    private TextView rate_TV1;
    private TextView tv_type1;
    private TextView tv_data1;
    private ListView listView;
    /**
     * Changed in place by getBannerList and never reassigned, so the adapter and the click
     * listener keep seeing the same instance.
     */
    private List<MoreRes.DataBean.ListBean> mediainquiriesBeans;
    private MoreRes homeData;
    private MoreRes.DataBean result;
    private MoreAdapter moreAdapter;
    /**
     * Taken from the arguments once and posted as the "type" field with every page request.
     */
    private int type;
    /**
     * Holds the page number and size; restorePage and setNextPage move it, and getParams sends it.
     */
    private PageBean bean;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        imgView = (ImageView) getView(R.id.imgView);
        rate_TV1 = (TextView) getView(R.id.rate_TV1);
        tv_type1 = (TextView) getView(R.id.tv_type1);
        tv_data1 = (TextView) getView(R.id.tv_data1);
        // A missing "type" key yields 0 from Bundle.getInt, and absent arguments make this line
        // throw.
        type=getArguments().getInt("type");
        bean=new PageBean();
        listView = (ListView) getView(R.id.listview);
        mediainquiriesBeans = new ArrayList<>();
        // The adapter is handed the list that getBannerList fills later.
        moreAdapter = new MoreAdapter(getContext(), "3", mediainquiriesBeans, R.layout.item_home_layout);
        listView.setAdapter(moreAdapter);

        refreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The delayed post runs on the UI thread 2000 ms after the pull gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh indicator closes right away, before the request is sent or
                        // answered.
                        refreshlayout.finishRefresh();
                        // Resetting must come before queueing, since the page is read only when
                        // Volley builds the request body.
                        bean.restorePage();
                        getBannerList(true);
                        // Turns load-more back on after it may have been marked finished.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moving to the next page before queueing makes the request ask for it,
                        // and false keeps the current items so the page is appended.
                        bean.setNextPage();
                        getBannerList(false);
                        refreshlayout.finishLoadmore();
                        if (moreAdapter.getCount()>mediainquiriesBeans.size()) {
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            // Load-more stays disabled from here until a refresh calls
                            // setLoadmoreFinished(false).
                            refreshlayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                        }
                    }
                }, 2000);
            }
        });
        // Loads the first page into the empty list when the view is set up.
        getBannerList(true);
    }

    /**
     * The flag only decides whether the response replaces or extends the list; the page number
     * comes from bean.
     */
    private void getBannerList(final Boolean refresh) {
        // Volley runs these listeners on the main thread, so the list and the adapter are updated
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.newlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC", s);
                MsgUtil.showLog("首页查看更多返回的数据"+s);
                try {
                    Gson gson = new Gson();
                    // A parse failure or a missing field lands in the catch below, and the list is
                    // not touched.
                    homeData = gson.fromJson(s, MoreRes.class);
                    // Any code other than "0000" leaves the list as it was, with nothing shown to
                    // the user.
                    if (homeData.getCode().equals("0000")){
                        result = homeData.getData();
                        // A refresh clears the items before addAll; load-more appends the next page.
                        if (refresh) {
                            mediainquiriesBeans.clear();
                        }
                        // For example, 10 rows plus a 10-item page make 20 on load-more, while a
                        // refresh answer of 10 clears first and leaves 10.
                        mediainquiriesBeans.addAll(result.getList());
                        moreAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        // Replaced on each success. Positions are looked up in the shown list.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(activity, MoneyActivity.class);
                                intent.putExtra("chargeproblem", mediainquiriesBeans.get(position).getUrl());
                                intent.putExtra("title", mediainquiriesBeans.get(position).getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called by Volley when it builds the POST body, so every value is a form string;
                // a type of 3 becomes "3", and pageSize is already a String.
                Map<String, String> map = new HashMap<>();
                map.put("type", type + "");
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);
                MsgUtil.showLog("平台gonggao_查看更多传递的值 3 ："+map);
                return map;
            }
        };
        // Tagging with "postsr" allows cancelling these requests from the shared queue.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notice;
    }
}
