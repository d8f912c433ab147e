/*
 * Shows a real-name verification form with a name field and an ID number field, and lets the user
 * submit them. initView wires the views and at once posts the stored token to the status endpoint.
 * That reply fills both fields and sets the action button's label, or hides the button, according
 * to the returned status. Tapping the button runs check2, and only when both fields are non-empty
 * does it post name, ID number and token to the submission endpoint. Both requests go on the
 * shared application queue under the tag "postsr", and both callbacks overwrite centerRes with the
 * parsed reply.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.dorvevio.android.bean.RealNameStatusRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class RealNameInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the phone_ET view and sent as the realname parameter on submission.
     */
    private EditText username;
    /**
     * Bound to the password_ET view, but holds the ID number that is sent as idcard.
     */
    private EditText idCard;
    private TextView tvnext;

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    /**
     * Last parsed reply from either request; each response replaces it.
     */
    private RealNameStatusRes centerRes;
    /**
     * Data part of the status reply, set only when the status call returns code "0000".
     */
    RealNameStatusRes.DataBean result;

    private static final String TAG = "RealNameInputActivity";


    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // ButterKnife.bind assigns mTextView and mImageView, so it must run before the two lines
        // below that use them, or they would still be null.
        ButterKnife.bind(this);
        mTextView.setText("实名认证");
        username = (EditText) getView(R.id.phone_ET);
        tvnext = (TextView) getView(R.id.textview_next);
        // The button's listener is this activity's onClick, which routes by view id.
        tvnext.setOnClickListener(this);
        idCard = (EditText) getView(R.id.password_ET);
        //点击返回按钮
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取实名认证的状态

        getrealNameStatus();

    }


    /**
     * 获取实名认证状态
     */
    private void getrealNameStatus() {

        // Volley POST whose form body comes from getParams below; Volley delivers the listeners on
        // the main thread, so they can update views directly.
        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.realNameStatus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的的参数是：" + response);
                //获取成功，处理结果
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, RealNameStatusRes.class);
                // Only code "0000" touches the form; "1001", "1003" and every other code all just
                // show the server's msg as a toast.
                if (centerRes.getCode().equals("0000")) {
                    result = centerRes.getData();
                    // Status picks the button state: "0" shows 提交 (submit), "1" shows 审核中 (under
                    // review), "2" hides it, and any other value shows 不通过 (not passed). For
                    // example, status "1" leaves the button visible with the review label, and
                    // tapping it still submits, because onClick never reads the label.
                    if (result.getStatus().equals("0")) {
                        tvnext.setText("提交");
                    } else if (result.getStatus().equals("1")) {
                        tvnext.setText("审核中");
                    } else if (result.getStatus().equals("2")) {
                        tvnext.setVisibility(View.GONE);
                    } else {
                        tvnext.setText("不通过");
                    }
                    // The server's stored name and ID number overwrite whatever the user typed,
                    // for every status including the hidden-button case.
                    username.setText(result.getUsername());
                    idCard.setText(result.getId_number());

                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged, so the fields keep their layout
                // defaults and the button keeps its initial text.
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is read from preferences when the body is built; an absent token is
                // sent as an empty string.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }
        };

        //设置Tag标签
        sr.setTag("postsr");
        //将请求添加到队列中
        MyApplication.getHttpQueues().add(sr);
    }

    /**
     * 提交实名认证
     */
    private void getrealNameAuthentication() {

        // Submission request; its reply is parsed with the same RealNameStatusRes type as the
        // status call.
        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.realNameAuthentication, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                //获取成功，处理结果
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, RealNameStatusRes.class);
                // Every code only shows the server's msg; neither the fields nor the button label
                // are refreshed after submitting, so the label stays as the status call left it.
                if (centerRes.getCode().equals("0000")) {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(RealNameInputActivity.this, centerRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                // Unlike the status call, a failure here also shows a fixed 提交失败 (submission
                // failed) toast.
                MsgUtil.showToast(RealNameInputActivity.this, "提交失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // Field text is sent exactly as it reads when the body is built; check2 has only
                // ensured that RegexUtil.isEmpty did not reject it.
                params.put("realname", username.getText().toString());
                params.put("idcard", idCard.getText().toString());
                return params;
            }
        };
        //设置Tag标签
        sr.setTag("postsr");
        //将请求添加到队列中
        MyApplication.getHttpQueues().add(sr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_realnameinput;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.textview_next:
                // The submission is sent only when check2 passes; a failing check shows its toast
                // and sends nothing.
                if (check2()) {
                    getrealNameAuthentication();
                }
                break;

        }
    }

    /**
     * Checks the name first, then the ID number, and stops at the first empty field, so at most
     * one toast appears per tap.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(username)) {
            showToast("请输入您的真实姓名");
            return false;
        }
        if (RegexUtil.isEmpty(idCard)) {
            showToast("请输入您的身份证号码");
            return false;
        }
        return true;
    }
}
