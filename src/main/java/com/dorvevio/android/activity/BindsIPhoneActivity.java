/*
 * Screen for changing the bound phone number. The user types a number and taps the code button,
 * which calls identify() to ask the server for a verification code (event "changemobile") and
 * starts a 60-second countdown that keeps the button disabled. Tapping the next-step button
 * validates the number and code with check2() and then NewMobile() posts the stored token, number
 * and code to AppConfig.changemobile. On code "0000" it opens IPhoneActivity with the uid from the
 * reply. Both requests share isLoading and loadingWindow, and onDestroy cancels the timer.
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
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class BindsIPhoneActivity extends BaseActivity {
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;
    private TextView getYzm_TV;
    /**
     * Set true when either identify() or NewMobile() starts and false on every response or error
     * path. Only the code button's click checks it, so a second code request cannot start while
     * one is pending.
     */
    private boolean isLoading = false;
    private TextView xiayibu;
    private EditText phone, captcha;
    private MobileRes mobileRes;
    private MobileRes.DataBean result;
    private LoadingWindow loadingWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindsiphone;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("更改手机号");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingWindow = new LoadingWindow(this, getYzm_TV);
        xiayibu = (TextView) getView(R.id.tv_xiayibu);
        xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check2() checks that the number is present and well formed and that the code is
                // present, so nothing is sent with an incomplete form.
                if (check2()) {
                    NewMobile();
                }

            }
        });
        phone = (EditText) getView(R.id.phone_number_et);
        captcha = (EditText) getView(R.id.yzm_ET);
        getYzm_TV = (TextView) getView(R.id.getYzm_TV);
        getYzm_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before validation so an error toast is not hidden behind
                // it.
                hideSoftInputFromWindow(getYzm_TV);
                // The button is disabled and the countdown started at once, before the server
                // replies. identify()'s error path and any unrecognised reply code undo both so
                // the user can try again.
                if (check() && !isLoading) {
                    identify();
                    getYzm_TV.setEnabled(false);
                    timer.start();
                }

            }
        });
    }

    /**
     * 检查参数
     */
    private boolean check() {
        // Only emptiness is checked before requesting a code. The number's format is checked only
        // in check2() when submitting.
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机不能为空");
            return false;
        }
        return true;
    }

    /**
     * 确定更换手机号
     */
    private void NewMobile() {
        isLoading = true;
        loadingWindow.show();
        // A form POST whose fields come from getParams(), which Volley calls when it builds the
        // request body. The phone and code are therefore read from the fields at that moment.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.changemobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                isLoading = false;
                loadingWindow.dismiss();
                Log.d("ABC", string);
                MsgUtil.showLog("返回的参数是" + string);
                try {
                    Gson gson = new Gson();
                    mobileRes = gson.fromJson(string, MobileRes.class);
                    // A reply that fails to parse, or one without a code, throws inside this try.
                    // The catch below then only prints the stack trace, so loading is dismissed
                    // but no toast appears.
                    if (mobileRes.getCode().equals("0000")) {
                        result = mobileRes.getData();
                        String uid = result.getUid();
                        Intent intent = new Intent(BindsIPhoneActivity.this, IPhoneActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else if (mobileRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), mobileRes.getMsg());
                    } else if (mobileRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), mobileRes.getMsg());
                    } else {
                        MsgUtil.showToast(getContext(), mobileRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP error only clears the loading state and shows the user
                // nothing.
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The token comes from shared preferences and defaults to an empty string when
                // none is stored.
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("mobile", phone.getText().toString());
                map.put("captcha", captcha.getText().toString());
                MsgUtil.showLog("传递的参数是" + map.keySet());
                return map;
            }
        };
        // The tag groups this request in the Volley queue so requests with the same tag can be
        // cancelled together.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    /**
     * 检查参数
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(phone)) {
            showToast("手机不能为空");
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
        return true;
    }

    /**
     * 获取验证码
     */
    private void identify() {
        isLoading = true;
        loadingWindow.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone.getText().toString());
        // The event value tells the send endpoint which purpose the code is for.
        map.put("event", "changemobile");
        NetManager.getInstance().commonPostAPI(map, AppConfig.send,
                getTag(), new ResultCall<LoginOutRes>() {


                    @Override
                    public void onError(Res requestErr, Exception e) {
                        isLoading = false;
                        loadingWindow.dismiss();
                        // On failure the countdown is stopped and the button reset to its idle
                        // text and re-enabled.
                        timer.cancel();
                        getYzm_TV.setText("获取验证码");
                        getYzm_TV.setEnabled(true);

                    }

                    @Override
                    public void onResponse(LoginOutRes response) {
                        isLoading = false;
                        loadingWindow.dismiss();
                        // For "0000", "1001" and "1003" the message is shown and the countdown
                        // keeps running. Any other code also stops the timer and re-enables the
                        // button.
                        if (response.code.equals("0000")) {
                            MsgUtil.showToast(BindsIPhoneActivity.this, response.msg);
                        } else if (response.code.equals("1001")) {
                            MsgUtil.showToast(BindsIPhoneActivity.this, response.msg);
                        } else if (response.code.equals("1003")) {
                            MsgUtil.showToast(BindsIPhoneActivity.this, response.msg);
                        } else {
                            MsgUtil.showToast(BindsIPhoneActivity.this, response.msg);
                            timer.cancel();
                            getYzm_TV.setText("获取验证码");
                            getYzm_TV.setEnabled(true);
                        }
                    }

                });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left by integer
     * division, so 45300 ms left displays "45秒".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getYzm_TV.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the minute ends the button gets back its idle text and becomes clickable again.
            getYzm_TV.setText("获取验证码");
            getYzm_TV.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no further ticks write to the button after the activity is gone.
        timer.cancel();
    }
}
