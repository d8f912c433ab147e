/*
 * Lists the user's coupons in two ListViews and lets one coupon be picked as the activity's
 * result. initView binds the views, builds each adapter over an empty list that this class keeps,
 * and calls preferential, which posts the saved token through Volley. A "0000" reply refills both
 * lists in place, notifies their adapters and installs the click handler for coupon rows; any
 * other code shows the server's message. Picking a coupon with status "1" returns its money and id
 * to the caller with result code 2 and finishes.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.dorvevio.android.adapter.PreferentialCouponListAdapter;
import com.dorvevio.android.adapter.PreferentialListAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.MyScoreRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, also used by MyCoupon_PerActivity.
     */
    private static final String TAG = "MyCouponActivity";

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private ListView mListView, mListView2;
    private String title, id;
    private MyScoreRes.DataBean result;
    private MyScoreRes homeData;
    /**
     * Backing list of couponListAdapter. onResponse clears and refills it instead of replacing it,
     * so the adapter keeps seeing the same list.
     */
    private List<MyScoreRes.DataBean.CouponnumlistBean> couponnumlistBeans;
    /**
     * Backing list of IntegralBeanadapter, refilled in place like couponnumlistBeans.
     */
    private List<MyScoreRes.DataBean.IntegralBean> integralBeans;
    private PreferentialCouponListAdapter couponListAdapter;
    private PreferentialListAdapter IntegralBeanadapter;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private callBackIdListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mycoupon;
    }

    /**
     * Callback type for receiving a chosen coupon. A listener is only stored, through setListener.
     */
    public interface callBackIdListener {
        void selPreferentialId(MyScoreRes.DataBean.CouponnumlistBean couponnumlistBean);
    }

    public List<MyScoreRes.DataBean.CouponnumlistBean> getCouponnumlistBeans() {
        return couponnumlistBeans;
    }

    /**
     * Replaces the field's list. onResponse later clears and refills whichever list the field
     * holds at that time.
     */
    public void setCouponnumlistBeans(List<MyScoreRes.DataBean.CouponnumlistBean> couponnumlistBeans) {
        this.couponnumlistBeans = couponnumlistBeans;
    }

    public callBackIdListener getListener() {
        return listener;
    }

    public void setListener(callBackIdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("我的优惠券");
        mImageView.setOnClickListener(this);
        // The caller's "id" extra, kept in the field.
        id = getIntent().getStringExtra("id");
        loadingWindow = new LoadingWindow(this, mListView);
        mListView2 = (ListView) getView(R.id.listview_in);
        integralBeans = new ArrayList();
        IntegralBeanadapter = new PreferentialListAdapter(this, integralBeans, R.layout.item_layout_usercoupon);
        mListView2.setAdapter(IntegralBeanadapter);
        mListView2.setDivider(null);
        couponnumlistBeans = new ArrayList();
        mListView = (ListView) getView(R.id.listview);
        couponListAdapter = new PreferentialCouponListAdapter(this, couponnumlistBeans, R.layout.item_layout_usercoupon);
        mListView.setAdapter(couponListAdapter);
        mListView.setDivider(null);
        // Loads the data once, when the view is built.
        preferential(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    private void preferential(final boolean bln) {
        isLoading = true;
        loadingWindow.dismiss();
        // Volley delivers onResponse and onErrorResponse on the main thread, so the handlers can
        // touch adapters and views directly.
        StringRequest stringRequests = new StringRequest(Request.Method.POST, AppConfig.couponnumlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                homeData = gson.fromJson(response, MyScoreRes.class);
                // Only "0000" counts as success; every other code goes to the else branch.
                if (homeData.getCode().equals("0000")) {//正常
                    result = homeData.getData();
                    Log.i("返回的数据是MyCouponActivity", "返回的数据是" + response);
                    // Clearing first and then adding everything keeps each list an exact copy of
                    // the latest reply, with no rows left from an earlier load.
                    integralBeans.clear();
                    integralBeans.addAll(result.getIntegral());//加息券
                    IntegralBeanadapter.notifyDataSetChanged();
                    mListView2.postInvalidate();

                    /**设置红包**/
                    couponnumlistBeans.clear();
                    couponnumlistBeans.addAll(result.getCouponnumlist());
                    couponListAdapter.notifyDataSetChanged();
                    mListView.postInvalidate();

                    /**
                     * 点击哪个适配器获得他的值
                     * */
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here id is the adapter's row id for the tapped row, and it shadows
                            // the id field. A row reporting 10086 only gets a toast.
                            if(id == 10086){
                                MsgUtil.showToast(MyCouponActivity.this,"请到策略页面使用优惠券");
                            }else {
                                // Only a coupon with status "1" can be chosen; taps on other
                                // coupons do nothing.
                                if(couponnumlistBeans.get(position).getStatus().equals("1")){
                                    Intent intent = new Intent();
                                    String couponMoney = result.getCouponnumlist().get(position).getCoupon_money();
                                    String couponId = result.getCouponnumlist().get(position).getId();
                                    intent.putExtra("data", couponMoney);
                                    intent.putExtra("id_id", couponId);
                                    // Example: tapping position 0 with status "1" puts that
                                    // coupon's money under "data" and its id under "id_id",
                                    // returns result code 2 and closes the screen.
                                    setResult(2, intent);
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    // Whatever the code, the server's msg is shown as a toast, so the three
                    // branches act the same.
                    if (homeData.getCode().equals("1001")) {
                        MsgUtil.showToast(MyCouponActivity.this, homeData.getMsg());
                    } else if (homeData.getCode().equals("1003")) {
                        MsgUtil.showToast(MyCouponActivity.this, homeData.getMsg());
                    } else {
                        MsgUtil.showToast(MyCouponActivity.this, homeData.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: 失败了");

                // Clears the loading flag and hides the loading window when the request fails, for
                // example with no network or a non-2xx status.
                isLoading = false;
                loadingWindow.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return map;
            }
        };
        // The tag lets the shared queue cancel this request together with others tagged "postsr".
        stringRequests.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequests);
    }
}
