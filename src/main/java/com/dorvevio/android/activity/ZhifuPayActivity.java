/*
 * Shows the receiving bank account and Alipay details for an offline transfer top-up, lets the
 * user copy each detail or open the Alipay QR image, and submits the recharge. initView reads the
 * amount text from the intent, wires the views and at once posts the stored token to
 * AppConfig.newRecharge; a "0000" response fills the payee fields and keeps the QR image reference
 * in img. The payment method picked through ChooseAddressUtils arrives in type(), which stores it
 * in zhifu. The next button calls commit(), which posts token, zhifu and the amount to
 * AppConfig.subRecharge.
 */
package com.dorvevio.android.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.RechargeRes;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.ZhifuPAY;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.ImageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the copy buttons, the QR image, the method picker and the next
 * button, and as the ChooseAddressUtils.setType callback that receives the chosen method.
 */
public class ZhifuPayActivity extends BaseActivity implements View.OnClickListener, ChooseAddressUtils.setType {
    private static final String TAG = "ZhifuPayActivity";
    private ImageView id_back;
    private TextView id_title;
    private TextView commit;
    private TextView qixian_tv;
    private ChooseAddressUtils chooseAddressUtils;
    private LinearLayout bank_city;
    private TextView shoukuanren, card, kaihuhang, fuzhihuming, fuzhizhanghao, fuzhixinxi, fuzhizhanghao1,
            shoukuanren1;
    private TextView zhifubaoID;
    private ImageView iv_zhifubao;
    private String type;
    /**
     * Amount text from the "text" extra; it is shown in tv_chongzhi and sent unchanged as the
     * "amount" parameter by commit().
     */
    private String text;
    private TextView tv_chongzhi;
    /**
     * Holds the method code last passed to type(); "1" means bank card and any other value is
     * labelled Alipay.
     */
    private String zhifu = "";
    /**
     * Data part of the last "0000" newRecharge response; the payee TextViews are filled from its
     * bank and alipay sections.
     */
    private ZhifuPAY.DataBean result;
    /**
     * Kept as a field so the newRecharge error listener can show the message of an earlier parsed
     * response.
     */
    private ZhifuPAY zhifuPAY;
    private RechargeRes rechargeRes;
    private RechargeRes.DataBean resultDataBean;
    private ImageDialog dialog;
    /**
     * QR image reference from the Alipay data; it stays null until newRecharge succeeds, so
     * tapping the QR image earlier sends a null "img" extra.
     */
    private String img;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        text = getIntent().getStringExtra("text");
        type =getIntent().getStringExtra("zfType");
        tv_chongzhi = (TextView) getView(R.id.tv_chongzhi);
        tv_chongzhi.setText(text);
        chooseAddressUtils = new ChooseAddressUtils(this);
        // Registers this activity as the receiver, so a choice made through chooseAddressUtils
        // lands in type() and updates zhifu.
        chooseAddressUtils.setType(this);
        id_title = (TextView) getView(R.id.id_title);
        qixian_tv = (TextView) getView(R.id.qixian_tv);
        commit = (TextView) getView(R.id.tv_xiayibu);
        commit.setOnClickListener(this);
        id_back = (ImageView) getView(R.id.id_back);
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_title.setText("线下转账");
        //首款人  收款账号 开户行      支付宝
        shoukuanren = (TextView) getView(R.id.shoukuanren);
        card = (TextView) getView(R.id.card);
        kaihuhang = (TextView) getView(R.id.kaihuhang);
        shoukuanren1 = (TextView) getView(R.id.shoukuanren1);
        zhifubaoID = (TextView) getView(R.id.zhifubaoID);
        iv_zhifubao = (ImageView) getView(R.id.iv_zhifubao);

        iv_zhifubao.setOnClickListener(this);
        //复制户名
        fuzhihuming = (TextView) getView(R.id.fuzhihuming);
        fuzhihuming.setOnClickListener(this);
        fuzhizhanghao = (TextView) getView(R.id.fuzhizhanghao);
        fuzhizhanghao.setOnClickListener(this);
        fuzhixinxi = (TextView) getView(R.id.fuzhixinxi);
        fuzhixinxi.setOnClickListener(this);
        fuzhizhanghao1 = (TextView) getView(R.id.fuzhizhanghao1);
        fuzhizhanghao1.setOnClickListener(this);

        bank_city = (LinearLayout) getView(R.id.bank_city);
        bank_city.setOnClickListener(this);
        // Called last because its response handler writes into the TextViews found above.
        getNewRecharge();
    }
//          充值地址
    private void getNewRecharge() {
        // Fetches the payee details; Volley calls onResponse on the main thread, so the handler
        // can set the TextViews directly.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.newRecharge,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(ZhifuPayActivity.TAG, "onResponse: 成功了");
                        MsgUtil.showLog("返回数据是===" + response);
                        Gson gson = new Gson();
                        zhifuPAY = new ZhifuPAY();
                        zhifuPAY = gson.fromJson(response, ZhifuPAY.class);
                        // Only "0000" fills the fields; "1001" and "1003" show the server message,
                        // and any other code leaves the screen unchanged.
                        if (zhifuPAY.getCode().equals("0000")) {
                            result = zhifuPAY.getData();
                            shoukuanren.setText(result.getBank().getBankname());
                            card.setText(result.getBank().getAccount());
                            kaihuhang.setText(result.getBank().getAdderss());
                            shoukuanren1.setText(result.getAlipay().getAlipayname());
                            zhifubaoID.setText(result.getAlipay().getAlipayaccount());
                            img = result.getAlipay().getAlipayerQRcode();
                            // ClipboardManager.setText replaces the clip each time, so after this
                            // sequence the clipboard holds the Alipay account text.
                            ClipboardManager cmb = (ClipboardManager)
                                    ZhifuPayActivity.this.getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                            //复制支付宝信息
                            cmb.setText(shoukuanren.getText());
                            cmb.setText(card.getText());
                            cmb.setText(kaihuhang.getText());
                            cmb.setText(zhifubaoID.getText());
                        } else if (zhifuPAY.getCode().equals("1001")) {
                            MsgUtil.showToast(ZhifuPayActivity.this, zhifuPAY.getMsg());
                        }else if (zhifuPAY.getCode().equals("1003")) {
                            MsgUtil.showToast(ZhifuPayActivity.this, zhifuPAY.getMsg());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(ZhifuPayActivity.TAG, "onErrorResponse: 失败了");
                // The failed request has no parsed body, so this shows the message from an earlier
                // successful parse if there was one; on a first failure nothing is shown.
                if (zhifuPAY != null) {
                    MsgUtil.showToast(ZhifuPayActivity.this, zhifuPAY.getMsg());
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
        // The shared "postsr" tag lets every request from these screens be matched, for example to
        // cancel them together.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zhifu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_city:
                // The picker data loads asynchronously; until isLoaded is true, a tap only shows a
                // wait message instead of opening the picker.
                if (chooseAddressUtils.isLoaded) {
                    chooseAddressUtils.getType();
                } else {
                    Toast.makeText(this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each copy case places one field's current text on the clipboard, so it copies
            // whatever newRecharge filled in, or the layout text if that request has not
            // succeeded.
            case R.id.fuzhihuming://复制户名
                ClipboardManager cmb = (ClipboardManager)
                        ZhifuPayActivity.this.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                cmb.setText(shoukuanren.getText());
                MsgUtil.showToast(ZhifuPayActivity.this, "复制成功");
                break;
            case R.id.fuzhizhanghao://复制账号
                cmb = (ClipboardManager)
                        ZhifuPayActivity.this.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                cmb.setText(card.getText());
                MsgUtil.showToast(ZhifuPayActivity.this, "复制成功");
                break;
            case R.id.fuzhixinxi://复制信息
                cmb = (ClipboardManager)
                        ZhifuPayActivity.this.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                cmb.setText(kaihuhang.getText());
                MsgUtil.showToast(ZhifuPayActivity.this, "复制成功");
                break;
            case R.id.fuzhizhanghao1://复制支付宝账号
                cmb = (ClipboardManager)
                        ZhifuPayActivity.this.getSystemService(
                                Context.CLIPBOARD_SERVICE);
                cmb.setText(zhifubaoID.getText());
                MsgUtil.showToast(ZhifuPayActivity.this, "复制成功");
                break;
            // Submits at once, with whatever method and amount are set; commit() applies no check
            // first.
            case R.id.tv_xiayibu://下一步
                commit();
                break;
            case R.id.iv_zhifubao:
                // Opens ImageActivity with the QR reference from newRecharge.
                Intent intent = new Intent(ZhifuPayActivity.this, ImageActivity.class);
                intent.putExtra("img", img);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void type(String type) {
        // Example: type("1") labels qixian_tv "银行卡" and commit() then sends type=1; type("2")
        // labels it "支付宝" and sends type=2.
        this.zhifu = type;
        if (zhifu.equals("1")){
            qixian_tv.setText("银行卡");
        }else{
            qixian_tv.setText("支付宝");

        }
    }

    /*提交*/
    private void commit() {

        // Posts the recharge request; on "0000" the data is kept in resultDataBean and the user is
        // told the submission awaits review.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.subRecharge,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(ZhifuPayActivity.TAG, "onResponse: 成功了");
                        MsgUtil.showLog("返回数据是===" + response);
                        Gson gson = new Gson();
                        rechargeRes = new RechargeRes();
                        rechargeRes = gson.fromJson(response, RechargeRes.class);
                        if (rechargeRes.getCode().equals("0000")) {
                            resultDataBean = rechargeRes.getData();
                            MsgUtil.showToast(ZhifuPayActivity.this, "提交成功，请等待审核");
                        } else if (rechargeRes.getCode().equals("1001")) {
                            MsgUtil.showToast(ZhifuPayActivity.this, rechargeRes.getMsg());
                        } else if (rechargeRes.getCode().equals("1003")){
                            MsgUtil.showToast(ZhifuPayActivity.this, rechargeRes.getMsg());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(ZhifuPayActivity.TAG, "onErrorResponse: 失败了");
                // Shows the message of an earlier parsed recharge response if there is one; a
                // first failure shows nothing.
                if (rechargeRes != null) {
                    MsgUtil.showToast(ZhifuPayActivity.this, rechargeRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // This is whatever type() last received. It is empty before the picker has been
                // used.
                map.put("type", zhifu);
                // Sent exactly as received in the intent, so its format is whatever the caller put
                // in "text".
                map.put("amount", text);
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }
}
