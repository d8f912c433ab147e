/*
 * Shows the same recommended-list entries as the goods rows, but in the item_home_conn_goods
 * layout. The guandian view becomes a button that opens AskActivity for that entry. The click
 * listener is replaced on every bind, so a recycled row always opens the item it currently
 * displays.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.AskActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HallRecommendedRes;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsConnAdapter extends CommonAdapter<HallRecommendedRes.DataBean.RecommendListBean>{

    private TextView zixun;

    public GoodsConnAdapter(Context context, List<HallRecommendedRes.DataBean.RecommendListBean> mData) {
        super(context, mData, R.layout.item_home_conn_goods);
    }

    @Override
    public void convert(ViewHolder viewHolder, final HallRecommendedRes.DataBean.RecommendListBean item, int position) {
        viewHolder.setText(R.id.nickname,item.getCare_real_name());
        Picasso.with(mContext).load(item.getAvatar()).into((ImageView) viewHolder.getView(R.id.pic));
        // The field only refers to the view of the row bound most recently. The listener below
        // captures item rather than the field, so each row keeps its own target.
        zixun = (TextView) viewHolder.getView(R.id.guandian);
        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AskActivity.class);
                // Passes the entry's getId() under the key "id". GuanAdapter sends getUid() under
                // the same key to the same activity.
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
