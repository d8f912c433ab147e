/*
 * Shows the signed-in user's strategy list in a pull-to-refresh ListView. initView binds the
 * views, attaches an InvestAdapter to listBeanList, sets up refresh and load-more listeners that
 * each act after a 2000 ms delay, and triggers the first load. loanrecord posts the saved token,
 * shows a loading window while the request is in flight, and on code "0000" replaces the list
 * contents with the server's list. It then sets item clicks to open InformationDetailsActivity
 * with the item's id and the token.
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

public class Strategy2Activity extends BaseActivity {

    private static final String TAG = "Strategy2Activity";
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private LoadingWindow loadingWindow;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isLoading = false;
    /**
     * The adapter is built with this same instance, and loanrecord clears and refills it in place
     * before notifying the adapter.
     */
    private List<MyStrategyRes.DataBean.ListBean> listBeanList;
    private PageBean bean;
    private ListView mListView;
    private MyStrategyRes myStrategyRes;
    private MyStrategyRes.DataBean result;
    private InvestAdapter adapter;

    public List<MyStrategyRes.DataBean.ListBean> getList() {
        return listBeanList;
    }

    public void setList(List<MyStrategyRes.DataBean.ListBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strategy2;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("我的策略");

        bean = new PageBean();
        listBeanList = new ArrayList<>();
        mListView = (ListView) getView(R.id.listview);
        // The loading overlay is anchored to the list view. loanrecord shows it and both Volley
        // listeners dismiss it.
        loadingWindow = new LoadingWindow(this, mListView);

        LogUtil.E("当前打开的页面是=======CommRDFragment", String.valueOf(Strategy2Activity.class));
        adapter= new InvestAdapter(Strategy2Activity.this, listBeanList);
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
                // After 2000 ms the refresh animation is ended, the list is reloaded, and the
                // load-more finished flag is cleared so loading more works again after an earlier
                // "all loaded" state.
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

                // After 2000 ms this reloads and ends the load-more animation. If the adapter then
                // reports more rows than listBeanList holds, it shows the all-loaded toast and
                // disables load-more until the next refresh.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loanrecord(false);
                        refreshlayout.finishLoadmore();
                        if (adapter.getCount()>listBeanList.size()){
                            Toast.makeText(getApplication(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }

                    }
                }, 2000);

            }
        });
        // Initial load when the screen opens.
        loanrecord(true);
    }

    private void loanrecord(final boolean isRefresh) {

        // isLoading and the loading window are set before queueing, and both the success and error
        // listeners reset them.
        isLoading = true;
        loadingWindow.show();
        // 2.构建请求
        StringRequest strRequest = new StringRequest(Request.Method.POST, AppConfig.mystrategy, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的的参数是：" + s);
                Gson gson = new Gson();
                myStrategyRes = gson.fromJson(s, MyStrategyRes.class);
                if (myStrategyRes.getCode().equals("0000")) {
                    result = myStrategyRes.getData();
                    // Clear followed by addAll replaces rather than appends: two replies of 10
                    // items each leave 10 rows, not 20.
                    listBeanList.clear();

                    listBeanList.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                    try {
                        // The click listener is installed again after every successful load. It
                        // reads listBeanList at click time, so position i matches the rows
                        // currently shown.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(Strategy2Activity.this, InformationDetailsActivity.class);
                                intent.putExtra("id",listBeanList.get(i).getId());
                                intent.putExtra("token", SPreferenceUtil.getInstance().getValue("token",""));
                                startActivity(intent);
                            }
                        });

                    } catch (Exception e) {

                    }


                } else {

                    MsgUtil.showToast(Strategy2Activity.this, myStrategyRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only logs and hides the overlay, so the previously loaded rows
                // stay visible.
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The saved token, defaulting to an empty string, is the only parameter. The log
                // line runs each time Volley asks for the parameters.
                Map<String, String> params = new HashMap<>();
                // 3.1对请求的参数进行设值
                params.put("token",SPreferenceUtil.getInstance().getValue("token",""));
                MsgUtil.showLog("请求url是===" + AppConfig.mystrategy + params);
                return params;
            }
        };

        // 4.设置一个标签
        strRequest.setTag("postsr");

        // 5.将请求添加至队列中
        MyApplication.getHttpQueues().add(strRequest);
    }


}
