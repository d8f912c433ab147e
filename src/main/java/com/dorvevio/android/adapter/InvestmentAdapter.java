/*
 * Binds home-page product beans into list rows. Each bind loads the bean's image URL into imgView0
 * with Picasso, puts the title in rate_TV0, and writes the same description text into three
 * separate text views. The constructor stores the type string it receives and logs it.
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

public class InvestmentAdapter extends CommonAdapter<HomeData.DataBean.ProductsBean> {
    private String type;

    public InvestmentAdapter(Context context, String type, List<HomeData.DataBean.ProductsBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
        this.type = type;
        MsgUtil.showLog("type===" + type);
    }

    @Override
    public void convert(ViewHolder holder, HomeData.DataBean.ProductsBean dataBean, int position) {
        // Picasso loads the image asynchronously through the adapter's inherited mContext, so the
        // text views below are filled before the image shows.
        Picasso.with(mContext).load(dataBean.getImg()).into((ImageView) holder.getView(R.id.imgView0));
        holder.setText(R.id.rate_TV0, dataBean.getTitle());
        holder.setText(R.id.tv_content0, dataBean.getDescribe());
        // getDescribe is read three times, so all three views always show the same text.
        holder.setText(R.id.info_title_tv,  dataBean.getDescribe());
        holder.setText(R.id.info_tv,  dataBean.getDescribe());
    }

}
