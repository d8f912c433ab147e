/*
 * Builds a screen where the user types an amount, picks one of three tabs, taps a multiple, and
 * requests a rate calculation. Each tab stores its number in type and fetches the same allocation
 * endpoint, and the reply's comma-separated list of multiples is drawn as rows showing multiple
 * times amount. Tapping a row stores that multiple in post, and every redraw clears it. The
 * next-step button checks for a stored login token, then validates and posts type, post and
 * amounts, opening YueYueActivity with the reply. Replies arrive on the main thread and read type,
 * post and the amount field as they are at that moment, not as they were when the request was
 * sent.
 */
package com.dorvevio.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.MyMessageActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.YueYueActivity;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.Res;
import com.dorvevio.android.bean.GoodRes;
import com.dorvevio.android.bean.GoodResPhotoInfo;
import com.dorvevio.android.bean.RatecalculationBean;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.AutoFlowLayout;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment that handles its own next-step and message-icon clicks, with the three tabs wired
 * to anonymous listeners in initView.
 */
@SuppressLint("ValidFragment")
public class InformationFragment extends BaseFragment implements View.OnClickListener {
    private TextView type0_TV;
    private TextView type1_TV;
    private TextView type2_TV;
    /**
     * The amount input; every row figure and the posted amount are read from its current text.
     */
    private EditText type3_TV;
    /**
     * Trimmed amount, captured only when rate() starts.
     */
    private String sumamount;
    /**
     * Holds 1, 2 or 3 for the selected tab; the default 1 matches the index() call made from
     * initView.
     */
    private int type = 1;//用于判断是否点击了
    private TextView toLogin;
    /**
     * Exactly one of these three labels is made visible for the selected tab, and the other two
     * are hidden.
     */
    private TextView mianxi,tianniu,yueniu;
    private ImageView mImageView;
    private AutoFlowLayout mAutoFlowLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * One instance shared by all three loaders; each loop overwrites its bei and adds this same
     * object again, so afterwards it carries the last multiple of the list.
     */
    private GoodResPhotoInfo photoInfo = new GoodResPhotoInfo();
    private String post;//选择的哪个倍数
    private ImageView mImageView2;//消息中心
    private TextView tv_xiantou;//小箭头
    private TextView tv_title;//标题头
    /**
     * Shown by indexMonth() and rate() and dismissed in their callbacks; index() and indexDay()
     * run without it.
     */
    private LoadingWindow loadingWindow;

    /**
     * Binds the views and tab listeners, then loads the type 1 rows at once so the screen is never
     * empty on entry.
     */
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        loadingWindow = new LoadingWindow(activity, view);
        type0_TV = (TextView) getView(R.id.type0_TV);
        type1_TV = (TextView) getView(R.id.type1_TV);
        type2_TV = (TextView) getView(R.id.type2_TV);
        yueniu = (TextView) getView(R.id.yueniu);
        tianniu = (TextView) getView(R.id.tianniu);
        mianxi = (TextView) getView(R.id.mianxi);
        type3_TV = (EditText) getView(R.id.type3_TV);
        mLayoutInflater = LayoutInflater.from(getContext());
        mAutoFlowLayout = (AutoFlowLayout) getView(R.id.auto_FlowLay_out);
        mImageView=(ImageView)getView(R.id.iv_left);
        // The left icon is hidden on this page; only the right message icon is clickable.
        mImageView.setVisibility(View.GONE);
        tv_title=(TextView)getView(R.id.tv_title);
        tv_title.setText("操盘申请");
        // Runs before any amount is typed, so the amount counts as "0" and every row reads 0元
        // until the user types.
        index();
        type0_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set before the empty check, so the tab counts as chosen even when no
                // fetch follows.
                type = 1;
                type0_TV.setTextColor(getResources().getColor(R.color.white));
                type1_TV.setTextColor(getResources().getColor(R.color.black));
                type2_TV.setTextColor(getResources().getColor(R.color.black));
                type0_TV.setBackgroundResource(R.drawable.btn_theme_on);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type2_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                // With an empty amount the tab is only restyled; the old rows and the old post
                // stay until text is entered.
                if (type3_TV.getText().toString().length()<=0) {
                    return;
                }
                index();
                // The label is switched here at once, and again when the reply comes back.
                yueniu.setVisibility(View.GONE);
                mianxi.setVisibility(View.GONE);
                tianniu.setVisibility(View.VISIBLE);
            }
        });
        type1_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                type0_TV.setTextColor(getResources().getColor(R.color.black));
                type1_TV.setTextColor(getResources().getColor(R.color.white));
                type2_TV.setTextColor(getResources().getColor(R.color.black));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type1_TV.setBackgroundResource(R.drawable.btn_theme_on);
                type2_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                if (type3_TV.getText().toString().length()<=0) {
                    return;
                }
                // Type 2 draws its rows from month_fee through indexDay().
                indexDay();
                yueniu.setVisibility(View.VISIBLE);
                tianniu.setVisibility(View.GONE);
                mianxi.setVisibility(View.GONE);
            }
        });
        type2_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tabs, the labels switch before the empty check, so mianxi shows
                // even with no amount.
                type = 3;
                tianniu.setVisibility(View.GONE);
                yueniu.setVisibility(View.GONE);
                mianxi.setVisibility(View.VISIBLE);
                type0_TV.setTextColor(getResources().getColor(R.color.black));
                type1_TV.setTextColor(getResources().getColor(R.color.black));
                type2_TV.setTextColor(getResources().getColor(R.color.white));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type2_TV.setBackgroundResource(R.drawable.btn_theme_on);
                if (type3_TV.getText().toString().length()<=0) {
                    return;
                }
                // indexMonth() also replaces the typed amount with the value the server returns.
                indexMonth();
            }
        });
        //这个是马上得到投资本金
        type3_TV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both checks only return early, so typing itself does nothing here; the refetch
                // happens in afterTextChanged.
                if (s.toString().length()<=0) {
                    return;
                }
                if (type3_TV.getText().toString().length()<=0) {
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns here and leaves the last rows and multiple in place.
                if (type3_TV.getText().toString().length()<=0) {
                    return;
                }
                // Every edit under tabs 1 and 2 sends a fresh request. Type 3 has no branch, so
                // the amount that indexMonth() writes into this field does not set off another
                // fetch.
                if (type == 1) {
                    index();
                    yueniu.setVisibility(View.GONE);
                    mianxi.setVisibility(View.GONE);
                    tianniu.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    indexDay();
                    yueniu.setVisibility(View.VISIBLE);
                    tianniu.setVisibility(View.GONE);
                    mianxi.setVisibility(View.GONE);
                }
            }
        });
        // The next-step button; it and the right icon are routed to onClick below by view id.
        toLogin = (TextView) getView(R.id.tv_xiayibu);
        toLogin.setOnClickListener(this);
        mImageView2=(ImageView)getView(R.id.iv_right);
        mImageView2.setOnClickListener(this);
        tv_xiantou=(TextView)getView(R.id.tv_xiantou);
        tv_xiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and page address are passed to MoneyActivity under these extra keys.
                Intent intent=new Intent(getContext(), MoneyActivity.class);
                intent.putExtra("title","今日限购股");
                intent.putExtra("chargeproblem","http://m.stockapp.example/new_show-56.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取投资金跟倍数并且每次进来都会走这个方法
     */
    private void index() {
        // Sends no parameters, only the allocation address and this fragment's tag, and keeps
        // day_fee from the reply.
        NetManager.getInstance().commonPostAPI(null, AppConfig.allocation, getTag(), new ResultCall<GoodRes>() {
            @Override
            public void onError(Res errorMsg, Exception e) {
                MsgUtil.showToast(getContext(), errorMsg.msg);
            }

            @Override
            public void onResponse(GoodRes result) {
                // index() runs on entry, so its reply can arrive after another tab was tapped; it
                // draws the type 1 rows only while type 1 is still selected.
                if (type != 1) {
                    return;
                }
                // "0000" is the success code; an empty day_fee keeps the previous rows.
                if (result.code.equals("0000")) {
                    List<GoodResPhotoInfo> goodPhotoInfoList = new ArrayList<>();
                    if (!TextUtils.isEmpty(result.data.day_fee)) {
                        // E.g. day_fee "2,3,5" with amount 1000 gives rows 2倍 2000元, 3倍 3000元, 5倍
                        // 5000元.
                        final List<String> photoes = Arrays.asList(result.data.getDayFee().split(","));
                        for (int i = 0; i < photoes.size(); i++) {
                            photoInfo.bei=photoes.get(i);
                            goodPhotoInfoList.add(photoInfo);
                        }
                        // Old rows and the old choice go together, so a multiple from a previous
                        // list cannot be submitted with the new rows.
                        mAutoFlowLayout.clearViews();
                        post = null;
                        for (int i = 0; i < photoes.size(); i++) {
                            View view = mLayoutInflater.inflate(R.layout.item_second_goods, null);
                            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                            TextView name = (TextView) view.findViewById(R.id.tv11);
                            tv1.setText(photoes.get(i)+"倍");
                            String investor;
                            if(type3_TV.getText().toString().equals("")){
                                investor = "0";
                            }else{
                                investor = type3_TV.getText().toString();
                            }
                            // Both strings must parse as plain integers or parseInt throws; the
                            // product is an int and wraps past 2147483647.
                            name.setText(Integer.parseInt(photoes.get(i)) * Integer.parseInt(investor) + "元");
                            mAutoFlowLayout.addView(view);
                            // Set once per row but on the layout itself, so the last listener
                            // stays; all of them share one photoes list, so the position indexes
                            // that list.
                            mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {//点击倍数
                                    // post keeps the multiple last tapped among the rows shown;
                                    // redrawing the rows clears it.
                                    post=photoes.get(position);
                                }
                            });
                        }
                        yueniu.setVisibility(View.GONE);
                        mianxi.setVisibility(View.GONE);
                        tianniu.setVisibility(View.VISIBLE);
                    }
                } else if (result.code.equals("1001")) {
                    MsgUtil.showToast(getContext(), result.msg);
                } else if (result.code.equals("1003")) {
                    MsgUtil.showToast(getContext(), result.msg);
                }
            }
        });
    }

    /**
     * Same request as index(), but rows come from month_fee, and the reply is drawn whatever tab
     * is selected when it arrives. Every non-success code shows the server message.
     */
    private void indexDay() {
        NetManager.getInstance().commonPostAPI(null, AppConfig.allocation, getTag(), new ResultCall<GoodRes>() {
            @Override
            public void onError(Res errorMsg, Exception e) {
                MsgUtil.showToast(getContext(), errorMsg.msg);
            }

            @Override
            public void onResponse(GoodRes result) {
                if (result.code.equals("0000")) {
                    // The amount is read once, when the reply arrives, and defaults to "0" when
                    // empty.
                    String investor;
                    if(type3_TV.getText().toString().equals("")){
                        investor = "0";
                    }else{
                        investor = type3_TV.getText().toString();
                    }
                    List<GoodResPhotoInfo> goodPhotoInfos = new ArrayList<>();
                    if (!TextUtils.isEmpty(result.data.month_fee)) {
                        final List<String> photoes = Arrays.asList(result.data.getMonthFee().split(","));
                        for (int i = 0; i < photoes.size(); i++) {
                            photoInfo.bei=photoes.get(i);
                            goodPhotoInfos.add(photoInfo);
                        }
                        mAutoFlowLayout.clearViews();
                        post = null;
                        for (int i = 0; i < photoes.size(); i++) {
                            View view = mLayoutInflater.inflate(R.layout.item_second_goods, null);
                            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                            TextView name = (TextView) view.findViewById(R.id.tv11);
                            tv1.setText(photoes.get(i)+"倍");
                            //仓位费
                            name.setText(Integer.parseInt(photoes.get(i)) * Integer.parseInt(investor) + "元");
                            mAutoFlowLayout.addView(view);
                            mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {//点击倍数
                                    post=photoes.get(position);
                                }
                            });
                        }
                        yueniu.setVisibility(View.VISIBLE);
                        tianniu.setVisibility(View.GONE);
                        mianxi.setVisibility(View.GONE);
                    }
                } else if (result.code.equals("1001")) {
                    MsgUtil.showToast(getContext(), result.msg);
                } else if (result.code.equals("1003")) {
                    MsgUtil.showToast(getContext(), result.msg);
                } else {
                    MsgUtil.showToast(getContext(), result.msg);
                }
            }
        });
    }

    /**
     * Shows the loading window, fetches, writes the server's interestmoney into the amount field,
     * and draws rows from interest_free.
     */
    private void indexMonth() {
        isLoading = true;
        loadingWindow.show();
        NetManager.getInstance().commonPostAPI(null, AppConfig.allocation, getTag(), new ResultCall<GoodRes>() {
            @Override
            public void onError(Res errorMsg, Exception e) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showToast(getContext(), errorMsg.msg);
            }

            @Override
            public void onResponse(GoodRes result) {
                isLoading = false;
                loadingWindow.dismiss();
                if (result.code.equals("0000")) {
                    // The rows below are computed from this written value, not from what the user
                    // typed. With type at 3, the text watcher does not refetch.
                    type3_TV.setText(""+result.data.interestmoney);
                    List<GoodResPhotoInfo> goodPhotoInfos = new ArrayList<>();
                    if (!TextUtils.isEmpty(result.data.interest_free)) {
                        final List<String> myphotoes = Arrays.asList(result.data.getInterestFree().split(","));
                        for (int i = 0; i < myphotoes.size(); i++) {
                            photoInfo.bei=myphotoes.get(i);
                            goodPhotoInfos.add(photoInfo);
                        }
                        mAutoFlowLayout.clearViews();
                        post = null;
                        for (int i = 0; i < myphotoes.size(); i++) {
                            View view = mLayoutInflater.inflate(R.layout.item_second_goods, null);
                            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                            TextView name = (TextView) view.findViewById(R.id.tv11);
                            tv1.setText(myphotoes.get(i)+"倍");
                            //仓位费
                            String edittext = type3_TV.getText().toString();
                            // No "0" default here; the field was just filled, so its text is
                            // whatever interestmoney printed as.
                            name.setText(Integer.parseInt(myphotoes.get(i)) * Integer.parseInt(edittext) + "元");
                            mAutoFlowLayout.addView(view);
                            mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {//点击倍数
                                    post=myphotoes.get(position);
                                }
                            });
                        }
                        tianniu.setVisibility(View.GONE);
                        yueniu.setVisibility(View.GONE);
                        mianxi.setVisibility(View.VISIBLE);
                    }
                } else if (result.code.equals("1001")) {
                    // Codes other than 0000, 1001 and 1003 close the loading window without a
                    // message.
                    MsgUtil.showToast(getContext(), result.msg);
                } else if (result.code.equals("1003")) {
                    MsgUtil.showToast(getContext(), result.msg);
                }
            }
        });
    }

    /**
     * Hold the last rate calculation reply, parsed in rate().
     */
    private RatecalculationBean ratecalculationBean;
    private RatecalculationBean.DataBean result;

    /**
     * Set when the rate request starts and cleared on its success reply.
     */
    public boolean isLoaded = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xiayibu://下一步
                // A non-empty saved token counts as logged in; without one the user goes to
                // RegisterActivity and no request is sent.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {//已经是登录了
                    if (check()) {
                        rate();
                    }
                } else {
                    startActivity(new Intent(activity, RegisterActivity.class));
                }
                break;
            case R.id.iv_right://右边图标
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;
        }
    }

    /**
     * 监听非法的数值
     */
    private boolean check() {
        if (type3_TV.getText().toString().length()<=0) {
            MsgUtil.showToast(getContext(),"请输入整型投资本金,且是千的倍数");
            return false;
        }
        if (RegexUtil.isEmpty(post)) {
            MsgUtil.showToast(getContext(), "请选择跟投资金");
            return false;
        }
        if (type == 3) {
            if (Integer.parseInt(type3_TV.getText().toString().trim()) > 500) {
                MsgUtil.showToast(getContext(), "免息策略最多500元");
                return false;
            }
        }
        return true;
    }

    /**
     * 连网获取
     */
    private void rate() {
        // check() has already run, so the amount and post are expected to parse as integers.
        sumamount = type3_TV.getText().toString().trim();
        // Total is amount times multiple plus one, e.g. amount 1000 with post "3" gives 1000 × 4 =
        // 4000: the user's own 1000 plus the 3000 shown in the row.
        final String summ=String.valueOf(Integer.parseInt(sumamount)*(Integer.parseInt(post)+1));//总金额的计算
        isLoaded=true;
        loadingWindow.show();
        // Volley POST whose reply is parsed with Gson into RatecalculationBean; on "0000" the
        // reply fields and the total are handed to YueYueActivity.
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.ratecalculation,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoaded=false;
                        loadingWindow.dismiss();
                        Log.i(VolleyLog.TAG, "onResponse: 成功了");
                        MsgUtil.showLog("返回数据是_月月牛人" + response);
                        Gson gson = new Gson();
                        ratecalculationBean = gson.fromJson(response, RatecalculationBean.class);
                        result = ratecalculationBean.getData();
                        if (ratecalculationBean.getCode().equals("0000")) {
                            result = ratecalculationBean.getData();
                            Intent intent = new Intent(getContext(), YueYueActivity.class);
                            intent.putExtra("manageexpense", result.getManageexpense());
                            intent.putExtra("couponnum", result.getCouponnum());
                            intent.putExtra("cordon",result.getCordon());
                            intent.putExtra("openline",result.getOpenline());
                            // type is passed as a string, e.g. "2".
                            intent.putExtra("type",""+type);
                            intent.putExtra("amount", result.getAmount());//跟投资金
                            intent.putExtra("nummoney", summ);//总金额
                            startActivity(intent);
                        } else if (ratecalculationBean.getCode().equals("1001")) {
                            MsgUtil.showToast(getContext(), ratecalculationBean.getMsg());
                        } else if (ratecalculationBean.getCode().equals("1003")) {
                            MsgUtil.showToast(getContext(), ratecalculationBean.getMsg());
                        } else {
                            MsgUtil.showToast(getContext(), ratecalculationBean.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("type",""+type);
                params.put("bei",post);
                params.put("amount",type3_TV.getText().toString());
                params.put("sumamount",summ);
                // the login token is kept out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("token");
                MsgUtil.showLog("传递的参数是===ratecalculation"+loggedParams);
                return params;
            }
        };
        // The tag lets the request queue cancel this request by name.
        request.setTag("postsr");
        // Queuing starts the request; Volley delivers both listeners on the main thread.
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set while indexMonth() waits for its reply, and cleared when the reply or error arrives.
     */
    private boolean isLoading = false;
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_information;
    }
}
