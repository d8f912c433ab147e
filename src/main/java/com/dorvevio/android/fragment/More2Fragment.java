/*
 * Fetches a paged list by POST from AppConfig.newlist and filters it by the "type" int taken from
 * the fragment arguments. initView builds one shared ArrayList and an adapter over it, wires the
 * refresh and load-more gestures, and then fetches the first page. Each gesture moves the PageBean
 * page and calls getBannerList, whose response either replaces or extends the shared list in
 * place. getParams reads the page from bean only when Volley sends the request, so the page has to
 * be moved before the request is queued.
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

/**
 * Lists MoreRes items from AppConfig.newlist, page by page, for the "type" passed in the arguments.
 * It supports pull-to-refresh and load-more, and opens MoneyActivity on tap.
 */
public class More2Fragment extends BaseFragment {
    private ImageView imgView;
    private TextView rate_TV1;
    private TextView tv_type1;
    private TextView tv_data1;
    private ListView listView;
    /**
     * The one list moreAdapter renders. getBannerList changes it in place and then notifies the
     * adapter, and it is never reassigned after initView.
     */
    private List<MoreRes.DataBean.ListBean> mediainquiriesBeans;
    private MoreRes homeData;
    private MoreRes.DataBean result;
    private MoreAdapter moreAdapter;
    /**
     * Read once from the arguments and sent as the "type" form field on every request.
     */
    private int type;
    /**
     * Paging state. Refresh calls restorePage, load-more calls setNextPage, and getParams sends
     * its pageNum and pageSize.
     */
    private PageBean bean;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        imgView = (ImageView) getView(R.id.imgView);
        rate_TV1 = (TextView) getView(R.id.rate_TV1);
        tv_type1 = (TextView) getView(R.id.tv_type1);
        tv_data1 = (TextView) getView(R.id.tv_data1);
        // Bundle.getInt gives 0 when the "type" key is absent, and a null arguments Bundle makes
        // this throw.
        type=getArguments().getInt("type");
        bean=new PageBean();
        listView = (ListView) getView(R.id.listview);
        mediainquiriesBeans = new ArrayList<>();
        moreAdapter = new MoreAdapter(getContext(), "2", mediainquiriesBeans, R.layout.item_home_layout);
        listView.setAdapter(moreAdapter);

        refreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // View.postDelayed runs the work on the UI thread 2000 ms after the gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is closed before the request is even queued, so it ends
                        // before the new data arrives.
                        refreshlayout.finishRefresh();
                        // The page must be reset before queueing, because getParams reads pageNum
                        // at send time.
                        bean.restorePage();
                        getBannerList(true);
                        // Turns load-more back on in case an earlier load-more marked it finished.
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
                        // Advances the page before queueing so the request carries the next page,
                        // and passing false makes the response append instead of clear.
                        bean.setNextPage();
                        getBannerList(false);
                        refreshlayout.finishLoadmore();
                        if (moreAdapter.getCount()>mediainquiriesBeans.size()) {
                            // Once marked finished, load-more stays off until a refresh sets it
                            // back to false.
                            Toast.makeText(getContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);//将不会再次触发加载更多事件
                        }
                    }
                }, 2000);
            }
        });
        // The first load replaces the still-empty list with the page PageBean starts on.
        getBannerList(true);
    }

    /**
     * The refresh flag picks replace or append for the response. The page number sent comes from
     * bean, not from this flag.
     */
    private void getBannerList(final Boolean refresh) {
        // Volley delivers both listeners on the main thread, so the list and the adapter can be
        // changed directly inside them.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.newlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC", s);
                MsgUtil.showLog("媒体资讯"+s);
                try {
                    Gson gson = new Gson();
                    // A body that is not valid JSON or has a missing field throws into the catch
                    // below, so a failed refresh keeps the old items instead of clearing them.
                    homeData = gson.fromJson(s, MoreRes.class);
                    // Only code "0000" updates the list, and any other code is dropped without a
                    // message.
                    if (homeData.getCode().equals("0000")){
                        result = homeData.getData();
                        // A refresh replaces the items; load-more appends the next page to them.
                        if (refresh) {
                            mediainquiriesBeans.clear();
                        }
                        // For example, 10 shown items plus a 10-item load-more page give 20 rows,
                        // while a refresh returning 10 clears first and leaves 10.
                        mediainquiriesBeans.addAll(result.getList());
                        moreAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        // Set again on every success. Tapped positions index the list that is shown.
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
                // Volley calls this while building the POST body, so every value goes as a form
                // string; a type of 2 is sent as "2", and pageSize is put as is because it is
                // already a String.
                Map<String, String> map = new HashMap<>();
                map.put("type", type + "");
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);
                MsgUtil.showLog("媒体资讯——首页查看更多返回的数据"+map);
                return map;
            }
        };
        // The tag lets the shared queue cancel these requests by "postsr".
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notice;
    }
}
