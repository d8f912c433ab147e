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

/**
 * Lists online recharge channels; the layout must provide online_tv, type and relativeLayout_item.
 */
public class RechargeAdapter extends CommonAdapter<RechargeRes.DataBean.OnlineBean> {
    private String type;
    private RelativeLayout mRelativeLayout;
    private YuanView yuanView;

    public RechargeAdapter(Context context, List<RechargeRes.DataBean.OnlineBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, RechargeRes.DataBean.OnlineBean dataBean, int position) {

        holder.setText(R.id.online_tv, dataBean.getName());
        holder.setText(R.id.type, "");

        // yuanView, mRelativeLayout and type are fields, so after binding they hold the values of
        // the last bound row.
        yuanView = (YuanView) holder.getView(R.id.type);
        mRelativeLayout = holder.getView(R.id.relativeLayout_item);
        type = String.valueOf(dataBean.getType());

        // Every bind overwrites the stored "url" and "name", so they hold the last bound channel;
        // notifyLogined runs once per bind.
        SPreferenceUtil.getInstance().setValue("url",dataBean.getUrl());
        SPreferenceUtil.getInstance().setValue("name",dataBean.getName());

        NetManager.getInstance().notifyLogined();

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkChanges(type);
            }
        });

    }


    private void checkChanges(String type) {
        if (this.type != type) {
            yuanView.setVisibility(View.GONE);
        }
        this.type = type;
        yuanView.setVisibility(View.VISIBLE);
    }


    /**
     * Stays null until the host calls setOnClickRepayMoney.
     */
    public OnClickRepayMoney onClickRepayMoney;

    public void setOnClickRepayMoney(OnClickRepayMoney onClickRepayMoney) {
        this.onClickRepayMoney = onClickRepayMoney;
    }

    public interface OnClickRepayMoney {
        void repay_money(String money);
    }
}
