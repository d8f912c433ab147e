/*
 * Fetches the home data with a single POST to AppConfig.app_home and shows only its mediainquiries
 * list. initView creates an empty list and adapter and then fires that one request. On a "0000"
 * response the items are appended, and a click listener is set that opens MoneyActivity with the
 * tapped item's url and title. There is no refresh or paging, so the list is filled once for each
 * initView.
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
import com.dorvevio.android.adapter.MediainquiriesAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the mediainquiries list from the home response at AppConfig.app_home. A tap opens
 * MoneyActivity with the item's url and title.
 */
public class NoticeFragment extends BaseFragment {
    private ListView listView;
    private MediainquiriesAdapter newvirtualadapter;
    private HomeData homeData;
    /**
     * The adapter's rows. getBannerList appends to this list without clearing it.
     */
    private List<HomeData.DataBean.MediainquiriesBean> mediainquiriesBeans;
    /**
     * Kept from the last good response, because the click listener reads its mediainquiries list.
     */
    private HomeData.DataBean result;

    @Override
    protected void initView() {
        listView = (ListView) getView(R.id.listview);
        mediainquiriesBeans = new ArrayList<>();
        newvirtualadapter = new MediainquiriesAdapter(getContext(), "0", mediainquiriesBeans, R.layout.item_home_layout);
        listView.setAdapter(newvirtualadapter);

        getBannerList();
    }


    private void getBannerList() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.app_home, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC", s);
                try {
                    Gson gson = new Gson();
                    // A parse error, a null code or a null mediainquiries list throws into the
                    // catch, and the list stays empty.
                    homeData = gson.fromJson(s, HomeData.class);
                    if (homeData.getCode().equals("0000")) {
                        result = homeData.getData();
                        mediainquiriesBeans.addAll(result.getMediainquiries());
                        newvirtualadapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(activity, MoneyActivity.class);
                                // Indexes result's list by position, which lines up with the rows
                                // because they were added from that same list in the same order.
                                intent.putExtra("chargeproblem", result.getMediainquiries().get(position).getUrl());
                                MsgUtil.showLog("请求的连接是"+result.getMediainquiries().get(position).getUrl());
                                intent.putExtra("title", result.getMediainquiries().get(position).getTitle());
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
        // With no getParams override the POST carries no form fields, and the "postsr" tag allows
        // cancelling it from the shared queue.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no;
    }
}
