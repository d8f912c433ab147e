/*
 * Binds recharge record rows, putting the title, the state name and the creation time each into
 * its own text view. The time goes into tv_niubi.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;

import java.util.List;

public class RechargeDetailAdapter extends CommonAdapter<RechargeDetailRes.DataBean.ListBean> {

    public RechargeDetailAdapter(Context context, List<RechargeDetailRes.DataBean.ListBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, RechargeDetailRes.DataBean.ListBean dataBean, int position) {

        // The caller picks the row layout through layoutResId, so these view ids must exist in it.
        holder.setText(R.id.title, dataBean.getTitle());

        holder.setText(R.id.statename, dataBean.getStatename());

        holder.setText(R.id.tv_niubi, dataBean.getCreate_time());


    }

}
