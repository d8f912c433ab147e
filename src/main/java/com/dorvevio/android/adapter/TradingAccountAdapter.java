/*
 * Binds trading-account rows, putting the value of getOftwareAddress into detail_money and the
 * account into detail_time. The constructor stores the type string it is given and logs it.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.InfomationDetailRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;

import java.util.List;

public class TradingAccountAdapter extends CommonAdapter<InfomationDetailRes.DataBean.TradingAccountBean> {
    private String type;

    public TradingAccountAdapter(Context context, String type, List<InfomationDetailRes.DataBean.TradingAccountBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
        this.type = type;
        MsgUtil.showLog("type===" + type);
    }

    @Override
    public void convert(ViewHolder holder, InfomationDetailRes.DataBean.TradingAccountBean dataBean, int position) {


        // The caller picks the row layout through layoutResId, so it must contain both the
        // detail_money and detail_time views.
        holder.setText(R.id.detail_money, dataBean.getOftwareAddress());


        holder.setText(R.id.detail_time, dataBean.getAccount());



    }

}
