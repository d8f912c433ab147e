/*
 * Lets the user reset a password with a phone number, an SMS code and a new password. Tapping the
 * code button checks that the phone field is not empty, calls identify(), disables the button and
 * starts a 60-second countdown. identify() can stop the countdown early and re-enable the button
 * on an error. Tapping the confirm button runs the full field checks, then resetPwd() posts the
 * token, phone, code and hashed password through the shared Volley queue. A "0000" reply opens
 * RegisterActivity.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.os.CountDownTimer;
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
import com.dorvevio.android.base.Res;
import com.dorvevio.android.bean.LoginOutRes;
import com.dorvevio.android.bean.MobileRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ResetIPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private String uid;
    private EditText phone;
    private EditText captcha;
    private EditText pwd;
    private boolean isLoading = false;
    private TextView ok;
    private MobileRes mobileRes;
    private MobileRes.DataBean result;

    private TextView getYzm_TV;

    /**
     * Runs for 60000 ms in 1000 ms ticks and shows the remaining whole seconds on the code button.
     * onFinish restores the label and re-enables the button, so a new code can be requested only
     * after the countdown ends or identify() resets it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            // Integer division truncates, so a tick at 59400 ms left shows 59.
            getYzm_TV.setText(l / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            getYzm_TV.setText("获取验证码");
            getYzm_TV.setEnabled(true);
        }
    };

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // The @BindView fields stay null until bind runs, so it must come before mTextView and
        // mImageView are used below.
        ButterKnife.bind(this);
        mTextView.setText("忘记密码");
        mImageView.setOnClickListener(this);
        ok = (TextView) getView(R.id.tv_xiayibu);
        ok.setOnClickListener(this);
        phone = (EditText) getView(R.id.phone_number_et);
        captcha = (EditText) getView(R.id.yzm_ET);
        pwd = (EditText) getView(R.id.phone_pwd_et);
        getYzm_TV = (TextView) getView(R.id.getYzm_TV);
        getYzm_TV.setOnClickListener(this);
        // getStringExtra returns null when the launching intent carries no "uid" extra.
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resetiphone;
    }


    /**
     * Volley calls getParams when it sends the request, so the phone, code and password are read
     * from the fields at that moment, not when this method is called.
     */
    private void resetPwd() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.resetpwd, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC",s);
                MsgUtil.showLog("返回的的参数是：" + s);
                try {
                    Gson gson = new Gson();
                    mobileRes = gson.fromJson(s, MobileRes.class);
                    // A reply without a code makes this throw, and the catch below turns that,
                    // like any Gson parse failure, into the parse-error toast.
                    if (mobileRes.getCode().equals("0000")) {
                        result = mobileRes.getData();
                        MsgUtil.showToast(ResetIPhoneActivity.this, mobileRes.getMsg());
                        Intent intent = new Intent(ResetIPhoneActivity.this, RegisterActivity.class);
                        startActivity(intent);
                    } else {
                        MsgUtil.showToast(ResetIPhoneActivity.this, mobileRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.showToast(ResetIPhoneActivity.this, "解析错误");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("mobile", phone.getText().toString());
                params.put("captcha",captcha.getText().toString());
                // Only the MD5 string from StringUtil is sent, never the plain password.
                params.put("newpassword", StringUtil.getMD5Str(pwd.getText().toString()));
                return params;
            }
        };
        // The "postsr" tag groups this request with others in the queue so they can be cancelled
        // together by tag.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.id_back:
                finish();
                break;

            case R.id.getYzm_TV:
                hideSoftInputFromWindow(getYzm_TV);
                // check3 only requires a non-empty phone number; the format check happens only in
                // check2 before the reset.
                if (!check3() || isLoading) {
                    return;
                }

                identify();
                // The button is disabled here and re-enabled by the timer's onFinish or by a
                // failing identify() callback, which stops repeat taps while a code is pending.
                getYzm_TV.setEnabled(false);
                timer.start();

                break;
            case R.id.tv_xiayibu:
                if (!check2()) {
                    return;
                }
                resetPwd();

                break;
            default:
                break;

        }
    }

    /**
     * Requests a code for the "resetpwd" event. Codes "0000", "1001" and "1003" only show the
     * server message and leave the countdown running. onError and any other code show the message,
     * cancel the timer and restore the button at once.
     */
    private void identify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone.getText().toString());
        params.put("event", "resetpwd");
        NetManager.getInstance().commonPostAPI(params, AppConfig.send, getTag(), new ResultCall<LoginOutRes>() {
            @Override
            public void onError(Res res, Exception e) {
                MsgUtil.showToast(ResetIPhoneActivity.this, res.msg);
                timer.cancel();
                getYzm_TV.setText("获取验证码");
                getYzm_TV.setEnabled(true);
            }

            @Override
            public void onResponse(LoginOutRes res) {
                if (res.code.equals("0000")) {
                    MsgUtil.showToast(ResetIPhoneActivity.this, res.msg);
                } else if (res.code.equals("1001")) {
                    MsgUtil.showToast(ResetIPhoneActivity.this, res.msg);
                } else if (res.code.equals("1003")) {
                    MsgUtil.showToast(ResetIPhoneActivity.this, res.msg);
                } else {
                    MsgUtil.showToast(ResetIPhoneActivity.this, res.msg);
                    timer.cancel();
                    getYzm_TV.setText("获取验证码");
                    getYzm_TV.setEnabled(true);
                }

            }
        });
    }


    private boolean check3() {
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机号不能为空");
            return false;
        }
        return true;
    }


    /**
     * Checks run in order (phone empty, phone format, code empty, password empty), and only the
     * first failure is shown as a toast. For example, an empty phone with an empty code reports
     * only the phone.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机号不能为空");
            return false;
        }
        if (!RegexUtil.isPhone(phone.getText().toString())) {
            showToast("手机号格式不正确");
            return false;
        }

        if (RegexUtil.isEmpty(captcha)) {
            showToast("验证码不能为空");
            return false;
        }
        if (RegexUtil.isEmpty(pwd)) {
            showToast("密码不能为空");
            return false;
        }

        return true;
    }

}
