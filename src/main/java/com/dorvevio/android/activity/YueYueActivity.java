/*
 * Shows a strategy order built from amounts passed in the launching Intent, lets the user pick a
 * term, pick a coupon and open the agreement pages, then posts the order to the server. initView
 * reads the extras and fills the labels. It uses type "1", "2" or any other value to choose the
 * title, the fee unit and which agreement row stays visible. The term arrives through line() from
 * ChooseAddressUtils, and the coupon arrives through onActivityResult from MyCouponActivity. Both
 * are kept in fields that getParams reads once the agree button passes check(). The reply's code
 * then decides whether the screen closes, shows a toast or offers a recharge dialog.
 */
package com.dorvevio.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvevio.android.bean.SubmitRes;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.CommAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class YueYueActivity extends BaseActivity  implements View.OnClickListener, ChooseAddressUtils.setDeadline{

    private static final String TAG = "YueYueActivity";
    @BindView(R.id.iv_left)
    ImageView mImageView;
    @BindView(R.id.tv_title)
    TextView mTextView;
    @BindView(R.id.dyq_tv)
    TextView textView;

    /**
     * Set to 1 or 2 by the type0/type1 toggles in initView; the submit parameters do not read it.
     */
    private int content;
    private TextView type0_TV;
    private TextView type1_TV;
    private TextView mXieyi;
    private TextView tv_fengxian;
    private TextView tzbj_tv,pcx_tv,jjx_tv,glf_tv;
    private RelativeLayout time;
    private RelativeLayout mRelativeLayout;
    private LinearLayout tiantian;
    private LinearLayout tian;
    private String amount;//投资本金
    private String manageexpense;//管理费
    private String couponnum;//可用抵用券
    private String cordon;
    private String openline;//平仓线

    private String coupon;//使用的抵用券
    /**
     * Id of the chosen coupon, sent as the "coupon" parameter; an empty string means no coupon.
     */
    private String id_id;//使用抵用券的id

    private LoadingWindow loadingWindow;
    private SubmitRes submitRes;
    private boolean isLoading = false;
    private String type;//选择跟买的类型
    /**
     * Term chosen in the picker and delivered through line(); check() refuses to submit while it
     * is empty, and getParams parses it as an integer.
     */
    private String deadline_change;//跟买期限
    private ChooseAddressUtils chooseAddress_utils;
    private String nummoney;
    private TextView qixian_tv;
    private ImageView mRight;
    private TextView zcpNum;
    TextView type_tv;
    private TextView mAgree;


    @Override
    protected void initView() {
        //设置状态栏颜色
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        loadingWindow = new LoadingWindow(this, mAgree);
        amount = getIntent().getStringExtra("amount");
        manageexpense = getIntent().getStringExtra("manageexpense");
        couponnum = getIntent().getStringExtra("couponnum");
        cordon = getIntent().getStringExtra("cordon");
        openline = getIntent().getStringExtra("openline");
        type = getIntent().getStringExtra("type");
        // Saves type under the "type" preference key; type must be non-null here because the
        // branches below call equals on it.
        SPreferenceUtil.getInstance().setValue("type",type);




        //投资本金
        tzbj_tv = (TextView) findViewById(R.id.tzbj_tv);
        tzbj_tv.setText(amount+"元");

        jjx_tv = (TextView) findViewById(R.id.jjx_tv);
        jjx_tv.setText(cordon+"元");
        textView.setText(couponnum+"张可用");


        //管理费
        glf_tv = (TextView) findViewById(R.id.glf_tv);
        pcx_tv = (TextView) findViewById(R.id.pcx_tv);
        pcx_tv.setText(openline+"元");

        nummoney = getIntent().getStringExtra("nummoney");
        zcpNum = (TextView) findViewById(R.id.zcp_tv);
        zcpNum.setText(nummoney+"元");


        //交易类型
        type_tv = (TextView) findViewById(R.id.type_tv);

        //选择协议
        tiantian = (LinearLayout) findViewById(R.id.tiantian);
        tiantian.setOnClickListener(this);
        tian = (LinearLayout) findViewById(R.id.tian);
        tian.setOnClickListener(this);

        // Type "1" (daily) hides the tiantian agreement row and charges per trading day. Type "2"
        // (monthly) hides the tian row and charges per month. Any other value (interest-free)
        // hides tiantian, shows a flat fee and resets the coupon id to empty.
        if (type.equals("1")){
            mTextView.setText("天牛策略");
            type_tv.setText("天牛策略");
            tiantian.setVisibility(View.GONE);
            glf_tv.setText(manageexpense+"元/交易日");

        }else if (type.equals("2")){
            mTextView.setText("月牛策略");

            type_tv.setText("月牛策略");
            tian.setVisibility(View.GONE);
            glf_tv.setText(manageexpense+"元/月");

        }else {
            mTextView.setText("免息策略");

            type_tv.setText("免息策略");
            tiantian.setVisibility(View.GONE);
            glf_tv.setText(manageexpense+"元");
            id_id = "";

        }

        mImageView.setOnClickListener(this);

        //抵用券
        textView = (TextView) findViewById(R.id.dyq_tv);
        textView.setOnClickListener(this);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.diyongquan_rl);
        mRelativeLayout.setOnClickListener(this);


        //风险提示书
        tv_fengxian = (TextView) findViewById(R.id.tv_fengxian);
        tv_fengxian.setOnClickListener(this);

        //期限
        time = (RelativeLayout) findViewById(R.id.shijian);
        time.setOnClickListener(this);
        qixian_tv = (TextView) findViewById(R.id.qixian_tv);


        type0_TV = (TextView) findViewById(R.id.type0_TV);
        type1_TV = (TextView) findViewById(R.id.type1_TV);

        // The two toggles act as a pair: each sets content and swaps text colours and backgrounds
        // so that only the tapped one looks selected.
        type0_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = 1;
                type0_TV.setTextColor(getResources().getColor(R.color.white));
                type1_TV.setTextColor(getResources().getColor(R.color.black));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_on);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_up_1);
            }
        });

        type1_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content= 2;
                type0_TV.setTextColor(getResources().getColor(R.color.black));
                type1_TV.setTextColor(getResources().getColor(R.color.white));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_up_1);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_on);
            }
        });

        mAgree = (TextView) findViewById(R.id.agree_tv);
        mAgree.setOnClickListener(this);
        tiantian = (LinearLayout) findViewById(R.id.tiantian);
        tiantian.setOnClickListener(this);
        mRight = (ImageView) findViewById(R.id.iv_right);
        mRight.setOnClickListener(this);

        chooseAddress_utils = new ChooseAddressUtils(this);
        // Registers this activity as the picker's callback, so the chosen term comes back through
        // line().
        chooseAddress_utils.setLine(this);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yueyue;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity by view id; the type toggles use
        // their own listeners instead.
        switch (v.getId()) {
            case R.id.agree_tv://同意
                // The order is posted only after check() confirms that a term was picked.
                if (check()) {
                    submitRequest();
                }
                break;
            case R.id.diyongquan_rl:
                Intent intent = new Intent(this, MyCouponActivity.class);

                // Request code 1 pairs with onActivityResult, which accepts the coupon only for
                // request code 1 and result code 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.shijian:
                // The term picker opens only after its data has loaded; until then a toast asks
                // the user to wait.
                if (chooseAddress_utils.isLoaded) {
                    chooseAddress_utils.Deadline();
                } else {
                    Toast.makeText(getContext(), "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_fengxian:
                Intent intent5 = new Intent(this, MoneyActivity.class);
                intent5.putExtra("chargeproblem", "http://m.broker.example/risk_reminder.html");
                intent5.putExtra("title", "风险提示书");
                startActivity(intent5);
                break;
            case R.id.tian:
                Intent intent2 = new Intent(this, MoneyActivity.class);
                intent2.putExtra("chargeproblem", "http://www.broker.example/day_xieyi.html");
                intent2.putExtra("title", "按天/免息操盘协议");
                startActivity(intent2);
                break;
            case R.id.tiantian:
                Intent intent3 = new Intent(this, MoneyActivity.class);
                intent3.putExtra("chargeproblem", "http://www.broker.example/Agreement.html");
                intent3.putExtra("title", "按月操盘协议");
                startActivity(intent3);
                break;
            case R.id.iv_right:
                UI.jump(getContext(), MyMessageActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Only the term is required; leaving the coupon unchosen still passes, and the coupon id is
     * then sent as an empty string.
     */
    private boolean check() {
        if (RegexUtil.isEmpty(deadline_change)) {
            MsgUtil.showToast(getContext(), "请选择期限");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 carries the coupon amount in "data", shown on the coupon label, and its id
        // in "id_id", which is turned into an empty string when null.
        if (requestCode == 1 && resultCode == 2) {
            coupon = data.getStringExtra("data");
            id_id = data.getStringExtra("id_id");
            if (id_id==null || id_id.equals("")){
                id_id = "";
            }else {
                id_id = data.getStringExtra("id_id");
            }

            textView.setText("抵用券"+coupon+"元");
            MsgUtil.showLog("优惠券的"+id_id);
        }
    }

    /**
     * 正式提交牛单
     */
    private void submitRequest() {
        // isLoading and the loading window are set here and cleared in both the success and error
        // listeners.
        isLoading = true;
        loadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConfig.submitRequest, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                isLoading = false;
                loadingWindow.dismiss();
                Gson gson = new Gson();
                submitRes = new SubmitRes();

                // The parsed reply replaces the placeholder object and stays in the field so the
                // dialog's confirm button can read its data later.
                submitRes = gson.fromJson(s, SubmitRes.class);
                // Code 0 shows the message and closes the screen. Code 1004 opens a dialog whose
                // confirm button opens RechargeActivity with the required recharge amount from the
                // reply. Codes 1001 and 1003 and any other code only show the message.
                if (submitRes.getCode() == 0) {
                    MsgUtil.showToast(getContext(), submitRes.getMsg());
                    finish();
                } else if (submitRes.getCode() == 1001) {
                    MsgUtil.showToast(getContext(), submitRes.getMsg());
                } else if (submitRes.getCode() == 1003) {
                    MsgUtil.showToast(getContext(), submitRes.getMsg());
                } else if (submitRes.getCode() == 1004) {
                    CommAlertDialog.Builder builder = new CommAlertDialog.Builder(YueYueActivity.this);
                    builder.setMessage(submitRes.getMsg());

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent2 = new Intent(YueYueActivity.this, RechargeActivity.class);
                            intent2.putExtra("rechargeRequired", submitRes.getData().getRechargeRequired());
                            startActivity(intent2);

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                } else {
                    MsgUtil.showToast(getContext(), submitRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error only logs and hides the loading window, so the user
                // stays on the screen without a message.
                Log.i(TAG, "onErrorResponse: =======================失败了");
                isLoading = false;
                loadingWindow.dismiss();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("type", type);

                if (id_id==null){
                    id_id = "";
                }
                map.put("coupon", id_id);
                // Extra amount over the principal, e.g. nummoney "11000" and amount "1000" give
                // "10000"; both must be integer strings or parseInt throws.
                map.put("expectMoney", String.valueOf(Integer.parseInt(nummoney)-Integer.parseInt(amount)));
                map.put("money1",amount);
                map.put("money2",nummoney);
                map.put("money3",cordon);
                map.put("money4",openline);
                // Total fee is the per-unit fee times the term, e.g. manageexpense "12.5" and
                // deadline "3" give "37.5".
                map.put("money5",""+(Float.parseFloat(manageexpense)*Integer.parseInt(deadline_change)));
                map.put("deadline", deadline_change);


                MsgUtil.showLog("传递的参数是：" + map);

                return map;
            }
        };
        // The "postsr" tag lets Volley's queue cancel this request by tag.
        request.setTag("postsr");
        //将请求加入全局队列中
        MyApplication.getHttpQueues().add(request);

    }

    @Override
    public void line(String line) {
        deadline_change=line;
        if (type.equals("1")){
            qixian_tv.setText(deadline_change + "天");

        }else if (type.equals("2")){
            qixian_tv.setText(deadline_change + "个月");

        }else {
            qixian_tv.setText(deadline_change + "天");

        }

    }
}
