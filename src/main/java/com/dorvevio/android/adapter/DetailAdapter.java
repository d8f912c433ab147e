/*
 * Binds each capital record into a row: info goes to fangshi, create_time to tv_time and
 * money_left to tv_money.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.DetailRes;

import java.util.List;

public class DetailAdapter extends CommonAdapter<DetailRes.DataBean.CapitallistBean> {

    /**
     * The layout id comes from the caller, and any layout passed must contain those three view
     * ids.
     */
    public DetailAdapter(Context mContext, List<DetailRes.DataBean.CapitallistBean> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    //回调函数
    @Override
    public void convert(ViewHolder viewHolder, DetailRes.DataBean.CapitallistBean dataBean, int position) {
        viewHolder.setText(R.id.fangshi, dataBean.getInfo());
        viewHolder.setText(R.id.tv_time, dataBean.getCreate_time());
        viewHolder.setText(R.id.tv_money, dataBean.getMoney_left());
    }
}
