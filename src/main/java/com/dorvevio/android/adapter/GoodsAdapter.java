/*
 * Renders recommended-list entries from the hall recommendation response into item_home_goods
 * rows. Each row gets a name, a 观点 label built from the entry's summed like count, and an avatar
 * that Picasso loads.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HallRecommendedRes;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsAdapter extends CommonAdapter<HallRecommendedRes.DataBean.RecommendListBean>{

    public GoodsAdapter(Context context, List<HallRecommendedRes.DataBean.RecommendListBean> mData) {
        super(context, mData, R.layout.item_home_goods);
    }

    @Override
    public void convert(ViewHolder viewHolder, HallRecommendedRes.DataBean.RecommendListBean item, int position) {
        viewHolder.setText(R.id.nickname,item.getCare_real_name());
        // Example: a sum_like_num of 12 shows as 观点：12.
        viewHolder.setText(R.id.guandian,"观点："+item.getSum_like_num());
        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled row ends
        // up with the avatar of the item it currently shows.
        Picasso.with(mContext).load(item.getAvatar()).into((ImageView) viewHolder.getView(R.id.pic));
    }
}
