/*
 * Binds each expense-list entry from an information-detail response into a list row. Each row
 * shows the entry's remaining money and its creation time, in a row layout chosen by the caller.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.InfomationDetailRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;

import java.util.List;

public class ExpenselistAdapter extends CommonAdapter<InfomationDetailRes.DataBean.ExpenselistBean> {

    private String type;
    /**
     * The caller's layout must define detail_money and detail_time views, because convert writes
     * to both ids. The type string is stored and written to the log.
     */
    public ExpenselistAdapter(Context context, String type, List<InfomationDetailRes.DataBean.ExpenselistBean> mData,int layoutId) {
        super(context, mData, layoutId);
        this.type=type;
        MsgUtil.showLog("type==="+type);
    }

    @Override
    public void convert(ViewHolder viewHolder, InfomationDetailRes.DataBean.ExpenselistBean resultBean, int position) {
        // The money view shows getMoney_left. The guarantee adapter fills the same view id with
        // getMoney instead.
        viewHolder.setText(R.id.detail_money,resultBean.getMoney_left());
        viewHolder.setText(R.id.detail_time,resultBean.getCreate_time());
    }
}
