/*
 * Lists offline payment channels by name. Each bind hides the row's YuanView indicator and
 * attaches a row click listener. type and yuanView are adapter-wide fields that every convert call
 * overwrites. checkChanges writes the given type back into the field and hides whichever YuanView
 * the field holds when the tap happens.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.view.YuanView;

import java.util.List;

public class UnRechargeAdapter extends CommonAdapter<RechargeRes.DataBean.UnderlineBean> {
    private String type;
    private RelativeLayout mRelativeLayout;
    private YuanView yuanView;

    public UnRechargeAdapter(Context context, List<RechargeRes.DataBean.UnderlineBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, RechargeRes.DataBean.UnderlineBean dataBean, int position) {

        yuanView = (YuanView) holder.getView(R.id.type);
        yuanView.setVisibility(View.GONE);

        holder.setText(R.id.online_tv, dataBean.getName());
        holder.setText(R.id.type, "");

        mRelativeLayout = holder.getView(R.id.relativeLayout_item);
        type = String.valueOf(dataBean.getType());
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the listener, type names the outer field, which is read at tap time
                // rather than captured at bind time.
                checkChanges(type);
            }
        });



    }

    private void checkChanges(String type) {
            this.type = type;
            yuanView.setVisibility(View.GONE);

        }



}
