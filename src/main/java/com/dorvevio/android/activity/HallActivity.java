/*
 * Shows a screen with two server-filled collections: a grid of recommended entries and a list of
 * running entries. initView binds the views and gives each adapter an empty backing list. It wires
 * the click handlers, then sends two Volley POST requests. When a response carries code "0000", it
 * is parsed with Gson and appended into the matching backing list, and that list's adapter is
 * notified. Every click handler first reads the stored "token" preference: an empty value opens
 * RegisterActivity, and any other value opens the target screen.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.GoodsAdapter;
import com.dorvevio.android.adapter.VirtualRutntimeAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.HallRecommendedRes;
import com.dorvevio.android.bean.HallRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.GridViewforScrollView;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallActivity extends BaseActivity {

    private GridViewforScrollView mGridView;
    private ListView  listView;
    private VirtualRutntimeAdapter virtualRutntimeAdapter;
    /**
     * Holds the last parsed list response; each response overwrites it.
     */
    private HallRes  hallRes;
    /**
     * Handed to VirtualRutntimeAdapter at construction and later filled only with addAll.
     * Reassigning this field would leave the click handler indexing a different list object than
     * the one given to the adapter.
     */
    private List<HallRes.DataBean.RutntimeBean> rutntimeBeansList;
    /**
     * The same rule holds here: the grid adapter and the grid click handler must read this one
     * list object, so it is only ever appended to.
     */
    private List<HallRecommendedRes.DataBean.RecommendListBean> recommendListBeans;
    private HallRecommendedRes hallRecommendedRes;
    private LinearLayout tuijian;
    private ImageView imageView;
    private GoodsAdapter virtualAdapter;

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView and mImageView are used; until binding sets them, both fields
        // are null.
        ButterKnife.bind(this);
        mTextView.setText("投顾策略");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView= (GridViewforScrollView) getView(R.id.virtual_goods_GV);
        recommendListBeans = new ArrayList<>();
        // The adapter starts over an empty list; the grid fills only when getStrateg's response
        // arrives.
        virtualAdapter = new GoodsAdapter(this, recommendListBeans);
        mGridView.setAdapter(virtualAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes recommendListBeans directly, which lines up with the
                // grid because the grid's adapter was built over this same list.
                HallRecommendedRes.DataBean.RecommendListBean recommendListBean=recommendListBeans.get(position);
                // A missing preference reads as the default "", so a user with no stored token is
                // sent to RegisterActivity instead of the detail screen.
                if(!SPreferenceUtil.getInstance().getValue("token","").equals("")){
                    Intent intent=new Intent(HallActivity.this, Personaltaionctivity.class);
                    intent.putExtra("id",recommendListBean.getId());
                    startActivity(intent);
                }else {
                    startActivity(new Intent(HallActivity.this, RegisterActivity.class));
                }

            }
        });
        listView=(ListView) getView(R.id.myScroll_listview);
        listView.setDivider(null);
        rutntimeBeansList = new ArrayList<>();
        // The row layout passed here is item_runtime; the list starts empty and is filled by
        // getStrateglist.
        virtualRutntimeAdapter = new VirtualRutntimeAdapter(getContext(), "0", rutntimeBeansList, R.layout.item_runtime);
        listView.setAdapter(virtualRutntimeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into rutntimeBeansList for the same reason as the
                // grid: the adapter draws from this list.
                HallRes.DataBean.RutntimeBean  rutntimeBean= rutntimeBeansList.get(position);
                if(!SPreferenceUtil.getInstance().getValue("token","").equals("")){
                Intent intent=new Intent(HallActivity.this,StrategyDetailsActivity.class);
                intent.putExtra("id",rutntimeBean.getId());
                startActivity(intent);
            }else {
                    startActivity(new Intent(HallActivity.this, RegisterActivity.class));
                }
            }
        });
            // The recommended header and the binding button below apply the same token check
            // before jumping to their screens.
            tuijian=(LinearLayout) getView(R.id.tuijian);
        tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SPreferenceUtil.getInstance().getValue("token","").equals("")){
                    UI.jump(getContext(), RecommendedActivity.class);
                }else {
                    startActivity(new Intent(HallActivity.this, RegisterActivity.class));
                }

            }
        });
        imageView=(ImageView) getView(R.id.Binding_button);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SPreferenceUtil.getInstance().getValue("token","").equals("")){
                    UI.jump(getContext(), ConnectionActivity.class);
                }else {
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }

            }
        });

        // Both requests are queued one after the other, and their responses may arrive in either
        // order. Each touches only its own list and adapter, so the order does not matter.
        getStrateg();
getStrateglist();
    }

    private void getStrateglist() {

        // POSTs the token to AppConfig.strateglist. On code "0000" it appends data.rutntime to the
        // list and refreshes it. Codes "1001" and "1003" show the server message as a toast, and
        // any other code changes nothing.
        final StringRequest myPostRequest = new StringRequest(Request.Method.POST, AppConfig.strateglist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    hallRes = gson.fromJson(response, HallRes.class);
                    // A body Gson cannot parse, or a null code or data, throws inside this block
                    // and lands in the catch below, so the list is left unchanged.
                    if (hallRes.getCode().equals("0000")) {
                        // Appends rather than replaces, so the list keeps every row received since
                        // initView created it.
                        rutntimeBeansList.addAll(hallRes.getData().getRutntime());
                        virtualRutntimeAdapter.notifyDataSetChanged();
                        // Schedules a redraw of the list from the main-thread handler.
                        listView.postInvalidate();
                    }else if (hallRes.getCode().equals("1001")){
                        MsgUtil.showToast(getContext(),hallRes.getMsg());
                    }else if (hallRes.getCode().equals("1003")){
                       MsgUtil.showToast(getContext(),hallRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure is ignored, and the list keeps whatever it already held.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Volley calls this when it builds the form body, so the token is read at send time. A
            // user with no stored token sends token="".
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                map.put("token",SPreferenceUtil.getInstance().getValue("token",""));
                return map;
            }

            ;
        };

        // A shared tag lets Volley's RequestQueue cancel every request tagged "postsr" with one
        // cancelAll call.
        myPostRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(myPostRequest);
    }

    private void getStrateg() {
        // Follows the same pattern as getStrateglist, but against AppConfig.strateg. On "0000" it
        // appends data.recommendList to the grid's list and notifies virtualAdapter.
        final StringRequest myPostRequest = new StringRequest(Request.Method.POST, AppConfig.strateg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    hallRecommendedRes = gson.fromJson(response, HallRecommendedRes.class);
                    if (hallRecommendedRes.getCode().equals("0000")) {
                        recommendListBeans.addAll(hallRecommendedRes.getData().getRecommendList());
                        virtualAdapter.notifyDataSetChanged();
                        mGridView.postInvalidate();
                    }else if (hallRecommendedRes.getCode().equals("1001")){
                        MsgUtil.showToast(getContext(),hallRecommendedRes.getMsg());
                    }else if (hallRecommendedRes.getCode().equals("1003")){
                        MsgUtil.showToast(getContext(),hallRecommendedRes.getMsg());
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
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                map.put("token",SPreferenceUtil.getInstance().getValue("token",""));
                return map;
            }

            ;
        };

        myPostRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(myPostRequest);
    }

    /**
     * Names the layout used for this screen, which must contain every id looked up in initView.
     */
    protected int getLayoutResId() {
        return R.layout.activity_hall;
    }
}
