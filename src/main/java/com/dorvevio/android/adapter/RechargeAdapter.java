/*
 * Lists online payment channels and keeps one selected. Tapping a row calls checkChanges, which
 * hides the previous row's YuanView indicator and shows the tapped one. It also saves the
 * channel's url and name through SPreferenceUtil and then notifies NetManager. The yuanView field
 * holds the current selection and stays null until the first tap. OnClickRepayMoney is a callback
 * slot that outside code registers through setOnClickRepayMoney.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.view.YuanView;

import java.util.List;

public class RechargeAdapter extends CommonAdapter<RechargeRes.DataBean.OnlineBean> {
    private String type;
    private RelativeLayout mRelativeLayout;
    private YuanView yuanView;

    public RechargeAdapter(Context context, List<RechargeRes.DataBean.OnlineBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, final RechargeRes.DataBean.OnlineBean dataBean, int position) {

        holder.setText(R.id.online_tv, dataBean.getName());
        holder.setText(R.id.type, "");

        // yuanView and type are those of the tapped row; each row's listener keeps its own.
        final YuanView rowYuanView = (YuanView) holder.getView(R.id.type);
        mRelativeLayout = holder.getView(R.id.relativeLayout_item);

        // Until a row is tapped, the stored "url" and "name" are the first channel's.
        if (position == 0 && yuanView == null) {
            SPreferenceUtil.getInstance().setValue("url",dataBean.getUrl());
            SPreferenceUtil.getInstance().setValue("name",dataBean.getName());
        }

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkChanges(rowYuanView, dataBean);
            }
        });

    }


    /**
     * The identity check skips hiding when the same row is tapped again, so its indicator stays
     * visible. The old view must be hidden before the field is reassigned, or the reference to it
     * would be lost. Each tap overwrites the saved url and name, so the last tapped channel wins.
     */
    private void checkChanges(YuanView rowYuanView, RechargeRes.DataBean.OnlineBean dataBean) {
        if (yuanView != null && yuanView != rowYuanView) {
            yuanView.setVisibility(View.GONE);
        }
        yuanView = rowYuanView;
        type = String.valueOf(dataBean.getType());
        yuanView.setVisibility(View.VISIBLE);

        SPreferenceUtil.getInstance().setValue("url",dataBean.getUrl());
        SPreferenceUtil.getInstance().setValue("name",dataBean.getName());

        // The notification comes last, after the url and name are saved, so anything it triggers
        // can read the new values.
        NetManager.getInstance().notifyLogined();
    }


    public OnClickRepayMoney onClickRepayMoney;

    public void setOnClickRepayMoney(OnClickRepayMoney onClickRepayMoney) {
        this.onClickRepayMoney = onClickRepayMoney;
    }

    public interface OnClickRepayMoney {
        /**
         * Receives the amount as a string.
         */
        void repay_money(String money);
    }
}
