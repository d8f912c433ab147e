/*
 * Shows a list of platforms fetched once from the home endpoint and opens a detail screen when one
 * is tapped. initView binds an empty list to the adapter and then starts the request. The response
 * callback parses the JSON with Gson, appends the platforms to that same list and refreshes the
 * adapter. The tap handler is attached only after a successful reply, so before then, or after a
 * failed request, taps do nothing.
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
import com.dorvevio.android.adapter.PlatformAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment2 extends BaseFragment {
    private ListView listView;
    private HomeData.DataBean result;
    private PlatformAdapter platformAdapter;
    /**
     * Rows shown by the adapter. The list is filled in place and then followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private List<HomeData.DataBean.PlatformBean> platformBeans;
    private HomeData homeData;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_no;
    }

    @Override
    protected void initView() {
        listView = getView(R.id.listview);
        platformBeans = new ArrayList<>();
        platformAdapter = new PlatformAdapter(getContext(), "0", platformBeans, R.layout.item_home_layout);
        listView.setAdapter(platformAdapter);
        getBannerList();
    }


    private void getBannerList() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.app_home, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC",s);
                try {
                    Gson gson=new Gson();
                    homeData = gson.fromJson(s, HomeData.class);
                    // Only "0000" counts as success. Any other code, or a body Gson cannot parse,
                    // leaves the list empty. A null code throws inside the try and is only
                    // printed.
                    if(homeData.getCode().equals("0000")){
                        result = homeData.getData();
                        // Items are appended rather than replaced, so a second call on the same
                        // instance would list every platform twice.
                        platformBeans.addAll(result.getPlatform());
                        platformAdapter.notifyDataSetChanged();
                        listView.postInvalidate();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position indexes the response's platform list
                                // directly. This matches the adapter's rows because that list was
                                // copied into platformBeans in the same order and nothing else is
                                // added. MoneyActivity receives the URL under "chargeproblem" and
                                // the name under "title".
                                Intent intent=new Intent(activity,MoneyActivity.class);
                                intent.putExtra("chargeproblem",result.getPlatform().get(position).getUrl());
                                intent.putExtra("title",result.getPlatform().get(position).getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network failures are dropped here, so the screen simply stays empty.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
        };
        // The tag lets requests from these screens be cancelled as a group through the queue's
        // cancelAll.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }


}
