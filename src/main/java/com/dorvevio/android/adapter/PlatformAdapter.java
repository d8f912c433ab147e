/*
 * Binds home-page platform beans into rows. Picasso loads the bean's image URL into imgView, the
 * title goes to rate_TV1 and the creation time to tv_data1. The constructor stores and logs the
 * type string.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlatformAdapter extends CommonAdapter<HomeData.DataBean.PlatformBean> {
    private String type;

    public PlatformAdapter(Context context, String type, List<HomeData.DataBean.PlatformBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
        this.type = type;
        MsgUtil.showLog("type===" + type);
    }

    @Override
    public void convert(ViewHolder holder, HomeData.DataBean.PlatformBean dataBean, int position) {

        // The image loads asynchronously, so both text views are filled before it is shown.
        Picasso.with(mContext).load(dataBean.getImage()).into((ImageView) holder.getView(R.id.imgView));
        holder.setText(R.id.rate_TV1, dataBean.getTitle());
        holder.setText(R.id.tv_data1, dataBean.getCreate_time());

    }

}
