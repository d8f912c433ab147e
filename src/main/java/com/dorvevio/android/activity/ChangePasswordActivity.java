/*
 * Form for changing the account password. Validation in isExist() requires each of the three
 * fields to hold at least 4 characters after trimming, and only then does change() post them. Each
 * password is passed through StringUtil.getMD5Str and sent with the stored token to
 * AppConfig.changePassword. On code "0000" it clears all stored preferences, opens
 * RegisterActivity, notifies NetManager of the logout and finishes. Any other code only shows the
 * server's message.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.MobileRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText editText, editText1, editText2;

    private TextView textView;
    private MobileRes centerRes;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;
    private static final String TAG = "ChangePasswordActivity";

    /**
     * 初始化控件
     */
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        editText = (EditText) getView(R.id.newpwd);//原密码
        editText1 = (EditText) getView(R.id.ackpassword);//新密码
        editText2 = (EditText) getView(R.id.loginPwd);//确认新密码
        textView = (TextView) getView(R.id.tv_xiayibu);//确定修改按钮
        textView.setOnClickListener(this);
        mTextView.setText("修改密码");
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the confirm button and the back arrow, dispatching on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.tv_xiayibu:
                // Returns before any request when a field is too short. isExist() has already
                // shown the toast.
                if (!isExist()) {
                    return;
                }
                change();
                break;
            case R.id.id_back:
                finish();
                break;
        }

    }

    /**
     * 修改密码的网络请求
     */
    private void change() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.changePassword, new Response.Listener<String>() {

            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的参数是" + response);
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, MobileRes.class);
                if (centerRes.getCode().equals("0000")) {
                    MsgUtil.showToast(ChangePasswordActivity.this, centerRes.getMsg());
                    // Clearing the preferences also removes the token that getParams() reads, so
                    // later requests carry an empty token until the user signs in again.
                    SPreferenceUtil.getInstance().clear();
                    startActivity(new Intent(ChangePasswordActivity.this, RegisterActivity.class));
                    // NetManager is told of the logout. ConnectionActivity registers with
                    // NetManager as an AccountStatusListener.
                    NetManager.getInstance().notifyLogout();
                    finish();

                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(ChangePasswordActivity.this, centerRes.getMsg());

                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(ChangePasswordActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(ChangePasswordActivity.this, centerRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            // A failed request is only logged, and the user sees no message.
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // editText holds the old password, editText1 the new one and editText2 its
                // confirmation. Each is sent untrimmed through StringUtil.getMD5Str.
                map.put("oldpassword", StringUtil.getMD5Str(editText.getText().toString()));
                map.put("newpassword", StringUtil.getMD5Str(editText1.getText().toString()));
                map.put("ackpassword", StringUtil.getMD5Str(editText2.getText().toString()));
                // Only the key names are logged, not the values.
                MsgUtil.showLog("传递的参数是" + map.keySet());
                return map;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    /**
     * @des 输入框是否满足条件
     */
    private boolean isExist() {
        // The length check uses the trimmed text while the untrimmed text is what gets hashed. "
        // abc " trims to "abc", length 3, and is rejected; "ab c " trims to "ab c", length 4, and
        // passes.
        if (editText.getText().toString().trim().length() < 4) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editText1.getText().toString().trim().length() < 4) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editText2.getText().toString().trim().length() < 4) {
            Toast.makeText(this, "请输确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }


}
