/*
 * Binds guarantee-list entries from an information-detail response into rows whose layout the
 * caller chooses, showing creation time and money. It matches the expense-list adapter, except
 * that it reads getMoney rather than getMoney_left.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.InfomationDetailRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;

import java.util.List;

public class GuaranteelistAdapter extends CommonAdapter<InfomationDetailRes.DataBean.GuaranteelistBean> {

    private String type;
    /**
     * The layout must provide detail_time and detail_money views. type is stored and written to
     * the log.
     */
    public GuaranteelistAdapter(Context context, String type, List<InfomationDetailRes.DataBean.GuaranteelistBean> mData, int layoutId) {
        super(context, mData, layoutId);
        this.type=type;
        MsgUtil.showLog("type==="+type);
    }

    @Override
    public void convert(ViewHolder viewHolder, final InfomationDetailRes.DataBean.GuaranteelistBean resultBean, int position) {
        viewHolder.setText(R.id.detail_time, resultBean.getCreate_time());
        viewHolder.setText(R.id.detail_money, resultBean.getMoney());
    }


}
