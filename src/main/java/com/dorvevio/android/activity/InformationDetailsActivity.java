/*
 * Shows one strategy's details and three record tabs, keyed by the "id" extra of the launching
 * intent. initView finds the text views first, then fires two independent Volley POSTs. getUrl
 * stores an agreement link that a tap on the jifen label passes to MoneyActivity, and
 * getDataDetail fills the text views when its reply code is "0000". initMagicIndicator builds a
 * three-title tab bar with no ViewPager. Each title click moves the indicator itself and swaps the
 * fragment in main_FL, while the first fragment is added directly at start.
 */
package com.dorvevio.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.InfomationDetailRes;
import com.dorvevio.android.bean.UrlRes;
import com.dorvevio.android.fragment.SaftFragment;
import com.dorvevio.android.fragment.SaftFragment1;
import com.dorvevio.android.fragment.SaftFragment2;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InformationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack ;
    private TextView  mTextView ,jifen;
    private MagicIndicator magicIndicator ;
    /**
     * The three titles fix the tab count: getCount returns this list's size, and the click switch
     * handles indexes 0 to 2.
     */
    private List<String> mDataList = Arrays.asList("管理费记录", "追保记录", "交易账户");
    /**
     * fragment holds whichever tab fragment was built last; bundle is one Bundle reused for every
     * tab, so each click overwrites its "type" and "id" before setting it as arguments.
     */
    private Fragment fragment = null;
    private Bundle bundle = new Bundle();
    private String id ;
    private TextView chushi ,peizi ,initialmoney , create_time ,create_time_guarant ,create_time_guarantee ,
    typeName ,accountstatus ,winmoney ,cordon ,openLine ,expense ,pzTime ,profitDistribution ,positionRequirement,investmentDirection,
            money , money_guarantee ;
    private InfomationDetailRes.DataBean result ;
    private InfomationDetailRes infomationDetailRes ;
    private UrlRes urlRes ;
    private UrlRes.DataBean dataBean ;
    /**
     * Set only when getUrl's reply arrives with code "0000"; stays null before that and after any
     * other outcome.
     */
    private String url ;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        Intent intent = getIntent() ;
        // May be null when the extra is absent; it is sent as a request parameter and put into
        // every tab's arguments.
        id = intent.getStringExtra("id") ;
        // Every text view that getDataDetail's callback writes is assigned here, before the
        // requests are queued.
        chushi = (TextView) getView(R.id.chushi_tv) ;
        peizi = (TextView) getView(R.id.getPreferentialNum_TV) ;
        initialmoney = (TextView) getView(R.id.peizi_TV) ;
        create_time = (TextView) getView(R.id.peizi_time) ;
        accountstatus = (TextView) getView(R.id.typeName) ;
        winmoney = (TextView) getView(R.id.winmoney) ;
        cordon = (TextView) getView(R.id.ksjjx_tv) ;
        openLine = (TextView) getView(R.id.tzpcx) ;
        expense = (TextView) getView(R.id.zhglf_tv) ;
        pzTime = (TextView) getView(R.id.peizi_day) ;
        investmentDirection = (TextView) getView(R.id.investmentDirection) ;
        positionRequirement = (TextView) getView(R.id.positionRequirement) ;
        profitDistribution = (TextView) getView(R.id.profitDistribution) ;
        // getUrl only queues the request and returns at once; url is filled later by its callback.
        getUrl();
        jifen = (TextView) getView(R.id.jifen) ;
        jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If tapped before getUrl's reply has set url, the "chargeproblem" extra carries
                // null.
                Intent intent = new Intent(getContext() ,MoneyActivity.class) ;
                intent.putExtra("title" ,"协议") ;
                intent.putExtra("chargeproblem" ,url) ;
                startActivity(intent);
            }
        });
        mTextView = (TextView) getView(R.id.id_title) ;
        mTextView.setText("策略明细");
        mBack = (ImageView) getView(R.id.id_back) ;
        mBack.setOnClickListener(this);
        getDataDetail() ;

        initMagicIndicator() ;
    }

    private void getUrl() {
        // No getParams override, so this POST carries no form parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.agreement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Gson gson = new Gson() ;
                            urlRes = gson.fromJson(s ,UrlRes.class) ;
                            // A non-"0000" code shows the server message; parse failures and a
                            // null code land in the catch and are only printed.
                            if (urlRes.getCode().equals("0000")) {
                                dataBean = urlRes.getData() ;
                                url = dataBean.getUrl() ;
                            } else {
                                MsgUtil.showToast(getContext() ,urlRes.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {

        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest) ;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_informationdetails ;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish() ;
                break ;
        }
    }

    /**
     * Requests the detail for id with the stored token; Volley delivers the reply on the main
     * thread, so the callback writes the text views directly.
     */
    private void getDataDetail() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppConfig.seeMystrategy, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC" ,s);
                MsgUtil.showLog(VolleyLog.TAG+"返回的参数是==="+s);
                try {
                    Gson gson = new Gson() ;
                    infomationDetailRes = gson.fromJson(s, InfomationDetailRes.class) ;
                    // Only "0000" fills the views, "1001" and "1003" show the server message, and
                    // any other code shows nothing. A failure partway through jumps to the catch,
                    // so views already set keep their new text.
                    if (infomationDetailRes.getCode().equals("0000")) {
                        result = infomationDetailRes.getData() ;
                        accountstatus.setText(result.getAccountstatus());
                        chushi.setText(result.getNummoney());
                        peizi.setText(result.getExpect_money());
                        winmoney.setText(result.getWinmoney());
                        create_time.setText(result.getCreate_time());
                        profitDistribution.setText(result.getProfitDistribution());
                        investmentDirection.setText(result.getInvestmentDirection());
                        positionRequirement.setText(result.getPositionRequirement());

                        // The "元" suffix is added by string concatenation, so a null amount would
                        // show as "null元".
                        expense.setText(result.getExpense()+"元");
                        openLine.setText(result.getOpenLine()+"元");
                        cordon.setText(result.getCordon()+"元");

                        initialmoney.setText(result.getInitialmoney());
                        // Concatenating with an empty string turns pzTime into its text form
                        // whatever its type; for example 30 becomes "30".
                        pzTime.setText(""+result.getPzTime());

                    } else if (infomationDetailRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext() ,infomationDetailRes.getMsg());
                    } else if (infomationDetailRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext() ,infomationDetailRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these when it builds the POST body; the token defaults to an empty
                // string when none is stored.
                Map<String ,String > par = new HashMap<>() ;
                par.put("token" , SPreferenceUtil.getInstance().getValue("token" ,""));
                par.put("id" , id) ;
                MsgUtil.showLog("传递的参数是"+par.keySet());
                return par;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest) ;
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the titles fill the bar's width in proportion to getTitleWeight, so
        // equal weights of 1.0 give three equal thirds.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView shifts between the black normal color and the red
                // selected color as the selection changes.
                final  SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE625D"));
                simplePagerTitleView.setText(mDataList.get(index));
                // getDimensionPixelSize already converts the sp dimension to pixels, so the size
                // is passed with the pixel unit to avoid scaling it twice.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no ViewPager attached, the click reports the selected page to the
                        // indicator itself, then asks the navigator and the adapter to refresh.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        notifyDataSetChanged();

                        // Indexes 0, 1 and 2 give SaftFragment1, SaftFragment2 and SaftFragment
                        // with type 1, 2 and 3; each click builds a new instance.
                        switch (index) {
                            case 0:
                                fragment = new SaftFragment1();
                                bundle.putInt("type", 1);
                                bundle.putString("id" , id);
                                fragment.setArguments(bundle);
                                break;
                            case 1:
                                fragment = new SaftFragment2();
                                bundle.putInt("type", 2);
                                bundle.putString("id" , id);
                                fragment.setArguments(bundle);
                                break;
                            case 2:
                                fragment = new SaftFragment();
                                bundle.putInt("type", 3);
                                bundle.putString("id" , id);
                                fragment.setArguments(bundle);
                                break;
                        }
                        // replace drops whatever fragment main_FL holds; commitAllowingStateLoss
                        // lets the commit run even after state is saved, at the cost of the change
                        // being lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_FL, fragment).commitAllowingStateLoss();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line spans the width of the title's content and uses the same red as a
                // selected title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#FE625D"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        // Setting the navigator makes the indicator build its title and line views from the
        // adapter.
        magicIndicator.setNavigator(commonNavigator);

        // The first tab is shown at start, with the same arguments a click on tab 0 gives it.
        fragment = new SaftFragment1();
        bundle.putInt("type", 1);
        bundle.putString("id" , id);
        fragment.setArguments(bundle);
        // The first fragment is added rather than replaced; every later title click replaces it.
        getSupportFragmentManager().beginTransaction().add(R.id.main_FL, fragment).commitAllowingStateLoss();
    }
}
