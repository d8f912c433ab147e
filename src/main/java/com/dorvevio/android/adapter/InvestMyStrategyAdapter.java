/*
 * Shows the user's strategy cards in item_layout_invest_1 and offers renewal and termination on
 * each card. Both actions post the saved token and the strategy id to
 * AppConfig.renewalOrTermination: renewal sends paramtime "2", and termination sends "0" after a
 * confirmation dialog. On a "0000" renewal reply, the entry at this row's position is checked. If
 * that entry allows renewal and ChooseAddressUtils has loaded, getDeadline is called. The adapter
 * receives choices through InvestList, which stores them in deadline. Gson replies land in fields
 * that every row shares.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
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
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.bean.DeadLineRes;
import com.dorvevio.android.bean.MyStrategyRes;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.CommAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我策略
 */

public class InvestMyStrategyAdapter extends CommonAdapter<MyStrategyRes.DataBean.ListBean> implements ChooseAddressUtils.Invest {
    private static final String TAG= "InvestMyStrategyAdapter";
    /**
     * myStrategyRes and result hold the latest reply parsed by either button. All rows share them,
     * and each response replaces them.
     */
    private MyStrategyRes myStrategyRes;
    private MyStrategyRes.DataBean result;
    /**
     * A new instance is created on every bind and registered with this adapter. The field
     * therefore refers to the instance made for the row bound last, and that is the instance the
     * renewal reply consults.
     */
    private ChooseAddressUtils chooseAddressUtils;//多级联动的工具类
    /**
     * Receives the first argument passed to InvestList. It stays empty until that callback runs.
     */
    private String deadline = "";//续约时间
    private DeadLineRes deadLineRes;
    private DeadLineRes.DataBean dataBeanResult;
    /**
     * xuyue_tv and zhongzhi_tv point at the last bound row's views. The click handlers rely on the
     * captured resultBean and position instead.
     */
    private TextView xuyue_tv;
    private TextView zhongzhi_tv;



    public InvestMyStrategyAdapter(Context context, List<MyStrategyRes.DataBean.ListBean> mData) {
        super(context, mData, R.layout.item_layout_invest_1);
    }


    @Override
    public void convert(com.dorvevio.android.base.ViewHolder viewHolder, final MyStrategyRes.DataBean.ListBean resultBean, final int position) {
        //设置卡片上面的数据
        viewHolder.setText(R.id.name_TV,"策略产品 :"+resultBean.getProductname());
        viewHolder.setText(R.id.money_TV,resultBean.getNummoney()+"元");
        viewHolder.setText(R.id.money_TV1, resultBean.getCordon() + "元");//预警线
        viewHolder.setText(R.id.money_TV2, resultBean.getOpenline() + "元");//平仓线
        viewHolder.setText(R.id.add_time_TV, resultBean.getStarttiem());//开始时间
        viewHolder.setText(R.id.caopanzhong_tv, resultBean.getStatus());
        viewHolder.setText(R.id.tv_title, "操盘账号：" + resultBean.getHs_user());
        viewHolder.setText(R.id.interest_TV, resultBean.getEndtiem());


        xuyue_tv = (TextView) viewHolder.getView(R.id.xuyue_tv);
        zhongzhi_tv = (TextView) viewHolder.getView(R.id.zhongzhi_tv);

        //多级别联动
        chooseAddressUtils = new ChooseAddressUtils(mContext);
        // Registers this adapter, which implements ChooseAddressUtils.Invest, as the receiver of
        // InvestList calls.
        chooseAddressUtils.setInvest(this);

        xuyue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The renewal button posts paramtime "2" and uses the reply to decide whether to
                // open the deadline choice.
                final StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.renewalOrTermination,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i(TAG, "onResponse: 成功了"+response);
                                try {
                                    Gson gson = new Gson();
                                    myStrategyRes = gson.fromJson(response,MyStrategyRes.class);
                                    result = myStrategyRes.getData();
                                    if (myStrategyRes.getCode().equals("0000")){
                                        // The reply's list is indexed with this row's adapter
                                        // position, so the server's entries must come in the same
                                        // order as the adapter data. An index past the end throws
                                        // and is caught below. canorcant 0 blocks renewal with a
                                        // toast.
                                        if (result.getList().get(position).getCanorcant()==0){
                                            MsgUtil.showToast(mContext,"天牛策略和免息策略不能续约");
                                        }else{
                                            // isLoaded guards getDeadline. Until the utility
                                            // reports its data loaded, the user only sees a wait
                                            // toast and must tap again.
                                            if (chooseAddressUtils.isLoaded){
                                                chooseAddressUtils.getDeadline();
                                            }else{
                                                //说明数据还没有加载成功
                                                Toast.makeText(mContext,"数据暂未解析成功，请等待",Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }else if (myStrategyRes.getCode().equals("1001")){
                                        MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                    }else if (myStrategyRes.getCode().equals("1003")){
                                        MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                    }else{
                                        MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON, a null code or a list shorter than position
                                    // all end here with only a stack trace, and the user sees
                                    // nothing.
                                    e.printStackTrace();
                                }

                            }

                        }, new Response.ErrorListener() {
                    // Network failures reach this empty listener, so a failed renewal request
                    // leaves the screen unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        // Both actions send the same three keys and differ only in the paramtime
                        // value.
                        map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                        map.put("paramtime", "2");
                        map.put("id", resultBean.getId());//策略id
                        MsgUtil.showLog("传递的数据是什么呢" + map);
                        return map;
                    }

                };
                postRequest.setTag("postsr");
                MyApplication.getHttpQueues().add(postRequest);

            }
        });

        zhongzhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Termination is posted only after the user taps 确定. 取消 closes the dialog without
                // sending anything.
                final CommAlertDialog.Builder builder = new CommAlertDialog.Builder(mContext);
                builder.setMessage("确认终止吗");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.renewalOrTermination,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Gson gson = new Gson();
                                        myStrategyRes = gson.fromJson(response,MyStrategyRes.class);
                                        // All four branches show the server's message as a toast,
                                        // so the user sees the same kind of feedback whatever the
                                        // code.
                                        if (myStrategyRes.getCode().equals("0000")){
                                            MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                        }else if (myStrategyRes.getCode().equals("1001")){
                                            MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                        }else if (myStrategyRes.getCode().equals("1003")){
                                            MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                        }else{
                                            MsgUtil.showToast(mContext,myStrategyRes.getMsg());
                                        }

                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error listener only logs the strategy id, so the user sees
                                // no message.
                                Log.i(TAG, "onErrorResponse: 失败了"+resultBean.getId());
                                Log.i(TAG, resultBean.getId());
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                                map.put("paramtime", "0");//0 是终止
                                map.put("id", resultBean.getId());//策略id
                                return map;
                            }

                        };
                        // Shares the "postsr" tag with the renewal and follow requests, so they
                        // can be cancelled together on the queue.
                        postRequest.setTag("postsr");
                        MyApplication.getHttpQueues().add(postRequest);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });



    }
    //续约期限选择回调
    @Override
    public void InvestList(String deadlinee, String deadline2) {
        // Only the first argument is kept. deadline2 is not stored.
        deadline = deadlinee;
    }
}
