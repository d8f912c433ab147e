/*
 * Lists the user's withdrawal records page by page in a ListView, with pull-to-refresh and
 * load-more. initView sets up an empty list, builds WithdrawalDetailAdapter on it, hooks both
 * gestures to getWithDetail after a 2-second delay and loads the first batch at once.
 * getWithDetail moves the page cursor in bean before enqueuing, and getParams then sends that page
 * and size with the stored token. A "0000" reply appends the page's records to listBeans, clearing
 * it first on a refresh, and tells the adapter the data changed.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.WithdrawalDetailAdapter;
import com.dorvevio.android.adapter.WithdrawalDetailRes;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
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

public class WithdrawalDetailActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private SmartRefreshLayout mRefreshLayout;
    private PageBean bean;//用来分页的bean类
    private WithdrawalDetailRes.DataBean.ListBean result;
    /**
     * The adapter is built on this list, and the response listener changes only this same list
     * before calling notifyDataSetChanged.
     */
    private List<WithdrawalDetailRes.DataBean.ListBean> listBeans;
    private ListView listView;
    private WithdrawalDetailRes withdrawalDetailRes;
    private WithdrawalDetailAdapter withdrawalDetailAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawaldetail;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("提现记录");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawalDetailActivity.this.finish();
            }
        });

        // bean must exist before the getWithDetail call at the end of initView, which moves and
        // reads its page.
        bean = new PageBean();
        listView = (ListView) getView(R.id.listview_detao);
        listBeans = new ArrayList<>();
        withdrawalDetailAdapter = new WithdrawalDetailAdapter(this, listBeans, R.layout.item_withdraw_detail);
        listView.setAdapter(withdrawalDetailAdapter);

        mRefreshLayout = (SmartRefreshLayout) getView(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After 2000 ms the refresh indicator is closed and the list is reloaded through
                // getWithDetail(true); setLoadmoreFinished(false) re-enables load-more in case an
                // earlier end-of-data check had turned it off.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        getWithDetail(true);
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
                        getWithDetail(false);
                        refreshlayout.finishLoadmore();
                        // This runs right after the next-page request is queued, before its reply
                        // arrives, so it compares against the list as it stood. With pageNum 3 and
                        // pageSize "10", (3-1)*10 = 20: a list of 15 records gives 20 > 15, so the
                        // end toast shows and load-more is turned off; a list of 20 records keeps
                        // it on. Integer.parseInt throws if pageSize is not a decimal string.
                        if ((bean.pageNum - 1) * Integer.parseInt(bean.pageSize) > listBeans.size()) {
                            Toast.makeText(getApplication(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });
        getWithDetail(true);
    }

    /**
     * flag true is a refresh and false a load-more; it decides both how bean's page moves here and
     * whether the list is cleared when the reply arrives.
     */
    private void getWithDetail(final boolean flag) {
        if (flag) {
            bean.restorePage();
        } else {
            bean.setNextPage();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.withdrawalRecord, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(VolleyLog.TAG, "onResponse: 成功了");
                MsgUtil.showLog(VolleyLog.TAG + "返回的参数是===" + response);
                Gson gson = new Gson();
                withdrawalDetailRes = gson.fromJson(response, WithdrawalDetailRes.class);
                // Any other code leaves the list untouched and only shows msg.
                if (withdrawalDetailRes.getCode().equals("0000")) {
                    if (flag) {
                        // Clearing waits until the reply is in, so the old records stay visible
                        // while a refresh is pending.
                        listBeans.clear();
                    }
                    listBeans.addAll(withdrawalDetailRes.getData().getList());
                    withdrawalDetailAdapter.notifyDataSetChanged();
                    listView.postInvalidate();
                } else {
                    MsgUtil.showToast(WithdrawalDetailActivity.this, withdrawalDetailRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                // A failed load-more leaves its page to be asked again.
                if (!flag) {
                    bean.setBeforPage();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // page and size are read when Volley builds the body, after the page move at the
                // top of getWithDetail.
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);
                MsgUtil.showLog("传的参数是" + map);
                return map;
            }
        };
        // The same tag as the other requests in the shared app queue.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

}
