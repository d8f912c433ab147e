/*
 * Builds the home screen: initView finds the views, wires the navigation taps and then starts
 * three POST requests on the shared Volley queue, one each for home content, service contacts and
 * the open flag, plus a permission request. Each request shows the shared loadingWindow and sets
 * isLoading, and its response or error dismisses the window and clears the flag. Successful
 * responses are parsed with Gson; they fill the lists behind the two adapters, hide entries, or
 * attach click handlers that did not exist before. A stored "token" preference decides whether
 * several taps open a feature screen or RegisterActivity.
 */
package com.dorvevio.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.activity.ConnectionActivity;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.HallActivity;
import com.dorvevio.android.activity.HelpCenterActivity;
import com.dorvevio.android.activity.MoreNoticeActivity;
import com.dorvevio.android.activity.MyMessageActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.StrategyDetailsActivity;
import com.dorvevio.android.activity.UserFeedActivity;
import com.dorvevio.android.adapter.VirtualAdapter;
import com.dorvevio.android.adapter.VirtualRuntimeAdapter;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.bean.HomeServiceRes;
import com.dorvevio.android.bean.IsOpenRes;
import com.dorvevio.android.fragment.NoticeFragment;
import com.dorvevio.android.fragment.NoticeFragment1;
import com.dorvevio.android.fragment.NoticeFragment2;
import com.dorvevio.android.utils.L;
import com.dorvevio.android.utils.QuanXian;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.ScreenDetailUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.PermissionDialog;
import com.dorvevio.android.view.mzbanner.MZBannerView;
import com.dorvevio.android.view.mzbanner.holder.MZHolderCreator;
import com.dorvevio.android.view.mzbanner.holder.MZViewHolder;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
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

/**
 * Implementing QuanXian.OnPermission lets the permission helper created in requestPermissions
 * report each grant or refusal back through the three one_permission_* methods at the end of the
 * class.
 */
public class HomeFragment extends BaseFragment implements QuanXian.OnPermission {
    /**
     * Backing list handed to virtualRuntimeAdapter by reference; getBannerList appends to this
     * same instance, so it must not be reassigned after the adapter is built.
     */
    private List<HomeData.DataBean.RuntimeBean> runtimeBeanList;
    private LinearLayout yongjin_LL, norse_LL;//佣金  新手指引
    private RelativeLayout relativeLayout;
    private LoadingWindow loadingWindow;
    /**
     * Filled from application meta-data inside the isOpen request's getParams; it stays null if
     * that lookup throws before the first assignment.
     */
    String frommarket;
    private HomeServiceRes.DataBean dataBeanResult;
    private HomeData.DataBean result;
    private ListView newvirtualList_LV;
    private LinearLayout ll_kefu, ll_question, ll_jianyi, tougu, gushenbei_ll, novice_LL;
    /**
     * Set true when any of the three requests starts and false when any of them answers, so it
     * tracks the latest event rather than counting pending requests.
     */
    private boolean isLoading = false;
    /**
     * Lets the runnable posted in initView show the loading window at most once.
     */
    private boolean isFirst = true;
    private LinearLayout mLinearLayout, ll_callphone;
    private ImageView mImageView;
    private HomeServiceRes homeServiceRes;
    private IsOpenRes isOpenRes;
    private IsOpenRes.DataBean resultIsOpenRes;
    private HomeData homeData;
    private MZBannerView mBanner;

    private MarqueeView marqueeView;
    /**
     * Marquee titles, appended from the platform entries of the home response and never cleared,
     * so their order matches result.getPlatform() for the marquee click handler.
     */
    private List<String> bannerlist = new ArrayList<>();
    private VirtualAdapter newvirtualadapter;
    /**
     * Same instance as the one given to newvirtualadapter; it is filled in place and then followed
     * by notifyDataSetChanged.
     */
    private List<HomeData.DataBean.ProductsBean> newvirtuallist;
    private static final String TAG = "helloworld";
    private ListView listview_home;
    private VirtualRuntimeAdapter virtualRuntimeAdapter;

    /**
     * Tab titles; a tab's index selects the notice fragment and "type" value in the click switch
     * of initMagicIndicator, so order matters.
     */
    private List<String> mDataList = Arrays.asList("每日早知道", "媒体资讯", "平台公告");
    private MagicIndicator magicIndicator;

    private FragmentManager manager;
    /**
     * The notice fragment currently placed in R.id.main_FL; each tab tap replaces it with a new
     * instance.
     */
    private Fragment fragment = null;
    /**
     * One Bundle instance is passed to every notice fragment's setArguments, with its "type" key
     * overwritten before each use.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        loadingWindow = new LoadingWindow(activity, view);
        // The runnable runs after initView returns and the view is laid out; by then the requests
        // below have set isLoading, so if none has answered yet the window is shown again, once,
        // because isFirst is cleared.
        view.post(new Runnable() {
            @Override
            public void run() {

                if (isLoading && isFirst) {
                    MsgUtil.showLog("============dddd===");
                    loadingWindow.show();
                    isFirst = false;
                }

            }
        });
        mBanner = (MZBannerView) getView(R.id.banner_view);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int height = screenWidth * 296 / 642;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mBanner.setLayoutParams(params);
        float wi = ScreenDetailUtil.getScreenWidth(activity);
        // This later assignment overrides the height set just above, so the banner finally follows
        // a 750:360 ratio of the width from ScreenDetailUtil. For a 1080 px width, that gives 1080
        // / 750 * 360 = 518 px, where the rule above would give 1080 * 296 / 642 = 497 px
        // (integer division).
        mBanner.getLayoutParams().height = (int) (wi / (750.0f) * 360f);

        marqueeView = (MarqueeView) getView(R.id.marqueeView);

        //虚拟交易
        newvirtualList_LV = (ListView) getView(R.id.newvirtualList_LV);
        newvirtualList_LV.setDivider(null);
        // Starts empty; rows appear only after a successful home response appends products.
        newvirtuallist = new ArrayList<HomeData.DataBean.ProductsBean>();
        newvirtualadapter = new VirtualAdapter(getContext(), "0", newvirtuallist, R.layout.item_home_notice);
        newvirtualList_LV.setAdapter(newvirtualadapter);
        // Any row, whatever its position, asks the host to switch to tab 2; the cast requires the
        // host activity to be MainActivity.
        newvirtualList_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) getActivity()).setTab(2);

            }
        });

        //listview_home
        listview_home = (ListView) getView(R.id.myScroll_listview_home);
        listview_home.setDivider(null);
        runtimeBeanList = new ArrayList<HomeData.DataBean.RuntimeBean>();
        virtualRuntimeAdapter = new VirtualRuntimeAdapter(getContext(), "0", runtimeBeanList, R.layout.item_home_runtime);
        listview_home.setAdapter(virtualRuntimeAdapter);
        /*
         * 新手指引等功能
         * */
        novice_LL = (LinearLayout) getView(R.id.novice_LL);
        gushenbei_ll = (LinearLayout) getView(R.id.gushenbei_ll);
        yongjin_LL = (LinearLayout) getView(R.id.yongjin_LL);
        norse_LL = (LinearLayout) getView(R.id.norse_LL);
        // Same tab switch as tapping a product row.
        novice_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setTab(2);
            }
        });
        gushenbei_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.jump(getContext(), HallActivity.class);
            }
        });
        yongjin_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored "token" opens ConnectionActivity; an empty or missing one
                // (default "") opens RegisterActivity instead.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    Intent intent = new Intent(getContext(), ConnectionActivity.class);
                    startActivity(intent);
                } else {
                    getContext().startActivity(new Intent(activity, RegisterActivity.class));
                }
            }
        });
        norse_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MoneyActivity.class);
                // MoneyActivity reads the page address from the "chargeproblem" extra and its
                // heading from "title". The banner and marquee taps use the same keys.
                intent.putExtra("chargeproblem", "http://m.app.example/newbie_guide.html");
                intent.putExtra("title", "新手指引");
                getContext().startActivity(intent);
            }
        });
        ll_question = (LinearLayout) getView(R.id.ll_question);
        ll_kefu = (LinearLayout) getView(R.id.ll_kefu);
        ll_callphone = (LinearLayout) getView(R.id.ll_callphone);
        ll_jianyi = (LinearLayout) getView(R.id.ll_jianyi);
        tougu = (LinearLayout) getView(R.id.tougu);
        tougu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.jump(getContext(), HallActivity.class);
            }
        });
        mLinearLayout = (LinearLayout) getView(R.id.ll_more);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreNoticeActivity.class);
                startActivity(intent);
            }
        });
        // Has no click handler until getPhone succeeds; it then opens the same chat link as
        // ll_kefu.
        relativeLayout = (RelativeLayout) getView(R.id.rlFreeCall);
        mImageView = (ImageView) getView(R.id.iv_right);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent);
            }
        });
        ll_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.jump(getContext(), HelpCenterActivity.class);
            }
        });


        ll_jianyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same token gate as yongjin_LL: feedback screen with a token, registration
                // without.
                if (!SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                    startActivity(new Intent(activity, UserFeedActivity.class));
                } else {
                    startActivity(new Intent(activity, RegisterActivity.class));
                }
            }
        });

        // Call order: the indicator adds the first notice fragment, then the three requests each
        // show the loading window and are queued, then the permission prompt starts.
        manager = getFragmentManager();
        initMagicIndicator();
        getBannerList();
        getPhone();
        requestPermissions();
        isOpen();
    }

    /**
     * Posts the channel name to AppConfig.isOpen; on code "0000" it stores the returned flag and
     * may hide entries, on "1001" or "1003" it toasts the server message, and it ignores every
     * other code.
     */
    private void isOpen() {
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.isOpen, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The window is dismissed before parsing, so a malformed body still clears the
                // loading state; the parse exception is caught and only printed.
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是" + s);
                try {
                    Gson gson = new Gson();
                    isOpenRes = gson.fromJson(s, IsOpenRes.class);
                    if (isOpenRes.getCode().equals("0000")) {
                        resultIsOpenRes = isOpenRes.getData();
                        // Stored as text, e.g. an isopen of 1 is saved under "open" as "1".
                        SPreferenceUtil.getInstance().setValue("open", "" + isOpenRes.getData().getIsopen());
                        // A value of 1 hides novice_LL, norse_LL and the product list; any other
                        // value leaves them as laid out, since nothing here makes them visible
                        // again.
                        if (resultIsOpenRes.getIsopen() == 1) {
                            //isopen为1时隐藏部分入口和虚拟列表
                            novice_LL.setVisibility(View.GONE);
                            norse_LL.setVisibility(View.GONE);
                            newvirtualList_LV.setVisibility(View.GONE);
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
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                try {
                    //获取PackageManager的实例
                    PackageManager packageManager = getContext().getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                    frommarket = applicationInfo.metaData.getString("UMENG_CHANNEL");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                map.put("fromChannel", frommarket);
                MsgUtil.showLog("传递的参数是" + map);
                return map;

            }

        };
        // All three requests share the tag "postsr", so the queue can address them together by
        // tag.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Posts to AppConfig.onlineService with no form parameters; only a "0000" reply attaches the
     * contact handlers, and other codes give no message.
     */
    private void getPhone() {
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.onlineService, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MsgUtil.showLog("返回的数据是" + s);
                isLoading = false;
                loadingWindow.dismiss();
                try {
                    Gson gson = new Gson();
                    homeServiceRes = gson.fromJson(s, HomeServiceRes.class);
                    if (homeServiceRes.getCode().equals("0000")) {
                        dataBeanResult = homeServiceRes.getData();
                        // The listeners read dataBeanResult when tapped, not when attached, and do
                        // nothing while the contact id is null.
                        ll_kefu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (dataBeanResult.getQQ() != null) {
                                    // The contact id is appended as the "uin" query value of a
                                    // chat deep link opened with ACTION_VIEW.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + dataBeanResult.getQQ();//uin是发送过去的qq号码
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                }

                            }
                        });
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dataBeanResult.getQQ() != null) {
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + dataBeanResult.getQQ();//uin是发送过去的qq号码
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                }
                            }
                        });
                        ll_callphone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dataBeanResult.getMoble() != null) {
                                    // ACTION_DIAL only opens the dialer with "tel:" plus the
                                    // returned number filled in; the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + dataBeanResult.getMoble());
                                    intent.setData(data);
                                    startActivity(intent);

                                }
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Posts to AppConfig.app_home; on "0000" it feeds the banner, marquee, product list and
     * runtime list, and every other code, known or not, toasts the server message.
     */
    private void getBannerList() {
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.app_home, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ABC", s);
                isLoading = false;
                loadingWindow.dismiss();
                try {
                    Gson gson = new Gson();
                    homeData = gson.fromJson(s, HomeData.class);
                    if (homeData.getCode().equals("0000")) {
                        result = homeData.getData();
                        // The handler looks up result.getBanner() at tap time, so position indexes
                        // the same list that setPages is given just below.
                        mBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                Intent intent = new Intent(getContext(), MoneyActivity.class);
                                intent.putExtra("title", result.getBanner().get(position).getTitle());
                                intent.putExtra("chargeproblem", result.getBanner().get(position).getUrl());
                                startActivity(intent);
                            }
                        });

                        // The creator returns a new BannerViewHolder for each page, so each page
                        // keeps its own ImageView.
                        mBanner.setPages(result.getBanner(), new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        //开始轮播
                        mBanner.start();
                        // The marquee is started only when the platform list is non-null and
                        // non-empty; inside the loop it is restarted after each title is added, so
                        // for three titles the last call passes all three.
                        if (result.getPlatform() != null && result.getPlatform().size() > 0) {

                            for (int i = 0; i < result.getPlatform().size(); i++) {
                                bannerlist.add(result.getPlatform().get(i).getTitle());
                                marqueeView.startWithList(bannerlist, R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                            }
                        }
                        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, TextView textView) {
                                Intent intent = new Intent(getContext(), MoneyActivity.class);
                                // Marquee positions line up with result.getPlatform() because
                                // bannerlist was built from that list in the same order.
                                intent.putExtra("title", result.getPlatform().get(position).getTitle());
                                intent.putExtra("chargeproblem", result.getPlatform().get(position).getUrl());
                                startActivity(intent);
                            }
                        });

                        //虚拟交易
                        newvirtuallist.addAll(result.getProducts());
                        newvirtualadapter.notifyDataSetChanged();
                        newvirtualList_LV.postInvalidate();
                        //runtime
                        runtimeBeanList.addAll(result.getRuntime());
                        virtualRuntimeAdapter.notifyDataSetChanged();
                        listview_home.postInvalidate();
                        listview_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Without a stored token a runtime row opens RegisterActivity;
                                // with one it opens StrategyDetailsActivity with that row's id
                                // under the "id" extra.
                                if (SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                                    UI.jump(getContext(), RegisterActivity.class);
                                } else {
                                    Intent intent = new Intent(getContext(), StrategyDetailsActivity.class);
                                    intent.putExtra("id", result.getRuntime().get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        });


                    } else if (homeData.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), homeData.getMsg());
                    } else if (homeData.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), homeData.getMsg());
                    } else {
                        MsgUtil.showToast(getContext(), homeData.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Static nested holder with no reference to the fragment: createView inflates banner_item and
     * keeps its ImageView, and onBind loads the bean's image address into that view with Picasso.
     */
    public static class BannerViewHolder implements MZViewHolder<HomeData.DataBean.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeData.DataBean.BannerBean bannerBean) {
            Picasso.with(context).load(bannerBean.getImage()).into(mImageView);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner == null) {
            return;
        }
        mBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBanner == null) {
            return;
        }
        mBanner.start();
    }

    /**
     * Builds a three-tab strip with no pager behind it: each tab tap marks itself selected by hand
     * and replaces R.id.main_FL with a new notice fragment, and the first tab's fragment is added
     * at the end.
     */
    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) getView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs over the full width; getTitleWeight gives each tab weight
        // 1, so each gets a third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A color-transition title shows black when unselected and #FE625D when selected.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE625D"));
                simplePagerTitleView.setText(mDataList.get(index));
                // The dimension is already resolved to pixels, so COMPLEX_UNIT_PX keeps it from
                // being scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no ViewPager driving the indicator, selection is pushed in directly
                        // and both the navigator and this adapter are refreshed so the titles
                        // redraw in their new colors.
                        magicIndicator.onPageSelected(index);
                        commonNavigator.notifyDataSetChanged();
                        notifyDataSetChanged();
                        // Index 0 gives NoticeFragment1 with type 1, index 1 gives NoticeFragment
                        // with type 2, and index 2 gives NoticeFragment2 with type 3; tapping the
                        // selected tab again still makes a new instance.
                        switch (index) {
                            case 0:
                                fragment = new NoticeFragment1();
                                bundle.putInt("type",1);
                                fragment.setArguments(bundle);
                                break;
                            case 1:
                                fragment = new NoticeFragment();
                                bundle.putInt("type",2);
                                fragment.setArguments(bundle);
                                break;
                            case 2:
                                fragment = new NoticeFragment2();
                                bundle.putInt("type",3);
                                fragment.setArguments(bundle);
                                break;

                        }
                            // commitAllowingStateLoss lets the transaction commit even after the
                            // activity has saved its state, at the cost of that transaction being
                            // lost on restore.
                            getFragmentManager().
                                    beginTransaction().
                                            replace(R.id.main_FL, HomeFragment.this.fragment).
                                            commitAllowingStateLoss();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FE625D"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The first tab's fragment is put in with add, since the container is empty at this point;
        // later taps use replace.
        fragment = new NoticeFragment1();
        bundle.putInt("type",1);
        fragment.setArguments(bundle);
        getFragmentManager().
                beginTransaction().
                add(R.id.main_FL, fragment).
                commitAllowingStateLoss();
    }

    /**
     * Builds a new QuanXian helper on each call and registers this fragment as its callback before
     * asking for the listed permissions.
     */
    private void requestPermissions() {
        //取得相应的权限
        QuanXian quanXian = new QuanXian(getContext(), getActivity());
        quanXian.setOnPermission_isok(this);
        quanXian.requestPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private PermissionDialog permissionDialog;

    @Override
    public void one_permission_isok(String string) {
        L.log("用户同意");

    }

    @Override
    public void one_permission_is_refuse(String string) {
        L.log("用户拒绝");
        // A refusal with the prompt still allowed leads to an immediate new request for the whole
        // list.
        requestPermissions();

    }

    @Override
    public void one_permission_is_refuse_no_prompt(String string) {
        L.log("用户拒绝1111");
        // The dialog is created and opened only on the first "refused without prompt" report;
        // later reports find it non-null and do nothing.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getContext(), getActivity());
            permissionDialog.openSettingActivity("为保证APP正常运行，需要您授予部分权限，是否前往设置页面设置？");
        }

    }
}
