/*
 * Renders strategy-list entries into item_layout_invest cards. Each card shows product name,
 * amount, warning line, liquidation line, start time, monthly expense, status and trading account,
 * each with a fixed Chinese prefix or suffix. The adapter also carries a monery string that
 * callers can read and write.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.bean.MyStrategyRes;

import java.util.List;

public class InvestAdapter extends CommonAdapter<MyStrategyRes.DataBean.ListBean> {


    /**
     * This field is public and also has a getter and setter, so it can be changed either way. It
     * starts as "0".
     */
    public String monery = "0";

    public InvestAdapter(Context context, List<MyStrategyRes.DataBean.ListBean> mData) {
        super(context, mData, R.layout.item_layout_invest);
    }

    public String getMonery() {
        return monery;
    }

    public void setMonery(String monery) {
        this.monery = monery;
    }


    @Override
    public void convert(com.dorvevio.android.base.ViewHolder viewHolder, MyStrategyRes.DataBean.ListBean resultBean, int position) {
        //设置卡片上面的数据
        viewHolder.setText(R.id.name_TV, "策略产品 :" + resultBean.getProductname());
        // Example: a nummoney of 5000 shows as 5000元, and an expense of 200 shows below as 200/月.
        viewHolder.setText(R.id.money_TV,resultBean.getNummoney()+"元");
        viewHolder.setText(R.id.money_TV1, resultBean.getCordon() + "元");//预警线
        viewHolder.setText(R.id.money_TV2, resultBean.getOpenline() + "元");//平仓线
        viewHolder.setText(R.id.add_time_TV, resultBean.getStarttiem());//开始时间
        viewHolder.setText(R.id.end_TV, resultBean.getExpense() + "/月");
        viewHolder.setText(R.id.caopanzhong_tv, resultBean.getStatus());
        viewHolder.setText(R.id.tv_title, "操盘账号：" + resultBean.getHs_user());

    }

}
