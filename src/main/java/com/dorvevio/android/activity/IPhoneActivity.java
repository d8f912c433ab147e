/*
 * Lets the user replace the account's phone number in two steps. Tapping the code button checks
 * only that the phone field is not empty, asks the server through NetManager to send a code for
 * the event "changenewmobile", disables the button and starts a 60-second countdown. The
 * countdown's finish, or a failing reply, restores the button. Tapping the next button runs the
 * stricter check2, then posts token, mobile, captcha and the "uid" intent extra, and closes the
 * screen when the reply code is "0000".
 */
package com.dorvevio.android.activity;

import android.os.CountDownTimer;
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
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class IPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_back)
    ImageView mImageView ;
    @BindView(R.id.id_title)
    TextView mTextView ;
    private TextView ok ;
    private boolean isLoading = false;
    private EditText phone ,captcha ;
    private TextView getYzm_TV ;
    /**
     * Hold the last parsed reply of subNewMobile; result is filled only on a "0000" code.
     */
    private MobileRes.DataBean result ;
    private MobileRes mobileRes ;
    /**
     * Read from the "uid" intent extra in initView and sent unchanged as the uid parameter; null
     * when the extra is absent.
     */
    private String uid ;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();

        // Binding must run before the two annotated fields are used, since until then mImageView
        // and mTextView are null.
        ButterKnife.bind(this);
        mTextView.setText("更改手机号");
        mImageView.setOnClickListener(this);

        ok = (TextView) getView(R.id.tv_xiayibu) ;
        ok.setOnClickListener(this);

        getYzm_TV = (TextView) getView(R.id.getYzm_TV);
        getYzm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInputFromWindow(getYzm_TV);
                if (check()) {
                    if (!isLoading) {
                        identify();
                        // The button stays disabled until the timer finishes or a failing reply
                        // arrives, so repeated taps during the countdown send nothing.
                        getYzm_TV.setEnabled(false);
                        timer.start();
                    }
                }

            }
        });

        phone = (EditText) getView(R.id.phone_number_et) ;
        captcha = (EditText) getView(R.id.yzm_ET) ;

        uid = getIntent().getStringExtra("uid") ;
    }

    /**
     * Posts the new number through the application-wide Volley queue; a parse error or a null code
     * in the reply is caught and only printed.
     */
    private void subNewMobile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.subNewMobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MsgUtil.showLog("返回的数据是"+s);
                try {
                    Gson gson = new Gson() ;
                    mobileRes = gson.fromJson(s ,MobileRes.class) ;
                    // Only a "0000" code closes the screen; any other code leaves it open with
                    // nothing shown.
                    if (mobileRes.getCode().equals("0000")){
                        result = mobileRes.getData() ;
                        onBackPressed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so the field texts are read
                // at send time; the token defaults to an empty string when none is stored.
                Map<String ,String > par = new HashMap<>() ;
                par.put("token" , SPreferenceUtil.getInstance().getValue("token", ""));
                par.put("mobile" , phone.getText().toString()) ;
                par.put("captcha" , captcha.getText().toString()) ;
                par.put("uid" , uid) ;
                MsgUtil.showLog("传递的参数是" + par.keySet());
                return par;
            }
        };

        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_iphone ;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_xiayibu:
                if (check2()){
                    subNewMobile() ;
                }
                break ;
            case R.id.id_back:
                finish() ;
                break ;
        }
    }
    /**
     * 验证码倒计时
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42500 ms left shows "42秒"; ticks come about
            // once per second over the 60000 ms span.
            getYzm_TV.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getYzm_TV.setText("获取验证码");
            getYzm_TV.setEnabled(true);
        }

    };
    private boolean check() {
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机不能为空");
            return false;
        }

        return true;
    }

    /**
     * Checks run in order: empty phone, format via RegexUtil.isPhone, then empty captcha; the
     * first failing check shows its toast and returns false.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机不能为空");
            return false;
        }
        if (RegexUtil.isPhone(phone.getText().toString())==false) {
            showToast("手机号格式不正确");
            return false;
        }
        if (RegexUtil.isEmpty(captcha)) {
            showToast("验证码不能为空");
            return false;
        }

        return true;
    }
    /**
     * 获取验证码
     */
    private void identify() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone.getText().toString());
        map.put("event", "changenewmobile");
        NetManager.getInstance().commonPostAPI(map, AppConfig.send,
                getTag(),
                new ResultCall<LoginOutRes>() {
                    @Override
                    public void onError(Res res, Exception e) {
                        // A failed request shows the reply message and stops the countdown at
                        // once, restoring the button for a retry.
                        MsgUtil.showToast(IPhoneActivity.this, res.msg);
                        timer.cancel();
                        getYzm_TV.setText("获取验证码");
                        getYzm_TV.setEnabled(true);
                    }
                    @Override
                    public void onResponse(LoginOutRes res) {
                        // Codes "0000", "1001" and "1003" only show the message and leave the
                        // countdown running; any other code also cancels it and re-enables the
                        // button.
                        if (res.code.equals("0000")) {
                            MsgUtil.showToast(IPhoneActivity.this, res.msg);
                        } else if (res.code.equals("1001")) {
                            MsgUtil.showToast(IPhoneActivity.this, res.msg);
                        } else if (res.code.equals("1003")) {
                            MsgUtil.showToast(IPhoneActivity.this, res.msg);
                        } else {

                            MsgUtil.showToast(IPhoneActivity.this, res.msg);
                            timer.cancel();
                            getYzm_TV.setText("获取验证码");
                            getYzm_TV.setEnabled(true);
                        }

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to the button after the activity is destroyed.
        timer.cancel();
    }
}
