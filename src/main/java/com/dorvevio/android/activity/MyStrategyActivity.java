/*
 * Shows a paged list of strategies with pull-to-refresh and load-more. initView sets up the views,
 * a LoadingWindow and the InvestMyStrategyAdapter over list, then loads the first page through
 * loanrecord(true). loanrecord moves the page in bean, shows the loading window and POSTs token,
 * page and size; a success response replaces or extends list and refreshes the adapter, other
 * codes toast the server's msg, and both the success and the error listener close the loading
 * window.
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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.InvestMyStrategyAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.MyStrategyRes;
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

public class MyStrategyActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;


    private PageBean bean;
    private List<MyStrategyRes.DataBean.ListBean> list;
    private InvestMyStrategyAdapter investMyStrategyAdapter;
    private ListView mListView;
    private SmartRefreshLayout mRefreshLayout;
    private static final String TAG = "MyStrategyActivity";
    private boolean isLoading = false;
    private LoadingWindow loadingWindow;


    private MyStrategyRes myStrategyRes;
    private MyStrategyRes.DataBean result;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();

        // mListView is looked up before ButterKnife.bind because the LoadingWindow on the next
        // line is built with it, and it is not one of the bound fields.
        mListView =(ListView)getView(R.id.listview);
        loadingWindow =new LoadingWindow(MyStrategyActivity.this,mListView);

        ButterKnife.bind(this);

        mTextView.setText("续约/终止");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bean = new PageBean();
        list = new ArrayList<>();
        investMyStrategyAdapter =new InvestMyStrategyAdapter(this,list);
        mListView.setAdapter(investMyStrategyAdapter);
        mListView.setDivider(null);

        //下拉刷新

        mRefreshLayout =(SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After 2000 ms the indicator closes first, then loanrecord(true) goes back to the
                // first page, and load-more is re-enabled so scrolling can load again after an
                // all-loaded state.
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

        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // loanrecord only queues the request, so finishLoadmore and the count
                        // check below run before the next page arrives and compare only the rows
                        // already shown.
                        loanrecord(false);
                        refreshlayout.finishLoadmore();
                        // When the adapter reports more items than list holds, an all-loaded toast
                        // is shown and load-more stays disabled until the next refresh.
                        if (investMyStrategyAdapter.getCount()>list.size()){
                            Toast.makeText(getApplication(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });




        loanrecord(true);
    }



    /**
     * Requests strategies for the page and size in bean. A refresh starts again at the first page,
     * load-more asks for the next one.
     */
    private void loanrecord(final boolean refresh){
        // The page in bean moves before anything is sent and stays moved whether the request
        // succeeds or fails, so a later load-more continues from it.
        if (refresh) {
            bean.restorePage();
        } else {
            bean.setNextPage();
        }

        isLoading = false;
        // Shown for every request, including the delayed ones from the refresh gestures; each
        // listener below dismisses it.
        loadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.mystrategy, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                isLoading =true;
                loadingWindow.dismiss();
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的参数是"+response);
                try {
                    Gson gson = new Gson();
                    // A null code, a null parse result or malformed JSON throws inside this try
                    // and is only printed, leaving list unchanged.
                    myStrategyRes = gson.fromJson(response,MyStrategyRes.class);
                    if (myStrategyRes.getCode().equals("0000")){
                        result = myStrategyRes.getData();
                        // A refresh replaces the rows; a load-more response is appended to them.
                        if (refresh) {
                            list.clear();
                        }
                        list.addAll(result.getList());
                        investMyStrategyAdapter.notifyDataSetChanged();
                        mListView.postInvalidate();
                    }else if (myStrategyRes.getCode().equals("1001")){
                        MsgUtil.showToast(MyStrategyActivity.this,myStrategyRes.getMsg());
                    }else if (myStrategyRes.getCode().equals("1003")){
                        MsgUtil.showToast(MyStrategyActivity.this,myStrategyRes.getMsg());
                    }else {
                        MsgUtil.showToast(MyStrategyActivity.this,myStrategyRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the loading window closes; no message is shown
                // and list is kept as it was.
                isLoading = false;
                loadingWindow.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map hashMap = new HashMap<>();
                hashMap.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // page is sent as the decimal text of bean.pageNum, and size as bean.pageSize
                // unchanged.
                hashMap.put("page", "" + bean.pageNum);
                hashMap.put("size", bean.pageSize);
                MsgUtil.showLog("返回的数据是"+hashMap);
                return hashMap;
            }

        };
        //设置tag
        request.setTag("postsr");
        //将请求添加到请求队列
        MyApplication.getHttpQueues().add(request);


    }

    /**
     * initView dereferences the views found under the listview and smartRefreshLayout ids, so the
     * layout returned here needs both.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mystrategy;
    }
}
