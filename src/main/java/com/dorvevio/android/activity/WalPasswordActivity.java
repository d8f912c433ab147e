/*
 * Form for setting or changing the transaction password: the user enters an ID number, the login
 * password and the new password twice. A submit tap POSTs these to AppConfig.changeTransactionPass
 * through the app-wide Volley queue. The activity is its own click listener, so onClick sends the
 * submit button through check2 before getChangeTransactionPass, and the back button to finish.
 * Gson parses the reply into MobileRes and its msg is shown as a toast; success does not close the
 * form, and no loading window is shown.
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
import com.dorvevio.android.bean.MobileRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class WalPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WalPasswordActivity";
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private EditText idNo, loginPwd, newpwd, ackpassword;
    private TextView commit;
    private MobileRes centerRes;
    /**
     * Data of the last reply with code "0000", set in the success listener.
     */
    MobileRes.DataBean result;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);//需要在 setContentView 之后执行
        idNo = (EditText) getView(R.id.idNo);
        newpwd = (EditText) getView(R.id.newpwd);
        ackpassword = (EditText) getView(R.id.ackpassword);
        loginPwd = (EditText) getView(R.id.loginPwd);

        // Both commit and the back button use this activity as their listener; onClick tells them
        // apart by view id.
        commit = (TextView) getView(R.id.tv_xiayibu);
        commit.setOnClickListener(this);

        mTextView.setText("设置/修改交易密码");
        mImageView.setOnClickListener(this);
    }

    private void getChangeTransactionPass() {
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, AppConfig.changeTransactionPass, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的的参数是：" + response);
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, MobileRes.class);
                // Every code shows the server's msg; "0000" also keeps the data, and the screen
                // stays open in all cases.
                if (centerRes.getCode().equals("0000")) {
                    result = centerRes.getData();
                    MsgUtil.showToast(WalPasswordActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(WalPasswordActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(WalPasswordActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(WalPasswordActivity.this, centerRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read when Volley builds the body. The token (empty string if none is stored) and
                // idNo are sent as typed, while each of the three password fields goes through
                // StringUtil.getMD5Str first, so the body carries only their hashed forms.
                final Map<String, String> headers = new HashMap<>();
                headers.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                headers.put("idNo", idNo.getText().toString());
                // the newpwd field holds the login password, the loginPwd field the new one
                headers.put("newpwd", StringUtil.getMD5Str(loginPwd.getText().toString()));
                headers.put("ackpassword", StringUtil.getMD5Str(ackpassword.getText().toString()));
                headers.put("loginPwd", StringUtil.getMD5Str(newpwd.getText().toString()));
                // Only the parameter names are logged, not the values.
                MsgUtil.showLog("传递的参数是：" + headers.keySet());
                return headers;

            }
        };
        stringRequest2.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest2);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_walpassword;
    }

    @Override
    public void onClick(View view) {
        // tv_xiayibu validates the form and then sends it; id_back closes the activity directly
        // with finish.
        switch (view.getId()) {
            case R.id.tv_xiayibu:
                if (check2()) {
                    getChangeTransactionPass();
                }
                break;
            case R.id.id_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks idNo, newpwd, ackpassword and loginPwd in that order and stops with a toast at the
     * first empty one. ackpassword and loginPwd share one message, so the toast does not say which
     * of the two is empty.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(idNo)) {
            showToast("身份证号码不能为空");
            return false;
        }
        if (RegexUtil.isEmpty(newpwd)) {
            showToast("登录密码不能为空");
            return false;
        }
        if (RegexUtil.isEmpty(ackpassword)) {
            showToast("提现密码不能为空");
            return false;
        }
        if (RegexUtil.isEmpty(loginPwd)) {
            showToast("提现密码不能为空");
            return false;
        }
        return true;
    }
}
