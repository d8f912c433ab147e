/*
 * Shows a message list fetched with the stored token: initView wires the title bar, a ListView
 * backed by MessageAdapter over list, and pull-to-refresh and load-more handlers, then calls
 * getMessage once. getMessage posts the token to the message endpoint; a success response appends
 * its msglist to list and notifies the adapter, while other result codes show the server's msg as
 * a toast. The refresh and load-more handlers only end their animations after a delay and send no
 * request, so list is filled only by that first call.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorvevio.android.adapter.MessageAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.PageBean;
import com.dorvevio.android.bean.MyMessageRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    private PageBean bean;
    private MessageAdapter messageAdapter;
    private List<MyMessageRes.DataBean.MsglistBean> list;
    private ListView mListView;
    private SmartRefreshLayout mRefreshLayout;
    private MyMessageRes myMessageRes;
    private MyMessageRes.DataBean result;



    @Override
    protected void initView() {

        setColor();
        StatusBarLightMode();
        // Binding has to happen before the title and back button are used below; until then
        // mImageView and mTextView are null.
        ButterKnife.bind(this);

        mTextView.setText("我的消息");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bean = new PageBean();

        list = new ArrayList<>();
        mListView = (ListView)getView(R.id.listview_message);
        // list is handed to the adapter here and later filled in place by getMessage, which then
        // calls notifyDataSetChanged so the new rows appear.
        messageAdapter = new MessageAdapter(this,list,R.layout.item_home_message);
        mListView.setAdapter(messageAdapter);
        mListView.setDivider(null);

        //下拉刷新
        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After 2000 ms the refresh indicator is closed and load-more is re-enabled;
                // nothing is requested, so the rows stay as they were.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();
                        // If the adapter reports more items than list holds, an all-loaded toast
                        // is shown and load-more is switched off until the next refresh; otherwise
                        // the gesture just ends.
                        if (messageAdapter.getCount()>list.size()){
                            Toast.makeText(getApplication(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                            refreshlayout.setLoadmoreFinished(true);
                        }
                    }
                }, 2000);
            }
        });

        getMessage();
    }

    private void getMessage() {

        // POSTs to AppConfig.my_message with the form fields built in getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.my_message, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC",response);
                MsgUtil.showLog("返回的数据是"+response);
                try{
                    Gson gson = new Gson();
                    myMessageRes = new MyMessageRes();
                    myMessageRes = gson.fromJson(response,MyMessageRes.class);
                    // Code "0000" appends the new messages to whatever list already holds; every
                    // other code, 1001 and 1003 included, shows the response's msg as a toast. A
                    // null code, a null parse result or malformed JSON throws here and is caught
                    // below, leaving list unchanged.
                    if (myMessageRes.getCode().equals("0000")){
                        result = myMessageRes.getData();
                        list.addAll(result.getMsglist());
                        messageAdapter.notifyDataSetChanged();
                        mListView.postInvalidate();
                    }else if (myMessageRes.getCode().equals("1001")){
                        MsgUtil.showToast(getContext(),myMessageRes.getMsg());
                    }else if (myMessageRes.getCode().equals("1003")){
                        MsgUtil.showToast(getContext(),myMessageRes.getMsg());
                    }else {
                        MsgUtil.showToast(getContext(),myMessageRes.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // myMessageRes holds the last parsed response, so a failure repeats that earlier
                // msg; if nothing has been parsed yet, the error passes without any message.
                if (myMessageRes != null) {
                    MsgUtil.showToast(getContext(),myMessageRes.getMsg());
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                // The token is read from SPreferenceUtil with "" passed as the default value.
                hashMap.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return hashMap;
            }
        };
        // The shared tag lets these requests be cancelled together through the queue's cancelAll
        // with the same tag.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    /**
     * Layout resource for this screen, requested by the base class through this override.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mymessage;
    }
}
