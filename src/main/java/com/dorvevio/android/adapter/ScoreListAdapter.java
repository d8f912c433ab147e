/*
 * Fills item_layout_usercoupon rows only when the adapter was built with type 1. For any other
 * type, convert sets nothing. In type 1, each row reads the entry at its own position from its
 * bean's couponnumlist, so the row at position 3 uses couponnumlist.get(3).
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.ScoreRes;

import java.util.List;

public class ScoreListAdapter extends CommonAdapter<ScoreRes.Data> {

    private int type;

    public ScoreListAdapter(Context context, List<ScoreRes.Data> data, int type) {
        super(context, data, R.layout.item_layout_usercoupon);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, ScoreRes.Data dataBean, int position) {
        // couponnumlist must have more than position entries, or get throws
        // IndexOutOfBoundsException. A status other than "1", "2" or "3" leaves userCoupon's label
        // unchanged.
        if (type == 1) {
            holder.setText(R.id.money, dataBean.couponnumlist.get(position).coupon_money + "元");
            holder.setText(R.id.time, "有效期至：" + dataBean.couponnumlist.get(position).end_time);
            if (dataBean.couponnumlist.get(position).status.equals("1")) {
                holder.setText(R.id.userCoupon, "立即使用");
            } else if (dataBean.couponnumlist.get(position).status.equals("2")) {

                holder.setText(R.id.userCoupon, "已使用");

            } else if (dataBean.couponnumlist.get(position).status.equals("3")) {
                holder.setText(R.id.userCoupon, "已过期");
            }
        }

    }


}
