/*
 * Shows the recharge screen: an amount field, the current balance, two lists of payment entries
 * and two payment-method rows. initView wires the views, fills the amount from the optional
 * "rechargeRequired" extra, starts getRecharge and selects method 1 by default. When the reply has
 * code "0000", getRecharge shows the balance and refills both lists in place, so their adapters
 * see the new rows. Tapping the next button runs check2, then opens MoneyActivity for method 0 or
 * ZhifuPayActivity for method 1. commit posts an amount to a separate endpoint and opens
 * MoneyActivity when its reply succeeds.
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

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";
    @BindView(R.id.iv_right)
    TextView mRight;
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private EditText bank_et;
    private TextView recharge, balance;
    private RechargeRes rechargeRes;
    private RechargeAdapter rechargeAdapter;
    private UnRechargeAdapter unRechargeAdapter;
    /**
     * Data part of the last reply that had code "0000".
     */
    private RechargeRes.DataBean result;
    private ListView online;
    private ListView underline;
    /**
     * Created empty in initView; check2 reads its type.
     */
    private RechargeRes.DataBean.OnlineBean onlineBean;
    /**
     * getRecharge clears and refills this same list object, then notifies the adapter that was
     * built with it.
     */
    private List<RechargeRes.DataBean.OnlineBean> onlineBeanList;
    private RechargeRes.DataBean.UnderlineBean underlineBean;
    private List<RechargeRes.DataBean.UnderlineBean> underlineBeanList;
    private LinearLayout zfb_ll,wx_ll;
    /**
     * Selected payment method: 0 after tapping pay_xiang_ll, 1 after tapping pay_xianxia_ll or by
     * default. onClick uses it to choose the next screen.
     */
    private int zfType;
   private ImageView zfb_tv;
    private ImageView wx_img;
    /**
     * Amount passed in by the caller; null when the extra is absent.
     */
    private String rechargeRequired;


    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        rechargeRequired=getIntent().getStringExtra("rechargeRequired");

        zfb_tv= (ImageView) getView(R.id.pay_zhifubao_tv);
        zfb_ll= (LinearLayout) getView(R.id.pay_xiang_ll);
        wx_img= (ImageView) getView(R.id.pay_xainxia_tv);
        wx_ll= (LinearLayout) getView(R.id.pay_xianxia_ll);

         // Each row sets the method through zfType, which also swaps the two indicator images.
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
        mRight.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        //充值金额
        bank_et = (EditText) getView(R.id.bank_et);
        // An absent extra leaves the field empty.
        bank_et.setText(rechargeRequired);
        //下一步
        recharge = (TextView) getView(R.id.tv_xiayibu);
        recharge.setOnClickListener(this);
        balance = (TextView) getView(R.id.balance);
        balance.setOnClickListener(this);

        underlineBean = new RechargeRes.DataBean.UnderlineBean();
        onlineBean = new RechargeRes.DataBean.OnlineBean();
        onlineBeanList = new ArrayList<>();
        online = (ListView) getView(R.id.list_view_online);
        // Both adapters use the same row layout, item_user_money_recharge.
        rechargeAdapter = new RechargeAdapter(this, onlineBeanList, R.layout.item_user_money_recharge);
        online.setAdapter(rechargeAdapter);
        online.setDivider(null);

        underlineBeanList = new ArrayList<>();
        underline = (ListView) getView(R.id.listview_unonline_un);
        unRechargeAdapter = new UnRechargeAdapter(this, underlineBeanList, R.layout.item_user_money_recharge);
        underline.setAdapter(unRechargeAdapter);
        underline.setDivider(null);
        // The request is asynchronous, so the lists stay empty and the balance keeps its layout
        // text until the reply arrives.
        getRecharge();
        // Makes method 1 the default; without this call the field would keep the int default 0 and
        // both indicators would keep their layout backgrounds.
        zfType(1);
    }

    /**
     * 选择支付方式
     */
    private void zfType(int type) {

        // Any type other than 0 is treated as 1, so the field only ever holds 0 or 1.
        if (type == 0){
            // The chosen row's image gets yuan1 and the other row's image gets yuan.
            zfb_tv.setBackgroundResource(R.drawable.yuan1);
            wx_img.setBackgroundResource(R.drawable.yuan);
            zfType=0;

        }else{
            zfb_tv.setBackgroundResource(R.drawable.yuan);
            wx_img.setBackgroundResource(R.drawable.yuan1);
            zfType=1;
        }

    }

    private void getRecharge() {

        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.recharge, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                //获取成功，处理结果
                Gson gson = new Gson();
                rechargeRes = new RechargeRes();
                rechargeRes = gson.fromJson(response, RechargeRes.class);
                // Only code "0000" updates the screen; any other code shows the server's msg and
                // leaves the balance and lists unchanged.
                if (rechargeRes.getCode().equals("0000")) {
                    result = rechargeRes.getData();
                    // The balance is shown with 元 appended; a balance of 12.5, for example, is
                    // displayed as "12.5元".
                    balance.setText(result.getBalance() + "元");
                    Log.i(TAG, response);
                    // Clearing before addAll keeps the rows from doubling when getRecharge runs
                    // again.
                    onlineBeanList.clear();
                    onlineBeanList.addAll(result.getOnline());
                    rechargeAdapter.notifyDataSetChanged();
                    online.postInvalidate();
                    underlineBeanList.clear();
                    underlineBeanList.addAll(result.getUnderline());
                    unRechargeAdapter.notifyDataSetChanged();
                    underline.postInvalidate();
                } else {
                    MsgUtil.showToast(RechargeActivity.this, rechargeRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                // rechargeRes stays null until some reply has been parsed, so a first failure
                // shows no toast, and a later failure repeats the msg of the last parsed reply.
                if (rechargeRes != null) {
                    MsgUtil.showToast(RechargeActivity.this, rechargeRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // An absent token is sent as an empty string.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }
        };
        sr.setTag("postsr");

        // Tagged "postsr" like the other requests here, so cancelling that tag on the shared queue
        // would drop this request as well.
        MyApplication.getHttpQueues().add(sr);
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
                UI.jump(RechargeActivity.this, RechargeDeatailActivity.class);
                break;

            case R.id.tv_xiayibu:
                // This if has no braces, so the whole zfType if/else below is its body; a failed
                // check2 skips both branches.
                if (check2())

                  if (zfType == 0){
                      // Method 0 hands MoneyActivity the stored name, url and token from
                      // preferences, plus the typed amount.
                      Intent it = new Intent(getContext(), MoneyActivity.class);
                      it.putExtra("title", SPreferenceUtil.getInstance().getValue("name", ""));
                      it.putExtra("chargeproblem", SPreferenceUtil.getInstance().getValue("url", ""));
                      it.putExtra("token", SPreferenceUtil.getInstance().getValue("token", ""));
                      it.putExtra("money", bank_et.getText().toString());
                      startActivity(it);

                  }else if (zfType == 1){
                      // Method 1 passes the amount as "text" and the method as the string "1".
                      String  type1 = String.valueOf(zfType);
                        Intent it = new Intent(getContext(), ZhifuPayActivity.class);
                      it.putExtra("text", bank_et.getText().toString());
                      it.putExtra("zfType", type1);
                        startActivity(it);
                  }

                break;
        }
    }

    /**
     * Rejects an empty amount first, then rejects when onlineBean's type is 1; only the first
     * failing check shows a toast.
     */
    private boolean check2() {
        if (RegexUtil.isEmpty(bank_et.getText().toString())) {
            showToast("请输入充值金额");
            return false;
        }
        if (onlineBean.getType() == 1) {
            showToast("暂不支持线上支付");
            return false;
        }
        return true;
    }

    private void commit() {
        // Posts the amount with type fixed at "1" and, on code "0000", opens MoneyActivity with
        // the same extras that method 0 uses in onClick.
        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.subRecharge, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回数据是===" + response);
                //获取成功，处理结果
                Gson gson = new Gson();
                rechargeRes = new RechargeRes();
                rechargeRes = gson.fromJson(response, RechargeRes.class);
                if (rechargeRes.getCode().equals("0000")) {
                    result = rechargeRes.getData();
                    online = (ListView) result.getOnline();
                    Intent intent = new Intent(getContext(), MoneyActivity.class);
                    intent.putExtra("title", SPreferenceUtil.getInstance().getValue("name", ""));

                    intent.putExtra("chargeproblem", SPreferenceUtil.getInstance().getValue("url", ""));

                    MsgUtil.showLog("RechargeActivity当前的acy", SPreferenceUtil.getInstance().getValue("url", ""));
                    intent.putExtra("token", SPreferenceUtil.getInstance().getValue("token", ""));
                    intent.putExtra("money", bank_et.getText().toString());
                    startActivity(intent);
                } else if (rechargeRes.getCode().equals("1001")) {
                    MsgUtil.showToast(RechargeActivity.this, rechargeRes.getMsg());
                } else if (rechargeRes.getCode().equals("1003")) {
                    MsgUtil.showToast(RechargeActivity.this, rechargeRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                MsgUtil.showToast(RechargeActivity.this, rechargeRes.getMsg());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("amount", bank_et.getText().toString());
                params.put("type", "1");
                MsgUtil.showLog("传递的参数是" + params);
                return params;
            }
        };
        sr.setTag("postsr");

        MyApplication.getHttpQueues().add(sr);
    }
}
