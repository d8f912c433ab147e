/*
 * Binds home-page media inquiry beans into rows. Picasso loads the bean's image URL into imgView,
 * the title goes to rate_TV1 and the creation time to tv_data1. The constructor stores the type
 * string it is given and logs it.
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

public class MediainquiriesAdapter extends CommonAdapter<HomeData.DataBean.MediainquiriesBean> {
    private String type;

    public MediainquiriesAdapter(Context context, String type, List<HomeData.DataBean.MediainquiriesBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
        this.type = type;
        MsgUtil.showLog("type===" + type);
    }

    @Override
    public void convert(ViewHolder holder, HomeData.DataBean.MediainquiriesBean dataBean, int position) {

        // The image arrives asynchronously, so the two text views are set before it appears.
        Picasso.with(mContext).load(dataBean.getImage()).into((ImageView) holder.getView(R.id.imgView));
        holder.setText(R.id.rate_TV1, dataBean.getTitle());
        holder.setText(R.id.tv_data1, dataBean.getCreate_time());

    }

}
