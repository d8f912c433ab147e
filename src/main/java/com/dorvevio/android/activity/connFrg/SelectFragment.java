/*
 * Shows two server-fed lists on one screen: a grid of recommended items and a list of live
 * questions. initView builds each view's backing list and adapter and wires item taps, then sends
 * both POST requests. Each response is parsed with Gson and appended to the list its adapter
 * already holds, followed by a data-set-changed notice. Grid taps open Personaltaionctivity and
 * list taps open AnswerActivity, each with the tapped item's id. The tuijian view goes to
 * RecommendedActivity when a stored token exists and to RegisterActivity otherwise.
 */
package com.dorvevio.android.activity.connFrg;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.activity.AnswerActivity;
import com.dorvevio.android.activity.Personaltaionctivity;
import com.dorvevio.android.activity.RecommendedActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.adapter.GoodsConnAdapter;
import com.dorvevio.android.adapter.VirtualSeleAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.HallRecommendedRes;
import com.dorvevio.android.bean.QuestionRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.GridViewforScrollView;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFragment extends BaseFragment {

    private ListView listView;
    private GridViewforScrollView mGridView;
    private GoodsConnAdapter goodsConnAdapter;
    private VirtualSeleAdapter virtualSeleAdapter;
    /**
     * Shared with goodsConnAdapter by reference; getStrateg appends to this same instance, so
     * assigning a new list here would leave the grid showing the old one.
     */
    private List<HallRecommendedRes.DataBean.RecommendListBean> recommendListBeans;
    /**
     * Shared with virtualSeleAdapter in the same way; getStrateglist appends to it.
     */
    private List<QuestionRes.DataBean.ListBean> rutntimeBeansList;
    private HallRecommendedRes hallRecommendedRes;
    private QuestionRes questionRes;
    private LinearLayout tuijian;

    @Override
    protected void initView() {

        //推荐专区
        mGridView = getView(R.id.virtual_goods_GV);
        // The list must exist before the adapter is built, because the adapter is handed this
        // exact reference.
        recommendListBeans = new ArrayList<>();
        goodsConnAdapter = new GoodsConnAdapter(getContext(), recommendListBeans);
        mGridView.setAdapter(goodsConnAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes recommendListBeans directly, since the grid shows that list
                // in order; tapping the third cell gives position 2 and sends that item's id as
                // the "id" extra.
                HallRecommendedRes.DataBean.RecommendListBean recommendListBean = recommendListBeans.get(position);
                Intent intent = new Intent(getContext(), Personaltaionctivity.class);
                intent.putExtra("id", recommendListBean.getId());
                startActivity(intent);
            }
        });
        //实时问答
        listView = getView(R.id.myScroll_listview);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        rutntimeBeansList = new ArrayList<>();
        virtualSeleAdapter = new VirtualSeleAdapter(getContext(), "0", rutntimeBeansList, R.layout.item_runtime_conn);
        listView.setAdapter(virtualSeleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AnswerActivity receives the question's id as "id" and its content text as
                // "title".
                QuestionRes.DataBean.ListBean listBean = rutntimeBeansList.get(position);
                Intent intent = new Intent(getContext(), AnswerActivity.class);
                intent.putExtra("id", listBean.getId());
                intent.putExtra("title", listBean.getContent());
                startActivity(intent);
            }
        });
        //数据的初始化
        getStrateg();
        getStrateglist();
        tuijian = getView(R.id.tuijian);
        tuijian.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A missing token reads as the empty default, so a user with no saved token is
                // sent to RegisterActivity.
                if (!(SPreferenceUtil.getInstance().getValue("token", "").equals(""))) {
                    UI.jump(getContext(), RecommendedActivity.class);
                } else {
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                }
            }


        });

    }

    /**
     * ListView的数据
     */
    private void getStrateglist() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.questionsAnswerslist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    // Malformed JSON, or a reply without code or data, throws inside this try and
                    // is only printed, leaving the list unchanged.
                    questionRes = gson.fromJson(response, QuestionRes.class);
                    if (questionRes.getCode().equals("0000")) {
                        // Rows are appended after whatever the list already holds, so a second
                        // call would add the same questions again rather than replace them.
                        rutntimeBeansList.addAll(questionRes.getData().getList());
                        virtualSeleAdapter.notifyDataSetChanged();
                        // postInvalidate schedules a redraw of the list view after the adapter has
                        // been told its data changed.
                        listView.postInvalidate();
                    } else if (questionRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), questionRes.getMsg());
                    } else if (questionRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), questionRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network failures are ignored, so the question list simply stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The token is sent as a form field; when none is saved, an empty string is sent.
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return map;
            }
        };
        // The "postsr" tag lets every request carrying it be cancelled together through the
        // queue's cancelAll.
        stringRequest.setTag("postsr");
        // The request goes to the queue returned by MyApplication.getHttpQueues, the same one the
        // adapters use.
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Gridview的数据
     */
    private void getStrateg() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.strateg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    // Code handling matches getStrateglist; on "0000" the recommend list is
                    // appended to the grid's backing list.
                    hallRecommendedRes = gson.fromJson(response, HallRecommendedRes.class);
                    if (hallRecommendedRes.getCode().equals("0000")) {
                        recommendListBeans.addAll(hallRecommendedRes.getData().getRecommendList());
                        goodsConnAdapter.notifyDataSetChanged();
                        mGridView.postInvalidate();
                    } else if (hallRecommendedRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), hallRecommendedRes.getMsg());
                    } else if (hallRecommendedRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), hallRecommendedRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // As with the question list, a failed request leaves the grid empty with no message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Same token-only form body as the question request.
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return map;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    protected int getLayoutResId() {
        // Layout holding virtual_goods_GV, myScroll_listview and tuijian, the ids initView looks
        // up.
        return R.layout.fragment_select;
    }
}
