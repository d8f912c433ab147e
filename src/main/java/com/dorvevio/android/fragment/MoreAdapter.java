/*
 * Binds MoreRes list items to item_home_layout rows by filling each row with the item's image,
 * title and creation time.
 */
package com.dorvevio.android.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.MoreRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAdapter extends CommonAdapter<MoreRes.DataBean.ListBean> {

    private String type;

    public MoreAdapter(Context context, String type,List<MoreRes.DataBean.ListBean> mData, int layoutId) {
        super(context, mData, layoutId);
        this.type=type;
        MsgUtil.showLog("type==="+type);
    }

    @Override
    public void convert(final ViewHolder holder, final MoreRes.DataBean.ListBean item, final int position) {
        Picasso.with(mContext).load(item.getImage()).into((ImageView) holder.getView(R.id.imgView));
        holder.setText(R.id.rate_TV1,item.getTitle());
        holder.setText(R.id.tv_data1,item.getCreate_time());
    }
}
