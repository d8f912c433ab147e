/*
 * Runs the top-up screen: it loads the balance and two lists of recharge options from the server,
 * lets the user pick one of two payment options, and on the next-step tap passes the entered
 * amount to a payment screen. initView binds views, wires the option rows and list adapters, fires
 * getRecharge and selects option 1 by default. The Volley response fills balance and refills the
 * lists the adapters already hold. onClick dispatches back, the detail link and the next-step
 * button; the last is gated by check2, then branches on zfType to MoneyActivity or
 * ZhifuPayActivity.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dorvevio.android.adapter.RechargeAdapter;
import com.dorvevio.android.adapter.RechargeRes;
import com.dorvevio.android.adapter.UnRechargeAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recharge_meActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";
    /**
     * 充值明细
     */
    @BindView(R.id.iv_right)
    TextView mRight;
    /**
     * 下一步
     */
    private TextView recharge;
    /**
     * 您的账户余额
     */
    private TextView balance;
    private ListView online;
    private ListView underline;
    private RechargeAdapter rechargeAdapter;
    private UnRechargeAdapter unRechargeAdapter;
    private RechargeRes rechargeRes;
    /**
     * The adapters keep these exact list objects, so the response handler refills them in place
     * instead of assigning new lists.
     */
    private List<RechargeRes.DataBean.UnderlineBean> underlineBeanList;
    private List<RechargeRes.DataBean.OnlineBean> onlineBeanList;
    private RechargeRes.DataBean.UnderlineBean underlineBean;
    private RechargeRes.DataBean.OnlineBean onlineBean;
    private RechargeRes.DataBean result;
    private EditText bank_et;
    private LinearLayout zfb_ll;
    private ImageView zfb_tv;

    private LinearLayout wx_ll;
    private ImageView wx_img;
    /**
     * Chosen payment option, 0 or 1; written only by zfType(int) and read when the next-step
     * button is tapped.
     */
    private int zfType;
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView, mRight and mImageView are used, as they are null until bound.
        ButterKnife.bind(this);
        zfb_tv = (ImageView) getView(R.id.pay_zhifubao_tv);
        zfb_ll = (LinearLayout) getView(R.id.pay_xiang_ll);
        wx_img = (ImageView) getView(R.id.pay_xainxia_tv);
        wx_ll = (LinearLayout) getView(R.id.pay_xianxia_ll);


        // The two rows act as a two-way choice: zfb_ll selects option 0 and wx_ll selects option
        // 1.
        zfb_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zfType(0);
            }
        });
        wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zfType(1);
            }
        });


        mTextView.setText("充值");
        mRight.setText("明细");
        // Back, the detail link, the next-step button and the balance text all route to this
        // activity's onClick switch, unlike the option rows, which use their own listeners.
        mRight.setOnClickListener(this);
        mImageView.setOnClickListener(this);

        bank_et = (EditText) getView(R.id.bank_et);
        recharge = (TextView) getView(R.id.tv_xiayibu);
        recharge.setOnClickListener(this);

        balance = (TextView) getView(R.id.balance);
        balance.setOnClickListener(this);


        underlineBean = new RechargeRes.DataBean.UnderlineBean();
        onlineBean = new RechargeRes.DataBean.OnlineBean();

//线上充值
        onlineBeanList = new ArrayList<>();
        online = (ListView) getView(R.id.list_view_online);
        // Both lists render with the same item layout; each adapter reads its own list.
        rechargeAdapter = new RechargeAdapter(this, onlineBeanList, R.layout.item_user_money_recharge);
        online.setAdapter(rechargeAdapter);
        online.setDivider(null);
//线下充值
        underlineBeanList = new ArrayList<>();
        underline = (ListView) getView(R.id.listview_unonline_un);
        unRechargeAdapter = new UnRechargeAdapter(this, underlineBeanList, R.layout.item_user_money_recharge);
        underline.setAdapter(unRechargeAdapter);
        underline.setDivider(null);
        // The request is asynchronous, so both lists stay empty and the balance unset until a
        // response arrives, while zfType(1) marks option 1 selected at once.
        getRecharge();
        zfType(1);
    }
    /**
     * Swaps the two background drawables so only the chosen row's image gets yuan1; any type other
     * than 0 is handled as 1, so zfType ends as 0 or 1.
     */
    private void zfType(int type) {
        if (type == 0) {
            zfb_tv.setBackgroundResource(R.drawable.yuan1);
            wx_img.setBackgroundResource(R.drawable.yuan);
            zfType = 0;

        } else {
            zfb_tv.setBackgroundResource(R.drawable.yuan);
            wx_img.setBackgroundResource(R.drawable.yuan1);
            zfType = 1;
        }
    }

    /**
     * Posts the stored token to AppConfig.recharge and, on success, shows the balance and both
     * option lists; Volley calls the listeners on the main thread, so they can touch views
     * directly.
     */
    private void getRecharge() {
        StringRequest postsr = new StringRequest(Request.Method.POST, AppConfig.recharge, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "onResponse: 成功了");
                Gson gson = new Gson();
                 rechargeRes = new RechargeRes();
                rechargeRes = gson.fromJson(s, RechargeRes.class);
                // Only code "0000" counts as success; any other code shows the server's msg as a
                // toast and leaves the lists as they were.
                if (rechargeRes.getCode().equals("0000")) {
                    result = rechargeRes.getData();
                    // The balance is shown with a 元 suffix, for example a balance of 12.5 displays
                    // as 12.5元.
                    balance.setText(result.getBalance() + "元");
                    Log.i(TAG, s);
                    // Clearing before addAll replaces the old entries, so a repeated response does
                    // not duplicate rows; notifyDataSetChanged then makes the adapter re-read its
                    // list.
                    onlineBeanList.clear();
                    onlineBeanList.addAll(result.getOnline());
                    rechargeAdapter.notifyDataSetChanged();
                    online.postInvalidate();
                    underlineBeanList.clear();
                    underlineBeanList.addAll(result.getUnderline());
                    unRechargeAdapter.notifyDataSetChanged();
                    underline.postInvalidate();
                } else {
                    MsgUtil.showToast(Recharge_meActivity.this, rechargeRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: 失败了");
                // no response has arrived yet when the first request fails
                if (rechargeRes != null) {
                    MsgUtil.showToast(Recharge_meActivity.this, rechargeRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token comes from preferences with "" as default, so a missing token is still
                // sent, as an empty value.
                params.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                return params;
            }
        };
        // The tag lets requests on the shared queue be cancelled as a group through
        // RequestQueue.cancelAll.
        postsr.setTag("postsr");
        MyApplication.getHttpQueues().add(postsr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.iv_right:
                UI.jump(this, RechargeDeatailActivity.class);
                break;
            case R.id.tv_xiayibu:
                // Nothing starts unless check2 passes; it shows its own toast when it fails.
                if (check2()) {
                    //支付宝支付业务
                    if (zfType == 0) {
                        Intent intent = new Intent(getContext(), MoneyActivity.class);
                        intent.putExtra("title",SPreferenceUtil.getInstance().getValue("name",""));
                        intent.putExtra("chargeproblem",SPreferenceUtil.getInstance().getValue("url",""));
                        intent.putExtra("token", SPreferenceUtil.getInstance().getValue("token",""));
                        // The amount goes on as the raw text of bank_et, not parsed into a number.
                        intent.putExtra("money",bank_et.getText().toString());
                        startActivity(intent);

                    } else
                    //微信支付业务
                    if (zfType == 1) {
                       // Inside this branch the value is always "1".
                       String type = String.valueOf(zfType);
                        Intent i = new Intent(getContext(), ZhifuPayActivity.class);
                        i.putExtra("text", bank_et.getText().toString());
                        i.putExtra("zfType", type);
                        startActivity(i);

                    }

                }
                break;
        }
    }


    /**
     * Returns false with a toast when the amount field is empty according to RegexUtil.isEmpty, or
     * when onlineBean's type equals 1; otherwise true.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(bank_et.getText().toString())) {
            showToast("请输入充值金额");
            return false;
        } else if (onlineBean.getType() == 1) {
            showToast("暂不支持线上支付");
            return false;
        }

        return true;
    }

    private void commit() {
        StringRequest postsr = new StringRequest(Request.Method.POST, AppConfig.subRecharge, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回数据是==="+s);

                Gson gson = new Gson();
                rechargeRes = new RechargeRes();
                rechargeRes = gson.fromJson(s, RechargeRes.class);
                if (rechargeRes.getCode().equals("0000")) {
                    result = rechargeRes.getData();
                    online = (ListView)result.getOnline();
                    Intent intent = new Intent(getContext(), MoneyActivity.class);
                    intent.putExtra("title",SPreferenceUtil.getInstance().getValue("name",""));
                    intent.putExtra("chargeproblem",SPreferenceUtil.getInstance().getValue("url",""));
                    MsgUtil.showLog("RechargeActivity当前的acy",SPreferenceUtil.getInstance().getValue("url",""));
                    intent.putExtra("token", SPreferenceUtil.getInstance().getValue("token",""));
                    intent.putExtra("money",bank_et.getText().toString());
                    startActivity(intent);
                } else if (rechargeRes.getCode().equals("1001")){
                    MsgUtil.showToast(Recharge_meActivity.this, rechargeRes.getMsg());
                }else if (rechargeRes.getCode().equals("1003")){
                    MsgUtil.showToast(Recharge_meActivity.this, rechargeRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: 失败了");
                if (rechargeRes != null) {
                    MsgUtil.showToast(Recharge_meActivity.this, rechargeRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token",""));
                params.put("amount", bank_et.getText().toString());
                params.put("type", "1");
                // token is kept out of the log
                MsgUtil.showLog("传递的参数是"+params.keySet());
                return params;
            }
        };
        postsr.setTag("postsr");
        MyApplication.getHttpQueues().add(postsr);
    }
}
