/*
 * Lets the user put a question to one person. initView titles the screen, reads the "id" extra,
 * loads that person's avatar and name through getAsk, and wires the tj_TV text to subMyCaseCom.
 * Both requests POST the stored "token" preference with that id, sent as uid and then as tg_id, on
 * the shared Volley queue. A "0000" reply to the submit toasts the server's msg and closes the
 * screen. "1001" and "1003" only toast.
 */
package com.dorvevio.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvevio.android.bean.AskRes;
import com.dorvevio.android.bean.CaseShowRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 案例提问
 */

public class AskActivity extends BaseActivity {
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;
    private TextView  username;
    private LoadingWindow loadingWindow;
    private boolean isLoading=false;
    private TextView textView;
    private ImageView round;
    private EditText editText;
    /**
     * Target person's id from the "id" extra. The screen that opens this one passes a tg_id in it.
     */
    private String id;
    private AskRes askRes;
    /**
     * Holds the submit reply. Only its code and msg are read.
     */
    private CaseShowRes caseShowRes;
    private LinearLayout tuijian;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        // Fixed title, unlike the detail screens, which take theirs from an extra.
        mTextView.setText("我的提问");
        mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id=getIntent().getStringExtra("id");
        loadingWindow=new LoadingWindow(this,username);
        textView=(TextView)getView(R.id.tj_TV);
        editText=(EditText)getView(R.id.centent_ET);
        username=(TextView)getView(R.id.username);
        round=(ImageView)getView(R.id.nickname);
        // Called after the view lookups, because its reply writes into round and username.
        getAsk();
        // Each tap sends one new submit request built from the current contents of centent_ET.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMyCaseCom();
            }
        });

    }

    //    获取提问对象的信息
    private void getAsk() {
        // The window is dismissed in both getAsk callbacks, so it closes on success or failure.
        isLoading=true;
        loadingWindow.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.ask,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading=false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + response);
                        try {
                            Gson gson = new Gson();
                            // A parse failure or a reply without code or data ends in the catch
                            // block, and the avatar and name then stay unset.
                            askRes=gson.fromJson(response,AskRes.class);
                            // On "0000" Picasso loads the avatar URL into round and care_real_name
                            // fills username. Other codes touch no view.
                            if (askRes.getCode().equals("0000")){
                                Picasso.with(getContext()).load(askRes.getData().getAvatar()).into(round);
                                username.setText(askRes.getData().getCare_real_name());
                            }else if (askRes.getCode().equals("1001")){
                                MsgUtil.showToast(getContext(),askRes.getMsg());
                            }
                            else if (askRes.getCode().equals("1003")){
                                MsgUtil.showToast(getContext(),askRes.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only closes the loading window.
                isLoading=false;
                loadingWindow.dismiss();
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String,String> params=new HashMap<String , String>();
                // The token saved under the "token" key, with "" as the fallback argument when
                // none is stored.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // The target id goes under uid here, but under tg_id in subMyCaseCom.
                params.put("uid",id);
                // 只记录参数名,不记录token
                MsgUtil.showLog("传递的参数是"+params.keySet());
                return  params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }


    /**
     * 提交案例问题
     */
    private void subMyCaseCom() {
        // POSTs the question to AppConfig.putQuestions. The reply is parsed into the same
        // CaseShowRes type, of which only code and msg are used.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.putQuestions,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading=false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + response);
                        try {
                            Gson gson = new Gson();
                            caseShowRes=gson.fromJson(response,CaseShowRes.class);
                            // On success the server's msg is toasted before finish closes this
                            // screen.
                            if (caseShowRes.getCode().equals("0000")){
                                MsgUtil.showToast(getContext(),caseShowRes.getMsg());
                                finish();
                            }else if (caseShowRes.getCode().equals("1001")){
                                MsgUtil.showToast(getContext(),caseShowRes.getMsg());
                            }
                            else if (caseShowRes.getCode().equals("1003")){
                                MsgUtil.showToast(getContext(),caseShowRes.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors only print the trace. The screen stays open with the
                            // text still in place.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading=false;
                loadingWindow.dismiss();
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String,String> params=new HashMap<String , String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // Read when Volley builds the body, so it is the text at send time with leading
                // and trailing spaces trimmed.
                params.put("case_content",editText.getText().toString().trim());
                params.put("tg_id",id);
                // 只记录参数名,不记录token
                MsgUtil.showLog("传递的参数是"+params.keySet());
                return  params;
            }
        };
        // Uses the same "postsr" tag as getAsk and the other screens.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ask;
    }
}
