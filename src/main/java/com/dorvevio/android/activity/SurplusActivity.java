/*
 * Screen for withdrawing profit: the user picks an account, types an amount and submits a POST to
 * AppConfig.liftingSurplus. initView wires the views and registers the activity as the
 * ChooseAddressUtils listener, so the chosen account comes back through accountList into the stock
 * field and the zhanghu label. onClick routes taps: back closes the screen, the account row opens
 * the picker once its data is loaded, and submit runs check before getSurplus. The request goes
 * onto the shared Volley queue from MyApplication, and only a success code closes the screen.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 提取盈利页面
 */
public class SurplusActivity extends BaseActivity implements View.OnClickListener,ChooseAddressUtils.onAccountList {

    private static final String TAG = "MarginActivity";
    private EditText mEditText;
    private RelativeLayout mRelativeLayout;
    private TextView commint, zhanghu;
    /**
     * Holds the most recently parsed server reply, replaced on each response.
     */
    private MobileRes centerRes;
    private MobileRes.DataBean result;
    private ChooseAddressUtils chooseAddressUtils;
    /**
     * Starts empty, so check rejects submission until accountList has stored a chosen account.
     */
    private String stock = "";

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_surplus;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Binding must come before the next lines, because mTextView and mImageView stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        mTextView.setText("提取盈利");
        mImageView.setOnClickListener(this);
        mEditText = (EditText) getView(R.id.baozhengjin);
        mRelativeLayout = (RelativeLayout) getView(R.id.tiying);
        mRelativeLayout.setOnClickListener(this);
        zhanghu = (TextView) getView(R.id.zhanghu);
        commint = (TextView) getView(R.id.commint_tv);
        commint.setOnClickListener(this);
        // The listener registration makes the picker report a chosen account back to accountList.
        chooseAddressUtils=new ChooseAddressUtils(this);
        chooseAddressUtils.setOnAccountList(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.tiying:
                // If the picker's data is not ready yet, a toast asks the user to wait and no list
                // opens.
                if (chooseAddressUtils.isLoaded) {
                    chooseAddressUtils.accountList();   // 选择账户
                } else {
                    Toast.makeText(this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commint_tv:
                if (check()) {
                    getSurplus();
                }
                break;
        }
    }

    //校验
    private boolean check() {
        // The account is checked before the amount, so each tap shows at most one toast.
        if (RegexUtil.isEmpty(stock)) {
            showToast("请选择提取盈利账户");
            return false;
        }
        if (RegexUtil.isEmpty(mEditText)) {
            showToast("请输入金额");
            return false;
        }
        return true;
    }

    /**
     * 提取盈利
     */
    private void getSurplus() {
        // Volley delivers onResponse and onErrorResponse on the main thread, so they can show
        // toasts and call finish directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.liftingSurplus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的的参数是：" + response);
                Gson gson = new Gson();
                centerRes = gson.fromJson(response, MobileRes.class);
                // Only code 0000 closes the screen; 1001 and 1003 show the server message and keep
                // it open, and any other code shows nothing.
                if (centerRes.getCode().equals("0000")) {//0000	请求成功
                    result = centerRes.getData();
                    MsgUtil.showToast(SurplusActivity.this, centerRes.getMsg());
                    finish();
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(SurplusActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(SurplusActivity.this, centerRes.getMsg());
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so the user sees no message and the screen
                // stays open.
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // These values are read when Volley builds the request body, so they reflect the
                // amount field and chosen account at that moment.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("money", mEditText.getText().toString());//提取盈利
                params.put("hs_user", stock);//提取盈利账户
                // 日志中不输出 token
                Map<String, String> logParams = new HashMap<>(params);
                logParams.remove("token");
                MsgUtil.showLog("传递的参数是" + logParams);
                return params;
            }

        };
        // The tag lets the shared queue cancel this request by name, together with the other
        // requests tagged postsr.
        stringRequest.setTag("postsr");
        //将请求加入全局的请求队列
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    public void accountList(final String stock) {
        // Stores the picked account for the hs_user parameter and shows it in the account label.
        this.stock = stock;//账户
        zhanghu.setText(stock);
    }
}
