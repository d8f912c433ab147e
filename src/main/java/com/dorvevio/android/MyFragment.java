/*
 * Builds the account page: it fills balance, score, coupon and nickname views from a user-info
 * call, hides a group of money-related sections when an open-flag call reports 1, and lists answer
 * items that open a detail screen when tapped. initView looks up every view, attaches listeners,
 * then starts three requests: the user-info call through NetManager, and the open-flag and
 * answer-list calls as Volley StringRequests on the shared queue. The fragment registers for login
 * and logout events in onCreate and unregisters in onDestroy; login refetches user info, logout
 * puts placeholders back. Nearly every click handler requires a stored non-empty token and
 * otherwise opens registration.
 */
package com.dorvevio.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.activity.AddBankCardActivity;
import com.dorvevio.android.activity.AnswerDetailActivity;
import com.dorvevio.android.activity.HelpCenterActivity;
import com.dorvevio.android.activity.InvestmentActivity;
import com.dorvevio.android.activity.InvitationActivity;
import com.dorvevio.android.activity.MarginActivity;
import com.dorvevio.android.activity.MyMessageActivity;
import com.dorvevio.android.activity.MyStrategyActivity;
import com.dorvevio.android.activity.PersonalCenterActivity;
import com.dorvevio.android.activity.PreferentialActivity;
import com.dorvevio.android.activity.RealNameInputActivity;
import com.dorvevio.android.activity.Recharge_meActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.Strategy2Activity;
import com.dorvevio.android.activity.SurplusActivity;
import com.dorvevio.android.activity.TaskCenterActivity;
import com.dorvevio.android.activity.WithdrawalActivity;
import com.dorvevio.android.activity.WithreductionActivity;
import com.dorvevio.android.adapter.AnswerAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.base.Res;
import com.dorvevio.android.bean.AnswerRes;
import com.dorvevio.android.bean.IndexRes;
import com.dorvevio.android.bean.IsOpenRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NetManager.AccountStatusListener so NetManager can call onLogin and onLogout. It also
 * acts as the click listener that initColor attaches to three header text views.
 */
public class MyFragment extends BaseFragment implements NetManager.AccountStatusListener, View.OnClickListener {
    //实名认证状态, "0" 为未实名
    private String realName;
    private TextView username,available_TV, dongjie_tv, dongjie, peizi_TV, textview, tv_niubi, tv_youhuiquan;
    private ImageView iv_round;
    /**
     * Last user-info response whose code was "0000". onLogout sets it back to null.
     */
    IndexRes indexRes;
    private LinearLayout investment_LL, addInvest_LL, activt_integral_LL, setting_LL, wodecelv_LL, baozhengjin_LL,
            xuyue_LL, yingli_LL, center_LL, tuiguang_LL,  help_LL, jianpei_LL;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout, linearLayout1, linearLayout2,ring1,ring2,xaingqing,youhuiquan;
    private ImageView mLeft, mRight;
    private TextView cz_TV, tx_TV;
    private Dialog dialog;
    private LoadingWindow loadingWindow;
    private IsOpenRes isOpenRes;
    /**
     * Data part of the latest successful open-flag response. Its isopen value decides whether the
     * sections are hidden.
     */
    private IsOpenRes.DataBean resultIsOpenRes;
    private AnswerRes answerRes;
    /**
     * Data of the latest successful answer-list response. The item click listener reads ids and
     * titles from it by row position.
     */
    private AnswerRes.DataBean result;

    private AnswerAdapter adapter;
    private ListView mListView;
    /**
     * Backing list shared with the adapter. Each successful answer-list response appends to it, so
     * rows appear only after notifyDataSetChanged.
     */
    private List<AnswerRes.DataBean.ListBean> list;
    /**
     * Set to true when isOpen or index starts a request, and back to false on that request's
     * response or error.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits NetManager's login and logout
        // callbacks to the fragment's lifetime, while the views they touch exist.
        NetManager.getInstance().registAccountStatusListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetManager.getInstance().unRegistAccountStatusListener(this);
    }

    /**
     * Views are looked up and listeners attached before any request starts, because the response
     * callbacks write into fields such as yingli_LL and youhuiquan that initColor and initOnClick
     * assign. If a request were started first, those fields could still be null when it answers.
     */
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        loadingWindow = new LoadingWindow(activity, view);
        initColor();
        initOnClick();
        mListView = getView(R.id.myScroll_listview);
        list = new ArrayList<>();

        // This replaces the window created a few lines above, so the requests show and dismiss the
        // one anchored to the list view.
        loadingWindow = new LoadingWindow(getContext(), mListView);
        adapter = new AnswerAdapter(getContext(), list);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        index(true);
        isOpen();
        initAnswerList();
    }

    /**
     * Asks the server for the open flag, posting the channel name from getParams, with the loading
     * window up until a response or an error arrives.
     */
    private void isOpen() {
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.isOpen, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是" + response);
                try {
                    Gson gson = new Gson();
                    isOpenRes = gson.fromJson(response, IsOpenRes.class);
                    // On "0000" the flag is stored in preferences under "open" as a string, so
                    // isopen 1 becomes "1". When the flag is 1, eight views are hidden: the profit
                    // row, a header block, a text view, the coupon row, two layout rows, and the
                    // add-bank-card and points entries.
                    if (isOpenRes.getCode().equals("0000")) {
                        resultIsOpenRes = isOpenRes.getData();
                        SPreferenceUtil.getInstance().setValue("open", isOpenRes.getData().getIsopen() + "");
                        if (resultIsOpenRes.getIsopen() == 1) {
                            yingli_LL.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                            textview.setVisibility(View.GONE);
                            youhuiquan.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            addInvest_LL.setVisibility(View.GONE);
                            activt_integral_LL.setVisibility(View.GONE);
                        }
                    } else if (isOpenRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), isOpenRes.getMsg());
                    } else if (isOpenRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), isOpenRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                loadingWindow.dismiss();
            }

        }
        ) {

            // Volley sends this map as the POST form body. It holds one entry, fromChannel, taken
            // from the UMENG_CHANNEL meta-data in the app manifest.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                ApplicationInfo appInfo = null;
                try {
                    appInfo = getContext().getPackageManager()
                            .getApplicationInfo(getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);
                    frommarket = appInfo.metaData.getString("UMENG_CHANNEL");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                map.put("fromChannel", frommarket);
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        // Both StringRequests use this same tag, so cancelAll("postsr") on the queue would drop
        // both of them.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Channel name read from manifest meta-data inside isOpen's getParams. It is kept as a field
     * so the anonymous request can assign it.
     */
    String frommarket;
    /**
     * Loads the answer list with no parameters and no loading window. An error is only logged.
     */
    private void initAnswerList() {
        //创建请求对象
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.answerList, new Response.Listener<String>() {
            //直接返回响应体
            @Override
            public void onResponse(String response) {
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                answerRes = gson.fromJson(response, AnswerRes.class);
                // On "0000" the items are appended to the adapter's list and the adapter is
                // notified. The item click listener is attached again with each successful
                // response.
                if (answerRes.getCode().equals("0000")) {
                    result = answerRes.getData();
                    list.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getContext(), AnswerDetailActivity.class);
                            // Position i indexes result.getList(), the latest response's items.
                            // This lines up with the adapter rows while list holds only that one
                            // response.
                            intent.putExtra("id", result.getList().get(i).getId());
                            intent.putExtra("title", result.getList().get(i).getTo_content());
                            startActivity(intent);
                        }
                    });
                } else {
                    MsgUtil.showToast(getContext(), answerRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
            }

        }
        ) {

        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }

    /**
     * Looks up the header and summary views that index fills and isOpen hides. It must run before
     * either request answers.
     */
    private void initColor() {

        iv_round = getView(R.id.iv_round);
        tv_niubi = getView(R.id.tv_niubi);
        tv_youhuiquan = getView(R.id.tv_youhuiquan);
        available_TV = getView(R.id.available_TV);
        username = getView(R.id.username_tv);

        // These three views report to this fragment's onClick.
        tv_niubi.setOnClickListener(this);
        tv_youhuiquan.setOnClickListener(this);
        available_TV.setOnClickListener(this);

        dongjie_tv = getView(R.id.dongjie_tv);
        dongjie = getView(R.id.dongjie);
        peizi_TV = getView(R.id.peizi_TV);
        textview = getView(R.id.textview);
        relativeLayout = getView(R.id.relativeLayout);
        relativeLayout = getView(R.id.relativeLayout);
        linearLayout = getView(R.id.linearLayout);
        linearLayout1 = getView(R.id.linearLayout1);
        linearLayout2 = getView(R.id.linearLayout2);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my;
    }

    /**
     * Each handler below reads "token" with a default of "", so a missing key counts the same as
     * being logged out and leads to registration.
     */
    private void initOnClick() {
        ring1 = getView(R.id.ring1);
        ring1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar ring: a logged-in user goes to the personal center.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PersonalCenterActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        ring2 = getView(R.id.ring2);
        ring2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ring2, xaingqing and youhuiquan all lead logged-in users to the same coupon
                // screen.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PreferentialActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        xaingqing = getView(R.id.xaingqing);
        xaingqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PreferentialActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        youhuiquan = getView(R.id.youhuiquan);
        youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PreferentialActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        mLeft = getView(R.id.iv_left);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left header icon does the same as ring1. The right icon opens messages.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PersonalCenterActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        mRight = getView(R.id.iv_right);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, MyMessageActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });

        cz_TV = getView(R.id.cz_TV);
        cz_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    // realName is only set once a successful index response has arrived; until then
                    // the user goes to real-name input, which asks the server for the state.
                    if (realName == null || realName.equals("0")){
                        startActivity(new Intent(activity, RealNameInputActivity.class));
                    }else{
                        startActivity(new Intent(activity, Recharge_meActivity.class));
                    }
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        tx_TV = getView(R.id.tx_TV);
        tx_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Withdraw follows the same real-name rule as recharge. A null or "0" realName
                // goes to real-name input first.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    if (realName == null || realName.equals("0")){
                        startActivity(new Intent(activity, RealNameInputActivity.class));
                    }else{
                        startActivity(new Intent(activity, WithdrawalActivity.class));
                    }
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        investment_LL = getView(R.id.investment_LL);
        addInvest_LL = getView(R.id.addInvest_LL);
        activt_integral_LL = getView(R.id.activt_integral_LL);
        setting_LL = getView(R.id.setting_LL);
        investment_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry goes to real-name input for any logged-in user, whatever the value of
                // realName.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, RealNameInputActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        addInvest_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a bank card needs a real name. A user who is not logged in is sent to
                // registration through UI.jump instead of startActivity.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    if (realName == null || realName.equals("0")){
                        startActivity(new Intent(activity, RealNameInputActivity.class));
                    }else {
                        startActivity(new Intent(activity, AddBankCardActivity.class));
                    }
                } else {
                    UI.jump(getContext(), RegisterActivity.class);
                }
            }
        });
        activt_integral_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, InvestmentActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        setting_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, PersonalCenterActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });

        // yingli_LL is assigned here, so this must run before an isOpen response with flag 1 tries
        // to hide it.
        wodecelv_LL = getView(R.id.wodecelv_LL);
        baozhengjin_LL = getView(R.id.baozhengjin_LL);
        xuyue_LL = getView(R.id.xuyue_LL);
        yingli_LL = getView(R.id.yingli_LL);
        wodecelv_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    Intent intent = new Intent(getContext(), Strategy2Activity.class);
                    startActivity(intent);
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        baozhengjin_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, MarginActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        xuyue_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, MyStrategyActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        yingli_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profit entry. It stays reachable only while isOpen has not hidden yingli_LL.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, SurplusActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });

        // Task center, invitation, jianpei and help. The last two use UI.jump for the logged-out
        // path.
        center_LL = getView(R.id.center_LL);
        tuiguang_LL = getView(R.id.tuiguang_LL);
        jianpei_LL = getView(R.id.jianpei_LL);
        help_LL = getView(R.id.help_LL);
        center_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, TaskCenterActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        tuiguang_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, InvitationActivity.class));
                } else
                    startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        jianpei_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, WithreductionActivity.class));
                } else {
                    UI.jump(getContext(), RegisterActivity.class);
                }
            }
        });
        help_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, HelpCenterActivity.class));
                } else {
                    UI.jump(getContext(), RegisterActivity.class);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        index(true);
    }

    /**
     * Posts the stored token to AppConfig.user under the fragment's tag. With no login, the token
     * sent is "".
     */
    private void index(boolean toBeRefresh) {
        isLoading = true;
        loadingWindow.dismiss();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
        NetManager.getInstance().commonPostAPI(params, AppConfig.user, getTag(), new ResultCall<IndexRes>() {
            @Override
            public void onError(Res res, Exception e) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog(res.msg);
            }

            @Override
            public void onResponse(IndexRes bean) {
                isLoading = false;
                loadingWindow.dismiss();
                // Only "0000" updates the page. Amounts are shown with a 元 suffix, so a balance of
                // 100 shows "100元". dongjie shows freezingamount and dongjie_tv shows balance.
                if (bean.code.equals("0000")) {
                    indexRes = bean;
                    Picasso.with(activity).load(bean.data.avatar).into(iv_round);
                    // Avatar and nickname are also saved to preferences, so they can be read
                    // without this response.
                    SPreferenceUtil.getInstance().setValue("avatar", bean.data.avatar);
                    SPreferenceUtil.getInstance().setValue("nickname", bean.data.nickname);
                    dongjie.setText(bean.data.freezingamount + "元");
                    dongjie_tv.setText(bean.data.balance + "元");
                    peizi_TV.setText(bean.data.strategicsum + "元");
                    username.setText(bean.data.nickname);
                    tv_niubi.setText(bean.data.score);
                    tv_youhuiquan.setText(bean.data.couponnum);
                    available_TV.setText(bean.data.totalmoney + "元");
                    // Stored for the recharge, withdraw and add-bank-card handlers. "0" there
                    // sends the user to real-name input.
                    realName =bean.data.realName;
                } else if (bean.code.equals("1001")) {
                    MsgUtil.showToast(getContext(), bean.msg);
                } else if (bean.code.equals("1003")) {

                }
            }
        });
    }

    @Override
    public void onLogin() {
        index(true);
    }

    @Override
    public void onLogout() {
        indexRes = null;
        dongjie.setText("--元");
        dongjie_tv.setText("--元");
        peizi_TV.setText("--元");
        tv_niubi.setText("--");
        tv_youhuiquan.setText("--");
        available_TV.setText("--元");
        username.setText("昵称加载中...");
        iv_round.setImageResource(R.mipmap.ic_launcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
