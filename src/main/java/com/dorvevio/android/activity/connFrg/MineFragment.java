/*
 * Lists the user's submitted questions and opens the answer screen for those that already have a
 * reply. initView binds a ListView to a MineAdapter backed by listBeanList, then calls getMyAsk()
 * once. A "0000" response is parsed with Gson and its list appended to that same backing list
 * before the adapter is notified. Taps read the bean at the tapped position from listBeanList, so
 * the list and the adapter must stay in step.
 */
package com.dorvevio.android.activity.connFrg;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorvevio.android.adapter.MineAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.MineRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问题里面的view
 */
public class MineFragment extends BaseFragment {

    private ListView listView;
    private MineAdapter mineAdapter;
    /**
     * Shared by reference with mineAdapter; changing it and then calling notifyDataSetChanged is
     * how rows get updated.
     */
    private List<MineRes.DataBean.ListBean> listBeanList;
    private MineRes mineRes;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        listView = (ListView) getView(R.id.myScroll_listview);
        listBeanList = new ArrayList<>();
        mineAdapter = new MineAdapter(getContext(), listBeanList);
        listView.setAdapter(mineAdapter);
        // A null divider removes the default separators between rows.
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MineRes.DataBean.ListBean bean = listBeanList.get(position);
                // A whether value of "0" means no reply yet, so only a toast is shown; any other
                // value, such as "1", opens AnswerActivity.
                if (bean.getWhether().equals("0")) {
                    MsgUtil.showToast(getContext(), "正在等待回复");
                }else {
                    Intent intent = new Intent(getContext(), AnswerActivity.class);
                    // The question id selects the answer, and the question text becomes that
                    // screen's title.
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", bean.getContent());
                    startActivity(intent);
                }
            }
        });
        getMyAsk();
    }

    private void getMyAsk() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.myAsk,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ABC", response);
                        MsgUtil.showLog("返回的数据是" + response);
                        // Catches Gson parse errors and a null code or data, so a malformed
                        // response leaves the list empty instead of crashing.
                        try {
                            Gson gson = new Gson();
                            mineRes = gson.fromJson(response, MineRes.class);
                            if (mineRes.getCode().equals("0000")) {
                                // Appends rather than replaces, so a second call to getMyAsk()
                                // would list every question twice.
                                listBeanList.addAll(mineRes.getData().getList());
                                mineAdapter.notifyDataSetChanged();
                                listView.postInvalidate();
                            } else if (mineRes.getCode().equals("1001")) {
                                MsgUtil.showToast(getContext(), mineRes.getMsg());
                            } else if (mineRes.getCode().equals("1003")) {
                                MsgUtil.showToast(getContext(), mineRes.getMsg());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            // Network errors are ignored, leaving the list empty without a message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // Only the stored token is sent, so the server works out which user's questions to
                // return from it.
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                MsgUtil.showLog("传递的参数是" + map);

                return map;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }
}
