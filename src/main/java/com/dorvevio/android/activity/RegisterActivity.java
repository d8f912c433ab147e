/*
 * Runs one screen that switches between a login form and a registration form held in a single
 * ViewFlipper, plus a button that requests an SMS code and is held back by a countdown. initView
 * binds the views and picks the starting page from the "current" intent extra. onClick routes each
 * handled tap by view id to a page switch, the password-visibility toggle, validation or a network
 * call. login and regist post form maps through NetManager. On code "0000" they store the returned
 * profile values in SPreferenceUtil, call notifyLogined and open MainActivity with type 3. The
 * fields current, isLoading and isOpen carry page, request and visibility state between clicks and
 * callbacks.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.AppConfig;
import com.dorvevio.android.MainActivity;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.base.Res;
import com.dorvevio.android.bean.LoginOutRes;
import com.dorvevio.android.bean.LoginRes;
import com.dorvevio.android.bean.RegisterRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.LoadingWindow;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView getYzm_TV, next_TV, sure_TV;
    private EditText mobile_ET, yzm_ET, yaoqingren_ET, phone_ET, password_ET;
    @BindView(R.id.tv_title)
    TextView mTextView;
    @BindView(R.id.regitst_TV)
    TextView regitst_TV;
    private TextView forget_TV;
    @BindView(R.id.iv_left)
    ImageView mImageView;
    @BindView(R.id.login_TV)
    TextView login_TV;
    /**
     * Shows which flipper page is visible: 1 for the login page (the first child) and 2 for
     * registration. The login_TV and regitst_TV cases only flip when this differs from the target
     * page, which keeps it in step with the flipper.
     */
    private int current = 1;
    @BindView(R.id.login_show_password)
    ImageView loginShowPassword;
    /**
     * Set by login and regist while a request is in flight and cleared in their callbacks. The
     * SMS-code button will not send while it is true.
     */
    private boolean isLoading = false;
    /**
     * True while the password is masked. Each tap on the eye button inverts it.
     */
    private boolean isOpen = true;
    private ViewFlipper loginRegist_VF;
    private TextView regist_tv1, regist_tv2;
    private LoadingWindow loadingWindow;
    /**
     * Channel name read from the app's meta-data in regist and sent as registerType. It keeps its
     * previous value, null at first, if the lookup throws.
     */
    private String frommarket;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until ButterKnife.bind returns, so everything that
        // touches mTextView, mImageView, login_TV or loginShowPassword must run after it.
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        // LoadingWindow receives login_TV, which bind has already filled on the line above.
        loadingWindow = new LoadingWindow(this, login_TV);
        mobile_ET = (EditText) getView(R.id.mobile_ET);
        yaoqingren_ET = (EditText) getView(R.id.yaoqingren_ET);
        yzm_ET = (EditText) getView(R.id.yzm_ET);
        getYzm_TV = (TextView) getView(R.id.getYzm_TV);
        next_TV = (TextView) getView(R.id.next_TV);
        sure_TV = (TextView) getView(R.id.sure_TV);
        sure_TV.setOnClickListener(this);
        getYzm_TV.setOnClickListener(this);
        next_TV.setOnClickListener(this);
        forget_TV = (TextView) getView(R.id.smslogin_TV);
        forget_TV.setOnClickListener(this);

        regist_tv1 = (TextView) getView(R.id.regist_tv1);
        regist_tv1.setOnClickListener(this);
        regist_tv2 = (TextView) getView(R.id.regist_tv2);
        regist_tv2.setOnClickListener(this);


        phone_ET = (EditText) getView(R.id.phone_ET);
        password_ET = (EditText) getView(R.id.password_ET);
        regitst_TV = (TextView) getView(R.id.regitst_TV);
        regitst_TV.setOnClickListener(this);
        login_TV = (TextView) getView(R.id.login_TV);
        login_TV.setOnClickListener(this);
        loginShowPassword.setOnClickListener(this);
        // Any extra other than 1 starts on the registration page and normalizes current to 2, so
        // later clicks only ever see 1 or 2. For example, an extra of 5 calls showNext and sets
        // current to 2. A missing extra defaults to 1, the login page.
        current = getIntent().getIntExtra("current", 1);
        loginRegist_VF = (ViewFlipper) getView(R.id.loginRegist_VF);
        if (current != 1) {
            loginRegist_VF.showNext();
            regitst_TV.setTextColor(Color.parseColor("#FE625D"));
            login_TV.setTextColor(Color.parseColor("#3f434f"));
            current = 2;
        }
        mTextView.setText("注册/登录");

        // The back arrow opens MainActivity with type 3, the same extra used after a successful
        // login or registration, and does not finish this activity.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getYzm_TV:
                hideSoftInputFromWindow(getYzm_TV);
                if (check1() && !isLoading) {
                    // identify only queues the request. Its failure paths cancel this timer and
                    // re-enable the button, undoing the two steps that follow.
                    identify();
                    getYzm_TV.setEnabled(false);
                    timer.start();
                }
                break;

            case R.id.login_TV:
                // The page flips back only from the registration page, so repeated taps cannot
                // step the flipper past the login page.
                if (current == 2) {
                    loginRegist_VF.showPrevious();
                    login_TV.setTextColor(Color.parseColor("#FE625D"));
                    regitst_TV.setTextColor(Color.parseColor("#3f434f"));
                    current = 1;
                }
                break;
            case R.id.login_show_password:
                if (isOpen) {
                    // HideReturnsTransformationMethod shows the password as plain text and
                    // PasswordTransformationMethod masks it again. The eye icon is swapped to
                    // match.
                    password_ET.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    loginShowPassword.setImageResource(R.drawable.eyes_1);
                    isOpen = false;
                } else {
                    password_ET.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    loginShowPassword.setImageResource(R.drawable.eye_2);
                    isOpen = true;
                }
                break;
            case R.id.next_TV:
                if (check2()) {

                    regist();
                }
                break;
            case R.id.regist_tv1:
                // Both agreement entries open MoneyActivity with identical chargeproblem and title
                // extras.
                Intent intent = new Intent(this, MoneyActivity.class);
                intent.putExtra("chargeproblem", "http://m.lending-app.example/protocol.html");
                intent.putExtra("title", "合作协议");
                startActivity(intent);
                break;
            case R.id.regist_tv2:
                Intent intent1 = new Intent(this, MoneyActivity.class);
                intent1.putExtra("chargeproblem", "http://m.lending-app.example/protocol.html");
                intent1.putExtra("title", "合作协议");
                startActivity(intent1);
                break;
            case R.id.regitst_TV:
                if (current == 1) {
                    loginRegist_VF.showNext();
                    regitst_TV.setTextColor(Color.parseColor("#FE625D"));
                    login_TV.setTextColor(Color.parseColor("#3f434f"));
                    current = 2;
                }
                break;
            case R.id.smslogin_TV:
                startActivity(new Intent(this, ResetIPhoneActivity.class));
                break;
            case R.id.sure_TV:
                hideSoftInputFromWindow(login_TV);
                // The loading window is shown before validation. check dismisses it on each
                // failing branch, and login shows it again before posting.
                loadingWindow.show();
                if (check()) {

                    login();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Validates the registration page and stops at the first failure, toasting its message. The
     * order is: phone empty, phone format, code empty, then yaoqingren_ET empty, which regist
     * sends hashed as the password.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(mobile_ET)) {
            showToast("手机不能为空");
            return false;
        }
        if (!RegexUtil.isPhone(mobile_ET.getText().toString())) {
            showToast("手机号格式不正确");
            return false;
        }
        if (RegexUtil.isEmpty(yzm_ET)) {
            showToast("验证码不能为空");
            return false;
        }

        if (RegexUtil.isEmpty(yaoqingren_ET)) {
            showToast("密码不能为空");
            loadingWindow.dismiss();
            return false;
        }

        return true;
    }

    /**
     * Validates the SMS-code request. Only the phone field is checked: first that it is not empty,
     * then its format through RegexUtil.isPhone.
     */
    private boolean check1() {
        if (RegexUtil.isEmpty(mobile_ET)) {
            showToast("手机不能为空");
            return false;
        }
        if (!RegexUtil.isPhone(mobile_ET.getText().toString())) {
            showToast("手机号格式不正确");
            return false;
        }

        if (!RegexUtil.isPhone(mobile_ET.getText().toString())) {
            showToast("手机号格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Login validation. It dismisses the loading window on each failure because the sure_TV case
     * showed it before calling.
     */
    private boolean check() {
        if (RegexUtil.isEmpty(phone_ET)) {
            showToast("账号或手机号不能为空");
            loadingWindow.dismiss();
            return false;
        }

        if (RegexUtil.isEmpty(password_ET)) {
            showToast("密码不能为空");
            loadingWindow.dismiss();
            return false;
        }

        return true;
    }

    /**
     * Posts the account and an MD5 of the password, computed by StringUtil.getMD5Str, to
     * AppConfig.login under this activity's tag. Both callbacks first clear isLoading and dismiss
     * the loading window, so either outcome unblocks the screen.
     */
    private void login() {
        isLoading = true;
        loadingWindow.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone_ET.getText().toString());
        map.put("password", StringUtil.getMD5Str(password_ET.getText().toString()));
        NetManager.getInstance().commonPostAPI(map, AppConfig.login, getTag(), new ResultCall<LoginRes>() {
            @Override
            public void onError(Res res, Exception e) {
                isLoading = false;
                loadingWindow.dismiss();
                showToast(res.msg);
            }

            @Override
            public void onResponse(LoginRes res) {
                isLoading = false;
                loadingWindow.dismiss();
                // Code "0000" means success. Eleven values from res.data are written to
                // SPreferenceUtil, then notifyLogined runs, then MainActivity opens with type 3.
                // Every other code only toasts res.msg.
                if (res.code.equals("0000")) {
                    SPreferenceUtil.getInstance().setValue("username", res.data.username);
                    SPreferenceUtil.getInstance().setValue("token", res.data.token);
                    SPreferenceUtil.getInstance().setValue("nickname", res.data.nickname);
                    SPreferenceUtil.getInstance().setValue("mobile", res.data.mobile);
                    SPreferenceUtil.getInstance().setValue("avatar", res.data.avatar);
                    SPreferenceUtil.getInstance().setValue("score", res.data.score);
                    SPreferenceUtil.getInstance().setValue("balance", res.data.balance);
                    SPreferenceUtil.getInstance().setValue("totalmoney", res.data.totalmoney);
                    SPreferenceUtil.getInstance().setValue("strategicsum", res.data.strategicsum);
                    SPreferenceUtil.getInstance().setValue("couponnum", res.data.couponnum);
                    SPreferenceUtil.getInstance().setValue("freezingamount", res.data.freezingamount);
                    NetManager.getInstance().notifyLogined();
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                } else if (res.code.equals("1001")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else if (res.code.equals("1003")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                }
            }
        });
    }

    /**
     * Posts the phone as username, the SMS code as captcha, the MD5 of yaoqingren_ET as password,
     * and the channel name as registerType to AppConfig.regist. The loading window is not shown
     * here, but both callbacks dismiss it.
     */
    private void regist() {
        isLoading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("username", mobile_ET.getText().toString());
        map.put("captcha", yzm_ET.getText().toString());
        map.put("password", StringUtil.getMD5Str(yaoqingren_ET.getText().toString()));
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in. Without the flag,
            // metaData is null.
            appInfo = this.getContext().getPackageManager()
                    .getApplicationInfo(this.getContext().getPackageName(), PackageManager.GET_META_DATA);
            frommarket = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // If the lookup failed, frommarket keeps its earlier value, and that value is what gets
        // sent.
        map.put("registerType", frommarket);


        NetManager.getInstance().commonPostAPI(map, AppConfig.regist, getTag(), new ResultCall<RegisterRes>() {
            @Override
            public void onError(Res res, Exception e) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showToast(RegisterActivity.this, res.msg);
            }

            @Override
            public void onResponse(RegisterRes res) {
                isLoading = false;
                loadingWindow.dismiss();
                // Success is handled as in login, but ten values are stored (freezingamount is not
                // among them), and the server message is toasted after MainActivity is started.
                if (res.code.equals("0000")) {
                    SPreferenceUtil.getInstance().setValue("username", res.data.username);
                    SPreferenceUtil.getInstance().setValue("token", res.data.token);
                    SPreferenceUtil.getInstance().setValue("nickname", res.data.nickname);
                    SPreferenceUtil.getInstance().setValue("mobile", res.data.mobile);
                    SPreferenceUtil.getInstance().setValue("avatar", res.data.avatar);
                    SPreferenceUtil.getInstance().setValue("score", res.data.score);
                    SPreferenceUtil.getInstance().setValue("balance", res.data.balance);
                    SPreferenceUtil.getInstance().setValue("totalmoney", res.data.totalmoney);
                    SPreferenceUtil.getInstance().setValue("strategicsum", res.data.strategicsum);
                    SPreferenceUtil.getInstance().setValue("couponnum", res.data.couponnum);
                    NetManager.getInstance().notifyLogined();
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else if (res.code.equals("1001")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else if (res.code.equals("1003")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                }
            }
        });
    }

    /**
     * Counts down 60 seconds in one-second ticks and writes the remaining whole seconds on the
     * code button. Integer division truncates, so 59,400 ms left shows "59秒". onFinish restores
     * the label and re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getYzm_TV.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getYzm_TV.setText("获取验证码");
            getYzm_TV.setEnabled(true);
        }
    };


    /**
     * Requests an SMS code for the entered phone with event "register". The countdown started in
     * onClick keeps running on "0000", "1001" and "1003". Only onError and unrecognized codes
     * cancel it and reset the button, so the user can retry at once.
     */
    private void identify() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile_ET.getText().toString());
        map.put("event", "register");
        NetManager.getInstance().commonPostAPI(map, AppConfig.send, getTag(), new ResultCall<LoginOutRes>() {
            @Override
            public void onError(Res res, Exception e) {
                MsgUtil.showToast(RegisterActivity.this, res.msg);
                timer.cancel();
                getYzm_TV.setText("获取验证码");
                getYzm_TV.setEnabled(true);
            }

            @Override
            public void onResponse(LoginOutRes res) {
                if (res.code.equals("0000")) {
                    // code sent; the countdown keeps running
                } else if (res.code.equals("1001")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else if (res.code.equals("1003")) {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
                } else {
                    MsgUtil.showToast(RegisterActivity.this, res.msg);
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
        // Cancelling here stops pending ticks from writing to getYzm_TV after the activity is
        // destroyed.
        timer.cancel();
    }
}
