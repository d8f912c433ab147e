/*
 * Shows the user's withdrawable balance and bank card, and submits a withdrawal request. initView
 * binds the header views through ButterKnife, looks up the form views and wires each clickable one
 * to onClick, then calls withData. withData posts the stored token and fills the balance and bank
 * fields from the reply. Both requests share withdrawalRes and result: the latest parsed reply
 * lands there, the zhuanchu click copies result's balance into the amount field, and the error
 * listeners reuse the message kept from that reply. Tapping tv_xiayibu runs check2, and only if it
 * passes does commit post the amount and password.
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
import com.dorvevio.android.adapter.WithdrawalRes;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the Log.i calls in both request listeners.
     */
    private static final String TAG = "WithdrawalRes";
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.iv_right)
    TextView mRight;
    @BindView(R.id.id_title)
    TextView mTextView;
    /**
     * Form views looked up by id in initView; they stay null until then, and the listeners and
     * onClick use them directly.
     */
    private TextView bankName;
    private TextView bankCard;
    private EditText bank_et;
    private EditText password;
    private TextView yue;
    private TextView with;
    private TextView zhuanchu;

    private TextView commot;
    /**
     * Most recent reply parsed by either request; the error listeners read its msg, so it stays
     * null until one reply has been parsed.
     */
    private WithdrawalRes withdrawalRes;
    /**
     * Data part of the last reply whose code was "0000"; null until such a reply arrives, which is
     * why the zhuanchu click checks it first.
     */
    private WithdrawalRes.DataBean result;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before the setText and listener calls below, since mTextView, mRight and
        // mImageView are only assigned by this bind.
        ButterKnife.bind(this);
        mTextView.setText("提现");
        mRight.setText("明细");
        mRight.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        bankName = (TextView) getView(R.id.bank_name_tv);
        bankCard = (TextView) getView(R.id.bank_card_tv);
        bank_et = (EditText) getView(R.id.bank_et);
        password = (EditText) getView(R.id.password);
        yue = (TextView) getView(R.id.yue_tv);
        with = (TextView) getView(R.id.with_TV);
        with.setOnClickListener(this);
        zhuanchu = (TextView) getView(R.id.zhuanchu);
        zhuanchu.setOnClickListener(this);

        commot = (TextView) getView(R.id.tv_xiayibu);
        commot.setOnClickListener(this);
        // The first load starts only after every view is looked up, because its reply writes
        // straight into yue, bankName and bankCard.
        withData();
    }


    /**
     * 提现页面数据
     */
    private void withData() {
        // Volley delivers both listeners on the main thread, so they can set view text directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.withdrawal, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgUtil.showLog("返回的的参数是：" + response);
                Gson gson = new Gson();
                withdrawalRes = new WithdrawalRes();
                withdrawalRes = gson.fromJson(response, WithdrawalRes.class);
                // Only a reply whose code equals "0000" updates result and the three views; any
                // other code leaves them as they were and shows the reply's msg.
                if (withdrawalRes.getCode().equals("0000")) {
                    result = withdrawalRes.getData();
                    Log.i(TAG, response);
                    yue.setText(result.getBalance() + "元");
                    bankName.setText(result.getBankname());
                    // The card number is wrapped in parentheses, so a bankcard of 1234 shows as
                    // (1234).
                    bankCard.setText("(" + result.getBankcard() + ")");
                } else {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                // A failed request has no parsed body here, so the toast reuses msg from an
                // earlier reply; if the first load fails, withdrawalRes is still null and nothing
                // is shown.
                if (withdrawalRes != null) {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        // The tag marks the request in the shared app queue; every request in these files uses the
        // same tag.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.iv_right:
                //明细
                UI.jump(WithdrawalActivity.this, WithdrawalDetailActivity.class);
                break;
            case R.id.with_TV:
                //提现密码
                UI.jump(WithdrawalActivity.this, WalPasswordActivity.class);
                break;
            case R.id.zhuanchu:
                //转出
                if (result != null) {
                    bank_et.setText(result.getBalance());
                }
                break;

            case R.id.tv_xiayibu:
                //下一步
                if (check2()) {
                    commit();
                }
                break;


            default:

                break;
        }
    }

    /**
     * Posts the withdrawal. On code "0000" it refreshes the shown balance and card from the reply,
     * shows msg and closes the activity; every other code only shows msg and keeps the form open
     * for another try.
     */
    private void commit() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.subWithdrawal, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了" + response);
                Gson gson = new Gson();
                withdrawalRes = new WithdrawalRes();
                withdrawalRes = gson.fromJson(response, WithdrawalRes.class);
                if (withdrawalRes.getCode().equals("0000")) {
                    result = withdrawalRes.getData();
                    Log.i(TAG, response);
                    yue.setText(result.getBalance() + "元");
                    bankName.setText(result.getBankname());
                    bankCard.setText("(" + result.getBankcard() + ")");
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                    finish();
                } else if (withdrawalRes.getCode().equals("1001")) {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                } else if (withdrawalRes.getCode().equals("1003")) {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                } else {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                if (withdrawalRes != null) {
                    MsgUtil.showToast(WithdrawalActivity.this, withdrawalRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // check2 only ensures the amount is non-empty, so no number format is checked
                // before it is sent.
                map.put("tMoney", bank_et.getText().toString());
                // The password is passed through StringUtil.getMD5Str rather than sent as typed.
                map.put("paswd", StringUtil.getMD5Str(password.getText().toString()));
                return map;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /*检测充值、提现的合法性*/
    private boolean check2() {
        if (RegexUtil.isEmpty(bank_et.getText().toString())) {
            showToast("请输入充值金额");
            return false;
        }

        if (RegexUtil.isEmpty(password.getText().toString())) {
            showToast("请输入提现密码");
            return false;
        }

        return true;
    }

}
