/*
 * Drives a screen that sends a reduction request for a chosen account. The user picks an account
 * in StrategyActivity, and this screen loads that account's multiple, nummoney and initial money.
 * Picking a multiple asks the server to recalculate, and the submit button posts the result. State
 * passes through fields: preferential_id gates the detail load, bei gates recalculation, and
 * subRes from the latest recalculation must hold data before commitData submits. The calls run in
 * order: onActivityResult stores the id, onResume then fetches it, and the picker callback
 * InvestList starts recalculation.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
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
import com.dorvevio.android.bean.SubRes;
import com.dorvevio.android.bean.SubTractionRes;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ChooseAddressUtils.Invest so the multiple picker reports its choice back through
 * InvestList.
 */
public class WithreductionActivity extends BaseActivity implements ChooseAddressUtils.Invest {
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    private RelativeLayout mRelativeLayout;
    private RelativeLayout second;
    private TextView listGetId;
    private ChooseAddressUtils chooseAddressUtils;
    /**
     * Account id returned by StrategyActivity; while it is empty, check() blocks the picker and
     * check1() sends no detail request.
     */
    private String preferential_id;
    private EditText mEditText;
    private TextView nummoney;
    private TextView beishu;
    private TextView commit;
    /**
     * Multiple chosen in the picker, sent to both recalculation and submission; while it is empty,
     * check2() skips recalculation.
     */
    private String bei;
    /**
     * Latest parsed response from getRemargin or commitData; commitData refuses to submit until it
     * holds data, and reads nummoney from it.
     */
    private SubRes subRes;
    private SubTractionRes subTractionRes;
    /**
     * Details of the selected account from getSubTraction, used only to fill the views.
     */
    private SubTractionRes.DataBean result;
    private String num;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withreduction;
    }


    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        loadingWindow = new LoadingWindow(this,mImageView);
        mTextView.setText("减少策略金");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = (EditText) getView(R.id.baozhengjin);
        nummoney = (TextView) getView(R.id.nummoney);
        beishu = (TextView) getView(R.id.listGetBei);
        commit = (TextView) getView(R.id.commint_tv);
        listGetId = (TextView) getView(R.id.listGetId);
        chooseAddressUtils = new ChooseAddressUtils(this);
        chooseAddressUtils.setInvest(this);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
        mRelativeLayout = (RelativeLayout) getView(R.id.linearLayout);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithreductionActivity.this, StrategyActivity.class);
                // Request code 1 is the one onActivityResult checks, and the chosen account id
                // comes back there.
                startActivityForResult(intent, 1);
            }
        });

        second = (RelativeLayout) getView(R.id.linearLayout1);
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when an account is chosen and ChooseAddressUtils reports
                // its data loaded; otherwise one of two toasts is shown instead.
                if (check()) {
                    if (chooseAddressUtils.isLoaded) {
                        chooseAddressUtils.getDeadline();
                    } else {
                        Toast.makeText(WithreductionActivity.this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whatever the check above decided, so once a multiple is chosen every tap on
                // this row also re-requests the recalculation.
                check2();

            }
        });
        // Nothing in this class has set preferential_id yet on first setup, so check1 returns
        // false here without sending a request.
        check1();
    }

    @Override
    protected void onResume() {
        super.onResume();
        check1();
        check2();
    }

    /**
     * Validation before opening the picker: with no account chosen it shows a toast and returns
     * false.
     */
    public boolean check() {
        if (RegexUtil.isEmpty(preferential_id)) {
            showToast("请选择减少策略账户");
            return false;
        }

        return true;
    }

    /**
     * Returns whether an account is selected and, when it is, fires getSubTraction as a side
     * effect.
     */
    public boolean check1() {
        if (RegexUtil.isEmpty(preferential_id)) {
            return false;
        } else {
            getSubTraction();
            return true;
        }

    }

    /**
     * Returns whether a multiple is chosen and, when it is, fires getRemargin as a side effect.
     */
    public boolean check2() {
        if (RegexUtil.isEmpty(bei)) {
            return false;
        } else {
            getRemargin();
            return true;
        }
    }



    private void commitData() {
        // nummoney is sent from the last recalculation, which picking a multiple starts.
        if (subRes == null || subRes.getData() == null) {
            showToast("请选择倍数");
            return;
        }
        isLoading = true;
        loadingWindow.show();
        // Posts token, account id, the edited initial money, the recalculated nummoney and the
        // multiple; code 0000 shows the message and closes the screen, and every other code only
        // shows the server message.
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppConfig.submissionSubtraction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        isLoading = true;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + s);
                        Gson gson = new Gson();
                        subRes = new SubRes();
                        subRes = gson.fromJson(s, SubRes.class);
                        if (subRes.getCode().equals("0000")) {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                            finish();
                        } else if (subRes.getCode().equals("1001")) {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        } else if (subRes.getCode().equals("1003")) {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        } else {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mMap = new HashMap<>();
                mMap.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                mMap.put("id", preferential_id);
                mMap.put("initialmoney", mEditText.getText().toString());
                // Read when Volley builds the request body, so the value comes from subRes as it
                // stands at that moment.
                mMap.put("nummoney", subRes.getData().getNummoney() + "");
                mMap.put("bei", bei);
                // the token is left out of the log
                Map<String, String> logMap = new HashMap<>(mMap);
                logMap.remove("token");
                MsgUtil.showLog("传递的参数是" + logMap);
                return mMap;
            }
        };
        // All three requests here share the tag postsr, so cancelling that tag on the shared queue
        // would drop any of them still pending.
        mStringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(mStringRequest);
    }

    /**
     * Asks the server to recompute using the chosen multiple and the initial money currently in
     * the field. For example, with 5000 typed and multiple 3 picked, it posts bei=3 and
     * initialmoney=5000. On code 0000 it shows the returned multiple and writes the returned
     * initial money into the field. The parsed reply becomes the subRes that commitData submits
     * from.
     */
    private void getRemargin() {
        isLoading = true;
        loadingWindow.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppConfig.calculationNummoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        isLoading = true;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + s);
                        Gson gson = new Gson();
                        subRes = new SubRes();
                        subRes = gson.fromJson(s, SubRes.class);
                        if (subRes.getCode().equals("0000")) {
                            beishu.setText(subRes.getData().getBei() + "倍");
                            // This overwrites whatever the user typed, so the initial money
                            // submitted next is the server's value unless it is edited again.
                            mEditText.setText(subRes.getData().getInitialmoney() + "");
                        } else if (subRes.getCode().equals("1001")) {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        } else if (subRes.getCode().equals("1003")) {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        } else {
                            MsgUtil.showToast(WithreductionActivity.this, subRes.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mMap = new HashMap<>();
                mMap.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                mMap.put("bei", bei);
                mMap.put("initialmoney", mEditText.getText().toString());
                // the token is left out of the log
                Map<String, String> logMap = new HashMap<>(mMap);
                logMap.remove("token");
                MsgUtil.showLog("传递的参数是" + logMap);
                return mMap;
            }
        };
        mStringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(mStringRequest);

    }

    /**
     * Loads the selected account's current multiple, nummoney and initial money into the views;
     * unlike the other two requests it never shows the loading window.
     */
    private void getSubTraction() {
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, AppConfig.subtraction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        MsgUtil.showLog("返回的数据是" + s);
                        Gson gson = new Gson();
                        subTractionRes = gson.fromJson(s, SubTractionRes.class);
                        if (subTractionRes.getCode().equals("0000")) {
                            result = subTractionRes.getData();
                            beishu.setText(result.getBei() + "倍");
                            // The nummoney text is shown exactly as returned, without the unit
                            // suffix that InvestList appends.
                            nummoney.setText(result.getNummoney());
                            mEditText.setText(result.getInitialmoney() + "");
                        } else if (subTractionRes.getCode().equals("1001")) {
                            MsgUtil.showToast(WithreductionActivity.this, subTractionRes.getMsg());
                        } else if (subTractionRes.getCode().equals("1003")) {
                            MsgUtil.showToast(WithreductionActivity.this, subTractionRes.getMsg());
                        } else {
                            MsgUtil.showToast(WithreductionActivity.this, subTractionRes.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = true;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mMap = new HashMap<>();
                mMap.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                mMap.put("id", preferential_id);
                // the token is left out of the log
                Map<String, String> logMap = new HashMap<>(mMap);
                logMap.remove("token");
                MsgUtil.showLog("传递的参数是" + logMap);
                return mMap;
            }
        };
        mStringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(mStringRequest);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 2) {
                Log.d("data", data.getStringExtra("data"));
                preferential_id = data.getStringExtra("data");
                listGetId.setText("账户ID为" + preferential_id);
            }
        }
    }

    @Override
    public void InvestList(String s, String num) {
        bei = s;
        beishu.setText(bei + "倍");
        nummoney.setText(num + "元");
        getRemargin();
    }

}
