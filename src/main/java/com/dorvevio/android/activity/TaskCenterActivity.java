/*
 * Task center screen showing the signed-in user's name, score and avatar, plus two lists: growth
 * tasks still open and completed tasks. initView sets up both adapters over lists that this class
 * owns and then calls initData. initData posts the token to AppConfig.taskCenter and, on code
 * 0000, refills both lists in place and notifies the adapters. Tapping an open task posts that
 * task's id to AppConfig.receivePoints and closes the screen on success. Both requests write the
 * shared centerRes and result fields and are added to MyApplication's Volley queue under the
 * postsr tag.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.GrowCenterAdapter;
import com.dorvevio.android.adapter.GrowCompletedCenterAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.CenterTaskRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务中心页面
 */
public class TaskCenterActivity extends BaseActivity {
    private static final String TAG = "TaskCenterActivity";
    private ListView mListView, mListView2;
    /**
     * Both requests write here, so these hold whichever response was parsed last, and result is
     * its data.
     */
    private CenterTaskRes centerRes;
    private CenterTaskRes.DataBean result;
    /**
     * These lists are handed to the adapters once and later cleared and refilled rather than
     * replaced, so the adapters keep reading the same objects.
     */
    private List<CenterTaskRes.DataBean.GrowthtaskBean> growthtaskBeans;
    private List<CenterTaskRes.DataBean.CompletedBean> completedBeanList;
    private GrowCenterAdapter growCenterAdapter;
    private GrowCompletedCenterAdapter growCompletedCenterAdapter;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private boolean isFirst = true;
    private TextView username,mScore;
    private ImageView iv_round;

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_taskcenter;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);

        mTextView.setText("任务中心");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化对象
        growthtaskBeans = new ArrayList<>();
        // Open and completed tasks use separate adapters but share the item_task_center row
        // layout.
        growCenterAdapter = new GrowCenterAdapter(this, growthtaskBeans, R.layout.item_task_center);
        mListView = (ListView) getView(R.id.listview_onlinene);
        mListView.setAdapter(growCenterAdapter);
        //Listview 去掉自带分割线
        mListView.setDivider(null);

        //初始化对象
        completedBeanList = new ArrayList<>();
        growCompletedCenterAdapter = new GrowCompletedCenterAdapter(this, completedBeanList, R.layout.item_task_center);
        mListView2 = (ListView) getView(R.id.listview_online);
        mListView2.setAdapter(growCompletedCenterAdapter);
        //Listview 去掉自带分割线
        mListView2.setDivider(null);

        // Only the open-task list reacts to taps; completed rows have no click listener.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.receivePoints, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "onResponse: 成功了");
                        MsgUtil.showLog("返回的的参数是：" + response);
                        Gson gson = new Gson();
                        centerRes = gson.fromJson(response, CenterTaskRes.class);
                        // On 0000 the reply replaces result, shows its message and finishes; every
                        // other code only shows the server message.
                        if (centerRes.getCode().equals("0000")) {//0000	请求成功
                            result = centerRes.getData();
                            MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                            finish();
                        } else if (centerRes.getCode().equals("1001")) {
                            MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                        } else if (centerRes.getCode().equals("1003")) {
                            MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                        } else {
                            MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures reset isLoading and dismiss the loading window if one exists,
                        // with no message to the user.
                        Log.i(TAG, "receivePoints任务中心onError: 失败了");
                        isLoading = false;
                        if (loadingWindow != null) {
                            loadingWindow.dismiss();
                        }
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                        // The task id is taken from result at the tapped position, which matches
                        // the row only while result still holds the task-center data that filled
                        // growthtaskBeans.
                        params.put("id", result.getGrowthtask().get(position).getId());
                        return params;
                    }

                };
                stringRequest.setTag("postsr");
                //将请求加入全局的请求队列
                MyApplication.getHttpQueues().add(stringRequest);
            }
        });

        username= (TextView) getView(R.id.username);
        username.setText(SPreferenceUtil.getInstance().getValue("nickname",""));
        mScore= (TextView) getView(R.id.jifen);
        mScore.setText(SPreferenceUtil.getInstance().getValue("score",""));
        iv_round= (ImageView) getView(R.id.iv_round);
        // Without a stored token the launcher icon is shown; otherwise Picasso loads the stored
        // avatar URL into the round image asynchronously.
        if (SPreferenceUtil.getInstance().getValue("token", "").equals("")){
            iv_round.setImageResource(R.mipmap.ic_launcher);
        }else {
            Picasso.with(TaskCenterActivity.this).load(SPreferenceUtil.getInstance().getValue("avatar", ""))
                    .into(iv_round);
        }
        // This runs last so that the lists and adapters it refills already exist.
        initData();
    }

    private void initData() {
        /**
         * 任务中心
         */
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.taskCenter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, CenterTaskRes.class);
                if (centerRes.getCode().equals("0000")) {//0000	请求成功
                    result = centerRes.getData();
                    // Clearing and then adding keeps the list objects the adapters hold, and
                    // notifyDataSetChanged makes both lists redraw their rows.
                    growthtaskBeans.clear();
                    growthtaskBeans.addAll(result.getGrowthtask());
                    growCenterAdapter.notifyDataSetChanged();
                    mListView.postInvalidate();

                    completedBeanList.clear();
                    completedBeanList.addAll(result.getCompleted());
                    growCompletedCenterAdapter.notifyDataSetChanged();
                    mListView2.postInvalidate();
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(TaskCenterActivity.this, centerRes.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                if (loadingWindow != null) {
                    loadingWindow.dismiss();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The token is the only parameter, read from preferences when Volley builds the
                // request body.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }

        };
        // The shared tag lets these requests be cancelled together by name on the global queue.
        stringRequest.setTag("postsr");
        //将请求加入全局的请求队列
        MyApplication.getHttpQueues().add(stringRequest);
    }
}
