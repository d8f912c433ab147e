/*
 * Shows one case question and its answer. initView reads the "title" and "id" extras, binds the
 * header, finds the detail views, and calls getInfo. getInfo POSTs the id to AppConfig.caseShow on
 * the shared Volley queue. On a "0000" code it copies the parsed info entry's fields into the text
 * views, and on "1001" or "1003" it toasts the server's msg. The loading window stays visible from
 * the call until either callback dismisses it.
 */
package com.dorvevio.android.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.CaseShowRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MultiImageView;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 案例问答详情
 */

public class AnswerDetailActivity extends BaseActivity {


    private MultiImageView multiImageView;

    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;
    private LoadingWindow loadingWindow;
    private CaseShowRes caseShowRes;
    private boolean isLoading=false;
    private TextView intro_TV,da_tv;
    private ImageView iv_round;
    private CaseShowRes.DataBean.InfoBean result;
    /**
     * Case id from the "id" extra. getParams reads it when Volley builds the body.
     */
    private String id;
    private TextView wen_tv,tiwenzhe,tiwen_time;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        String title= getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
        mTextView.setText(title);
        // Created after ButterKnife.bind, so the back-button view it receives is already set.
        loadingWindow=new LoadingWindow(this,mImageView);
        mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        multiImageView=(MultiImageView) getView(R.id.multiImagView);
        wen_tv=(TextView) getView(R.id.wen_tv);
        tiwenzhe=(TextView)getView(R.id.tiwenzhe);
        tiwen_time=(TextView)getView(R.id.tiwenzhe_time);
        intro_TV=(TextView)getView(R.id.intro_TV);
        da_tv=(TextView)getView(R.id.da_tv);
        iv_round=(ImageView)getView(R.id.iv_round);

        // Runs after every getView lookup, because the reply handler writes into those views.
        getInfo();
    }

    private void getInfo() {
        // Cleared again in both callbacks, whichever one Volley delivers.
        isLoading=true;
        loadingWindow.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.caseShow,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading=false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + response);
                        try {
                            Gson gson = new Gson();
                            // A parse failure, or a reply missing code or data, lands in the catch
                            // block and leaves the views unchanged.
                            caseShowRes=gson.fromJson(response,CaseShowRes.class);
                            if (caseShowRes.getCode().equals("0000")){
                                result=caseShowRes.getData().getInfo();
                                // Maps the fields to views: to_content goes to the question,
                                // username to the asker, create_time to its time, content to the
                                // answer and from to intro_TV.
                                wen_tv.setText(result.getTo_content());
                                tiwenzhe.setText(result.getUsername());
                                tiwen_time.setText(result.getCreate_time());
                                da_tv.setText(result.getContent());
                                intro_TV.setText(result.getFrom());
                            }else if (caseShowRes.getCode().equals("1001")){
                                MsgUtil.showToast(getContext(),caseShowRes.getMsg());
                            }
                            else if (caseShowRes.getCode().equals("1003")){
                                MsgUtil.showToast(getContext(),caseShowRes.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only closes the loading window, with no message to the user.
                isLoading=false;
                loadingWindow.dismiss();
            }
        }){
            // Sends the single form field id as read at send time.
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String,String> params=new HashMap<String , String>();
                params.put("id",id);
                MsgUtil.showLog("传递的参数是"+params);
                return  params;
            }
        };
        // Shares the "postsr" tag with the other screens' requests.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer_detail;
    }
}
