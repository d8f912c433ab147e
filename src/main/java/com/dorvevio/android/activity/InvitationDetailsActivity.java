/*
 * Loads pages of invitation entries from the server into a ListView backed by list, with a
 * SmartRefreshLayout driving pull-to-refresh and load-more. bean holds the page number and size. A
 * refresh rewinds it with restorePage, and load-more advances it with setNextPage, before getList
 * posts the token, page and size. Both gestures wait 2000 ms through postDelayed before they act.
 * initView finishes by calling getList(true) to load the first page.
 */
package com.dorvevio.android.activity;

import android.annotation.SuppressLint;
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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.InvitationDetailsAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.InvitationDetailsRes;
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

/**
 * Invitation list with pull-to-refresh and load-more. A refresh reloads the first page in place of
 * the shown entries; load-more appends the next page to them.
 */
public class InvitationDetailsActivity extends BaseActivity {
    private static final String TAG = "InvitationDetailsActivity";
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private ListView mListView;
    /**
     * Page state shared by both gestures. getParams reads it when the request body is built, so it
     * must be updated before getList is called.
     */
    private PageBean bean;
    private SmartRefreshLayout mRefreshLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitationdetails;


    }

    private InvitationDetailsAdapter invitationDetailsAdapter;
    /**
     * This same list object is handed to the adapter. The response handler therefore changes it in
     * place and then calls notifyDataSetChanged, rather than replacing it.
     */
    private List<InvitationDetailsRes.DataBean.InvitationlistBean> list;
    private InvitationDetailsRes.DataBean result;
    private InvitationDetailsRes invitationDetailsRes;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();

        ButterKnife.bind(this);
        mTextView.setText("邀友明细");

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        bean = new PageBean();
        list = new ArrayList<>();
        mListView = (ListView) getView(R.id.listView_invitation_detail);

        invitationDetailsAdapter = new InvitationDetailsAdapter(this, list, R.layout.item_user_invitation_details);
        mListView.setAdapter(invitationDetailsAdapter);
        mListView.setDivider(null);
        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout_fragment);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After 2000 ms this ends the refresh animation and rewinds bean to the first
                // page. It then requests that page with fresh=true, so the handler clears list,
                // and re-enables load-more in case an earlier load-more switched it off.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        bean.restorePage();
                        getList(true);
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
                        // setNextPage must come before getList, because getParams reads
                        // bean.pageNum only when Volley builds the request.
                        bean.setNextPage();
                        getList(false);
                        refreshlayout.finishLoadmore();
                        // When this check passes, a toast is shown and load-more is switched off
                        // until the next refresh turns it back on.
                        if (invitationDetailsAdapter.getCount()>list.size()){
                            Toast.makeText(getApplication(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                   }
                }, 2000);
            }
        });
        getList(true);
    }


    /**
     * fresh is read only in the success handler. The error handler only logs, so list, bean and
     * the layout stay as they were.
     */
    private void getList(boolean fresh) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.invitationDetails, new Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {


                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                invitationDetailsRes = gson.fromJson(response, InvitationDetailsRes.class);
                if (invitationDetailsRes.getCode().equals("0000")) {
                    result = invitationDetailsRes.getData();
                    // A refresh replaces the shown entries; load-more appends to them.
                    if (fresh) {
                        list.clear();
                    }
                    list.addAll(result.getInvitationlist());

                    invitationDetailsAdapter.notifyDataSetChanged();

                    mListView.postInvalidate();

                } else if (invitationDetailsRes.getCode().equals("1001")) {
                    MsgUtil.showToast(getContext(), invitationDetailsRes.getMsg());
                } else if (invitationDetailsRes.getCode().equals("1003")) {
                    MsgUtil.showToast(getContext(), invitationDetailsRes.getMsg());
                } else {
                    MsgUtil.showToast(getContext(), invitationDetailsRes.getMsg());
                }


            }
        }, new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");


            }


        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                // page is sent as the decimal string of bean.pageNum. bean.pageSize is put in the
                // map directly, so that field must be a String.
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);

                // the token is left out of the log
                Map<String, String> logMap = new HashMap<String, String>(map);
                logMap.remove("token");
                MsgUtil.showLog("传递的参数是" + logMap);
                return map;
            }
        };

        stringRequest.setTag("postsr");
        //将请求添加到队列中
        MyApplication.getHttpQueues().add(stringRequest);
    }

}
