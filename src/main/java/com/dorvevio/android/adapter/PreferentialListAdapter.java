/*
 * Lists point-exchange offers and sends an exchange request when a row's button is tapped. convert
 * fills in the amount, the point cost with a "牛币" suffix and a status label. It then attaches a
 * listener that posts the row's id and the stored token to AppConfig.exchange through the app's
 * shared Volley queue. Gson parses the response into MyScoreRes, and its msg is shown as a toast.
 * loadingWindow, mTextView, homeData and result are adapter-wide fields shared by every row and
 * every request.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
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
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.MyScoreRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferentialListAdapter extends CommonAdapter<MyScoreRes.DataBean.IntegralBean> {


    private TextView mTextView;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private MyScoreRes homeData;
    private List<MyScoreRes.DataBean.IntegralBean> result;
    private int type;

    public PreferentialListAdapter(Context context, List<MyScoreRes.DataBean.IntegralBean> data, int type) {
        super(context, data, R.layout.item_layout_usercoupon);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, final MyScoreRes.DataBean.IntegralBean dataBean, int position) {

        holder.setText(R.id.money, dataBean.getCoupon_money() + "元");
        // For an integral of 200 the text is "200牛币".
        holder.setText(R.id.time, dataBean.getIntegral() + "牛币");

        // Status 0 shows "积分不足" and 1 shows "立即兑换"; any other value leaves the label unchanged.
        // The click listener below is attached whatever the status.
        if (dataBean.getStatus() == 0) {
            holder.setText(R.id.userCoupon, "积分不足");

        } else if (dataBean.getStatus() == 1) {
            holder.setText(R.id.userCoupon, "立即兑换");
        }

        // Each bind replaces the loadingWindow field, and the listener reads the field at tap
        // time. A tap therefore dismisses the window from the most recent bind, not necessarily
        // this row's.
        loadingWindow = new LoadingWindow(mContext, mTextView);

        mTextView = (TextView) holder.getView(R.id.userCoupon);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLoading = true;
                loadingWindow.dismiss();
                // Volley delivers both callbacks on the main thread, so the toasts and field
                // writes below run on the UI thread.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.exchange, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        Log.i(VolleyLog.TAG, "onResponse: 成功了");


                        Gson gson = new Gson();
                        homeData = gson.fromJson(s, MyScoreRes.class);
                        // Every code shows the server's msg. Only "0000" also stores the returned
                        // integral list in result and logs the raw body. A body that Gson can't
                        // map, or one without a code, throws inside this callback.
                        if (homeData.getCode().equals("0000")) {
                            result = homeData.getData().getIntegral();
                            Log.i(VolleyLog.TAG, s);
                            MsgUtil.showToast(mContext, homeData.getMsg());

                        } else if (homeData.getCode().equals("1001")) {
                            MsgUtil.showToast(mContext, homeData.getMsg());
                        } else if (homeData.getCode().equals("1003")) {
                            MsgUtil.showToast(mContext, homeData.getMsg());
                        } else {
                            MsgUtil.showToast(mContext, homeData.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                        // On a network or HTTP failure the loading flag is cleared and the window
                        // dismissed, and no toast is shown.
                        isLoading = false;
                        loadingWindow.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                        map.put("id", dataBean.getId() + "");
                        return map;
                    }
                };
                // The "postsr" tag lets the shared queue's cancelAll drop this request by tag.
                stringRequest.setTag("postsr");
                MyApplication.getHttpQueues().add(stringRequest);

            }
        });
    }
}
