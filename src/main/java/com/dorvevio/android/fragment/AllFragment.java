/*
 * Fetches one list of rows from the server with a single POST and opens a person's screen when a
 * row is tapped. initView builds guanAdapter over recommendList, wires the click handler and then
 * calls getBanner. getBanner queues a Volley request, and its success callback replaces the list
 * contents and notifies the adapter. The adapter, the click handler and the callback all share
 * recommendList, so rows change only through that list followed by notifyDataSetChanged. The page
 * and size come from bean, which nothing here advances.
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

public class AllFragment extends BaseFragment {

    private ListView mListView;
    private GuanAdapter guanAdapter;
    /**
     * Backing list handed to guanAdapter. It is changed in place and never reassigned, so the
     * adapter keeps reading the same instance the callback fills.
     */
    private List<GuanRes.DataBean.RecommendListBean> recommendList;
    private GuanRes guanRes;
    private GuanRes.DataBean result;
    private PageBean bean;
    private LoadingWindow loadingWindow;
    private boolean isLoading=false;

    @Override
    protected void initView() {
        loadingWindow=new LoadingWindow(getContext(),mListView);
        mListView=(ListView) getView(R.id.listview_detail);
        bean=new PageBean();
        recommendList=new ArrayList<>();
        guanAdapter=new GuanAdapter(getContext(),recommendList);
        mListView.setAdapter(guanAdapter);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // position indexes recommendList directly, so the tapped row and the list entry are
               // the same object.
               GuanRes.DataBean.RecommendListBean bean=recommendList.get(position);
                Intent intent=new Intent(getContext(), Personaltaionctivity.class);
                // The tapped row's uid travels to Personaltaionctivity under the "id" extra key.
                intent.putExtra("id",bean.getUid());
                startActivity(intent);
            }
        });
        // The fetch runs once per initView; no refresh or paging is wired to this list.
        getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all;
    }

    private void getBanner() {
        isLoading=true;
        loadingWindow.show();
        StringRequest  request = new StringRequest(Request.Method.POST, AppConfig.attendTomyFollow, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                isLoading=false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是"+s);
                // Any exception from parsing or from a missing code or data is caught and printed
                // rather than escaping the callback. The loading window was already dismissed
                // above, so it does not stay up on bad input.
                try {
                    Gson gson = new Gson();
                    guanRes = gson.fromJson(s, GuanRes.class);
                    // "0000" is the only code treated as success. Any other code only logs the
                    // server's msg, and the rows shown stay as they were.
                    if (guanRes.getCode().equals("0000")) {
                        result = guanRes.getData();
                        // Clearing before addAll makes each answer replace the rows rather than
                        // add to them. A null recommend list leaves the list empty.
                        recommendList.clear();
                        if (result.getRecommendList() != null) {
                            recommendList.addAll(result.getRecommendList());
                        }
                        // The adapter must be told after the list changes, or the ListView keeps
                        // drawing the old row count.
                        guanAdapter.notifyDataSetChanged();
                        mListView.postInvalidate();
                    } else {
                        MsgUtil.showLog(getTag(), guanRes.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or HTTP error the rows are left as they were, and only the busy
                // state is reset.
                isLoading=false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body, so page and size are read
                // from bean at send time, not when the request object was made.
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                map.put("page", bean.pageNum + "");
                map.put("size",bean.pageSize);
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // the token is left out of the logged parameters
                Map<String, String> logged = new HashMap<String, String>(map);
                logged.remove("token");
                MsgUtil.showLog("传递的参数是" + logged);
                return map;
            }
        };
        // The shared "postsr" tag is also set by the detail fragments, so cancelling the queue by
        // this tag stops their requests too.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }
}
