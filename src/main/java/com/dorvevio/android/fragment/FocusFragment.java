/*
 * Loads one page of GuanRes entries from AppConfig.attendTomyFollow (type "2") when the view is
 * built and lists them without dividers. Tapping a row opens Personaltaionctivity with that row's
 * uid as the "id" extra. getBanner is called only from initView, so there is no refresh or paging
 * and bean keeps its starting page. recommendList is shared by reference with GuanAdapter, so the
 * success handler's addAll plus notifyDataSetChanged fills the screen.
 */
package com.dorvevio.android.fragment;

import android.content.Intent;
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
import com.dorvevio.android.activity.Personaltaionctivity;
import com.dorvevio.android.adapter.GuanAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.GuanRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusFragment extends BaseFragment {
    private ListView mListView;
    private LoadingWindow loadingWindow;
    private PageBean bean;
    /**
     * Backing list owned by this fragment and read by GuanAdapter. The click handler indexes into
     * it directly.
     */
    private List<GuanRes.DataBean.RecommendListBean> recommendList;
    private boolean isLoading = false;
    private GuanRes.DataBean result;
    private GuanAdapter guanAdapter;

    @Override
    protected void initView() {
        loadingWindow = new LoadingWindow(getContext(), mListView);
        mListView = (ListView) getView(R.id.listview_detail);
        bean = new PageBean();
        recommendList = new ArrayList<>();
        guanAdapter = new GuanAdapter(getContext(), recommendList);
        mListView.setAdapter(guanAdapter);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes recommendList directly. That holds because the adapter is
                // built on this same list and no header rows are added.
                GuanRes.DataBean.RecommendListBean recommendListBean = recommendList.get(i);
                Intent intent = new Intent(getContext(),
                        Personaltaionctivity.class);
                intent.putExtra("id", recommendListBean.getUid());
                startActivity(intent);
            }
        });
        getBanner();
    }

    /**
     * Only forwards to super, so returning to the fragment does not reload the list.
     */
    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * 关注列表
     */
    private void getBanner() {
        // isLoading brackets the request: it is set here and cleared in both the success and the
        // error handler.
        isLoading = true;

        loadingWindow.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.attendTomyFollow, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();

                MsgUtil.showLog("返回的数据是" + response);
                // Malformed JSON or missing fields land in the catch. The stack trace is printed,
                // the list stays unchanged, and the loading window is already gone.
                try {
                    Gson gson = new Gson();
                    guanRes = gson.fromJson(response, GuanRes.class);
                    if (guanRes.getCode().equals("0000")) {
                        result = guanRes.getData();
                        // Appends without clearing first, so rows accumulate across calls.
                        recommendList.addAll(result.getRecommendList());
                        guanAdapter.notifyDataSetChanged();
                        mListView.postInvalidate();
                    } else {
                        // A code other than "0000" is only logged under the fragment's tag, and
                        // nothing is shown to the user.
                        MsgUtil.showLog(getTag(), guanRes.getMsg());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only resets the flag and hides the loading window, with no message.
                isLoading = false;

                loadingWindow.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends type "2", the page and size from bean, and the stored token (empty if none
                // is saved).
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("page", "" + bean.pageNum);
                map.put("size", bean.pageSize);
                map.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        postRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(postRequest);
    }

    /**
     * Last parsed response, written by the success handler.
     */
    private GuanRes guanRes;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all;
    }
}
