/*
 * Loads one page of capital records into a list when the view is set up. initView hands
 * capitallistBeans to a DetailAdapter and then calls getDetailList. That method queues a Volley
 * POST, and the POST's success callback appends the parsed rows and notifies the adapter. No
 * refresh or load-more control is attached, so the list is filled once per initView.
 */
package com.dorvevio.android.fragment;

import android.util.Log;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.DetailAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.DetailRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFragment extends BaseFragment {


    private ListView mListView;
    private PageBean bean;
    private DetailAdapter detailAdapter;
    /**
     * Rows are only appended here and never cleared, so a second call to getDetailList would add
     * after the rows already shown.
     */
    private List<DetailRes.DataBean.CapitallistBean> capitallistBeans;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private boolean isFirst = true;

    @Override
    protected void initView() {
        loadingWindow = new LoadingWindow(getContext(), mListView);
        mListView = (ListView) getView(R.id.listview_detail);
        bean = new PageBean();
        capitallistBeans = new ArrayList<>();
        detailAdapter = new DetailAdapter(getContext(), capitallistBeans, R.layout.item_layout_user_detail);
        mListView.setAdapter(detailAdapter);
        getDetailList();
    }

    /**
     * Holds the last parsed answer; each response overwrites it.
     */
    DetailRes detailRes;

    private void getDetailList() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.capital, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(VolleyLog.TAG, "onResponse: 成功了");
                MsgUtil.showLog(VolleyLog.TAG + "返回的参数是===" + s);
                Gson gson = new Gson();
                detailRes = gson.fromJson(s, DetailRes.class);
                // Only "0000" adds rows. Otherwise the server's msg is shown as a toast and the
                // list is untouched.
                if (detailRes.getCode().equals("0000")) {
                    Log.i(VolleyLog.TAG, s);
                    capitallistBeans.addAll(detailRes.getData().getCapitallist());
                    // Notifying after addAll lets the adapter pick up the new row count from the
                    // shared list.
                    detailAdapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                } else {
                    MsgUtil.showToast(getContext(), detailRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure only clears the busy flag and hides the window. Rows already shown are
                // kept.
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Unlike the paged fragments, no "type" is sent, only token, page and size. Volley
                // reads these when it builds the body, so bean's values at send time are used.
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("page", bean.pageNum + "");
                map.put("size", bean.pageSize);
                return map;

            }
        };
        // The "postsr" tag is shared with the other fragments, so cancelling by it also stops
        // their requests.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail;
    }
}
