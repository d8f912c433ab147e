/*
 * Loads one record's trading-account entries from the strategy endpoint and shows them in a list.
 * initView reads the record "id" from the fragment arguments, binds an empty list to the adapter
 * and starts the request. The request shows a loading window, posts the token and id as form
 * parameters, and its response callback fills the list in place. Both the success and error
 * callbacks dismiss the loading window and reset isLoading, so the window closes whichever way the
 * request ends.
 */
package com.dorvevio.android.fragment;

import android.util.Log;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.TradingAccountAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.InfomationDetailRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易账户
 */
public class SaftFragment extends BaseFragment {
    private ListView listView;
    private TradingAccountAdapter accountAdapter;
    private LoadingWindow mLoadingWindow;
    private List<InfomationDetailRes.DataBean.TradingAccountBean> mediainquiriesBeans;
    private InfomationDetailRes.DataBean result;
    private InfomationDetailRes infomationDetailRes;
    private boolean isLoading = false;
    /**
     * Record id set once in initView and reused by getParams for the request body.
     */
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_information2;
    }

    @Override
    protected void initView() {
        listView = getView(R.id.listView_saftware);
        mLoadingWindow = new LoadingWindow(getContext(), listView);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. A bundle without "id" gives null.
        id = getArguments().getString("id");
        mediainquiriesBeans = new ArrayList<>();
        accountAdapter = new TradingAccountAdapter(getContext(), "0", mediainquiriesBeans, R.layout.item_second_soft);
        listView.setAdapter(accountAdapter);
        getseeMystrategy();
    }

    private void getseeMystrategy() {
        isLoading = true;
        // The window is shown before the request is queued, so a reply cannot arrive before it is
        // visible and leave it stuck open.
        mLoadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.seeMystrategy, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                isLoading = false;
                mLoadingWindow.dismiss();
                Log.d("ABC", s);
                try {
                    Gson gson = new Gson();
                    infomationDetailRes = gson.fromJson(s, InfomationDetailRes.class);

                    // "0000" fills the list. "1001" and "1003" show the server's message as a
                    // toast. Any other code does nothing visible.
                    if (infomationDetailRes.getCode().equals("0000")) {
                        result = infomationDetailRes.getData();
                        // Clearing first makes the list exactly the latest reply, so repeating the
                        // request does not duplicate rows.
                        mediainquiriesBeans.clear();
                        mediainquiriesBeans.addAll(result.getTradingAccount());
                        accountAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                    } else if (infomationDetailRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), infomationDetailRes.getMsg());
                    } else if (infomationDetailRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), infomationDetailRes.getMsg());
                    }
                } catch (Exception e) {
                    // A reply Gson cannot parse, or one with no code, ends here after the window
                    // was already dismissed, leaving the list unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                mLoadingWindow.dismiss();
            }
        }) {
            // Volley calls getParams when it builds the POST body, so the token and id are read at
            // send time and form-encoded. The token defaults to an empty string when none is
            // stored.
            @Override

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("id", id);
                MsgUtil.showLog("传递的参数是type为33333" + map.get("id"));
                return map;
            }
        };
        // Uses the same "postsr" tag as the other fragments, so one cancelAll on the shared queue
        // drops them all.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

}
