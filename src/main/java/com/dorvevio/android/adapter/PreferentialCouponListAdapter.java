/*
 * Binds a user's coupons into item_layout_usercoupon rows, showing the amount with a "元" suffix,
 * the expiry date after "有效期至：" and a status label. Status "1" shows "立即使用" and marks the bean
 * usable through its isClick flag. Status "2" shows "已使用" and "3" shows "已过期".
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.MyScoreRes;
import com.dorvevio.android.view.LoadingWindow;

import java.util.List;

public class PreferentialCouponListAdapter extends CommonAdapter<MyScoreRes.DataBean.CouponnumlistBean> {


    private TextView mTextView;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private MyScoreRes homeData;
    private List<MyScoreRes.DataBean.CouponnumlistBean> result;
    private int type;

    public PreferentialCouponListAdapter(Context context, List<MyScoreRes.DataBean.CouponnumlistBean> data, int type) {
        super(context, data, R.layout.item_layout_usercoupon);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, MyScoreRes.DataBean.CouponnumlistBean dataBean, int position) {
        {
            // For a coupon_money of 50 the text is "50元".
            holder.setText(R.id.money, dataBean.getCoupon_money() + "元");
            holder.setText(R.id.time, "有效期至：" + dataBean.getEnd_time());
            // Any status other than "1", "2" or "3" leaves userCoupon's label unchanged, and a
            // null status throws. This method only sets isClick to true and never clears it.
            if (dataBean.getStatus().equals("1")) {
                holder.setText(R.id.userCoupon, "立即使用");
                dataBean.isClick = true;
            } else if (dataBean.getStatus().equals("2")) {
                holder.setText(R.id.userCoupon, "已使用");
            } else if (dataBean.getStatus().equals("3")) {
                holder.setText(R.id.userCoupon, "已过期");

            }

        }
    }
}
