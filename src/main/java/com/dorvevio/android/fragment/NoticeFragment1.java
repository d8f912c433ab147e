/*
 * Fetches the home data with one POST to AppConfig.app_home and shows only its notice list.
 * initView creates an empty list and a NoticeAdapter and then fires the request. On a "0000"
 * response the list is cleared and refilled from the notice items. A click listener is then set
 * that reads the same response to open MoneyActivity with the tapped notice's url and title.
 */
package com.dorvevio.android.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.adapter.NoticeAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the notice list from the same home response at AppConfig.app_home. A tap opens
 * MoneyActivity.
 */
public class NoticeFragment1 extends BaseFragment {
    private ListView listView;
    private NoticeAdapter noticeAdapter;
    private HomeData homeData;
    /**
     * Rows of noticeAdapter, cleared and refilled from the notice list of every good response.
     */
    private List<HomeData.DataBean.NoticeBean> mediainquiriesBeans;
    /**
     * The last good response, kept so the click listener can index its notice list.
     */
    private HomeData.DataBean result;

    @Override
    protected void initView() {
        listView = (ListView) getView(R.id.listview);
        mediainquiriesBeans = new ArrayList<>();
        noticeAdapter = new NoticeAdapter(getContext(), "0", mediainquiriesBeans, R.layout.item_home_layout);
        listView.setAdapter(noticeAdapter);
        getBannerList();
    }

    private void getBannerList() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.app_home, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC", s);
                try {
                    Gson gson = new Gson();
                    // Malformed JSON, a null code or a null notice list throws into the catch, and
                    // the rows are left as they were.
                    homeData = gson.fromJson(s, HomeData.class);
                    if (homeData.getCode().equals("0000")) {
                        result = homeData.getData();
                        // Clearing first keeps each row position equal to its index in
                        // result.getNotice(); for example, a response with 5 notices shows exactly
                        // 5 rows even if it arrives again.
                        mediainquiriesBeans.clear();
                        mediainquiriesBeans.addAll(result.getNotice());
                        noticeAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(activity, MoneyActivity.class);
                                // Reads from the latest response rather than from the adapter's
                                // list, and both have the same order after the refill above.
                                intent.putExtra("chargeproblem", result.getNotice().get(position).getUrl());
                                intent.putExtra("title", result.getNotice().get(position).getTitle());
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
        };
        // The POST is sent with no form fields because getParams is not overridden, and the tag
        // lets the queue cancel it by "postsr".
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no;
    }
}
