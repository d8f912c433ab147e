/*
 * Shows the user's strategies, fetched by a POST request, and lets the user pick one to hand back
 * to the screen that opened this one. initView binds the views and creates an empty list that it
 * shares with InvestAdapter. It wires the back button, pull-to-refresh and load-more, each delayed
 * by 2000 ms, then fires the first request. loanrecord sends the stored token and parses the JSON
 * reply with Gson. On code "0000" it refills that shared list in place and installs an item-click
 * handler that returns the chosen id.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.InvestAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.MyStrategyRes;
import com.dorvevio.android.utils.mhs.LogUtil;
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

public class StrategyActivity extends BaseActivity {
    private static final String TAG = "StrategyActivity";

    /**
     * Owned by this activity and passed by reference to InvestAdapter; loanrecord refills it with
     * clear and addAll instead of reassigning it, so the adapter keeps reading the same instance.
     */
    private List<MyStrategyRes.DataBean.ListBean> listBeanList;
    private PageBean bean;
    private com.dorvevio.android.adapter.InvestAdapter adapter;
    private ListView mListView;
    private LoadingWindow loadingWindow;

    public List<MyStrategyRes.DataBean.ListBean> getList() {
        return listBeanList;
    }

    public void setList(List<MyStrategyRes.DataBean.ListBean> listBeanList) {

        this.listBeanList = listBeanList;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strategy;
    }

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    private com.scwang.smartrefresh.layout.SmartRefreshLayout mRefreshLayout;
    /**
     * True from the moment loanrecord queues a request until its success or error callback runs.
     */
    private boolean isLoading = false;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView or mImageView are touched, because the generated binding is
        // what assigns them.
        ButterKnife.bind(this);
        mTextView.setText("我的策略");
        bean = new PageBean();
        listBeanList = new ArrayList<>();
        mListView = (ListView) getView(R.id.listview);
        // The loading overlay is tied to the list view and is shown and dismissed around every
        // request.
        loadingWindow = new LoadingWindow(this, mListView);
        LogUtil.E("当前打开的页面是=======CommRDFragment", String.valueOf(StrategyActivity.class));
        adapter = new InvestAdapter(StrategyActivity.this,listBeanList);

        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 2000 ms on the layout's handler, closes the refresh animation, reloads,
                // then re-enables load-more in case an earlier load-more turned it off.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        loanrecord(true);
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
                        // The request is asynchronous, so the animation ends and the size check
                        // below runs against the list as it was before this request's reply
                        // arrives.
                        loanrecord(false);
                        refreshlayout.finishLoadmore();
                        if (adapter.getCount() > listBeanList.size()) {
                            Toast.makeText(getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });

        loanrecord(true);
    }

    private MyStrategyRes myStrategyRes;
    private MyStrategyRes.DataBean result;

    /**
     * Every call shows the loading window and queues a POST to AppConfig.mystrategy on the
     * application-wide Volley queue. Volley delivers both callbacks on the main thread, so they
     * can update views directly.
     */
    private void loanrecord(final boolean refresh) {
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.mystrategy, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的的参数是：" + response);
                Gson gson = new Gson();
                myStrategyRes = gson.fromJson(response, MyStrategyRes.class);
                if (myStrategyRes.getCode().equals("0000")) {
                    result = myStrategyRes.getData();

                    // The server's list replaces the current contents rather than being appended
                    // to them. Both refresh and load-more therefore end up showing the full list
                    // from the latest reply.
                    listBeanList.clear();
                    listBeanList.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                    try {
                        // Re-installed after each successful load so that clicks index into the
                        // newest result. Its rows are in the same order as listBeanList, since the
                        // list was copied from it.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A row whose ischange is 0 only shows a toast and the screen
                                // stays open. For example, tapping a row with ischange 1 puts that
                                // row's id in the "data" extra, sets result code 2 and closes.
                                if(result.getList().get(position).getIschange()==0){
                                    MsgUtil.showToast(StrategyActivity.this,"免息策略不能减少策略金");
                                }else {
                                    // Hand the chosen strategy id back to the caller
                                    Intent intent = new Intent();
                                    intent.putExtra("data", result.getList().get(position).getId());
                                    setResult(2, intent);
                                    finish();
                                }

                            }
                        });


                    } catch (Exception e) {
                    }
                } else {

                    // For any other code the server's msg is shown and the list keeps its previous
                    // contents.
                    MsgUtil.showToast(StrategyActivity.this, myStrategyRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the overlay is hidden and the list is left
                // untouched.
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the request body. Only the token is sent, read
                // from SPreferenceUtil with an empty-string default when none is stored.
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                MsgUtil.showLog("请求url是===" + AppConfig.mystrategy);
                return params;
            }
        };
        // The tag lets queued requests with this tag be cancelled together through the request
        // queue's cancelAll.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }


}
