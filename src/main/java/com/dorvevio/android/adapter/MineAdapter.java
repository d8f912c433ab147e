/*
 * Renders a user's questions, one row per bean, in item_runtime_mine rows. Each row shows the
 * question text and, when a reply exists, the replier's avatar, name, reply time and reply text
 * inside the hhahah block. Every row's guandian view gets a click listener that opens AskActivity
 * with that row's tg_id passed as the "id" extra. The guandian and linearLayout fields are
 * overwritten on each bind, so they only ever hold the most recently bound row's views.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.AskActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.MineRes;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineAdapter extends CommonAdapter<MineRes.DataBean.ListBean> {

    private android.widget.TextView guandian;
    private LinearLayout linearLayout;

    public MineAdapter(Context context,
                       List<MineRes.DataBean.ListBean> lists) {
        super(context, lists, R.layout.item_runtime_mine);
    }

    @Override
    public void convert(com.dorvevio.android.base.ViewHolder holder, final MineRes.DataBean.ListBean item, int position) {

        // A whether value of "0" shows the question with a waiting-for-reply placeholder and hides
        // the hhahah block; any other value shows that block again and fills the reply fields. A
        // null value throws.
        if (item.getWhether().equals("0")) {
            holder.setText(R.id.tv_title, item.getContent());
            linearLayout = holder.getView(R.id.hhahah);
            linearLayout.setVisibility(View.GONE);
            holder.setText(R.id.tv_content, "正在等待回复");
        } else {
            linearLayout = holder.getView(R.id.hhahah);
            linearLayout.setVisibility(View.VISIBLE);
            // The avatar loads asynchronously with Picasso from the URL in getAvatar.
            Picasso.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.imgView0));
            holder.setText(R.id.rate_TV0, item.getCare_real_name());
            holder.setText(R.id.tv_content0, item.getHfcreate_time());
            holder.setText(R.id.tv_title, item.getContent());
            holder.setText(R.id.tv_content, item.getAtcontent());
        }

        // The listener captures item, which is final, so a tap sends its own row's tg_id even
        // though the guandian field is reused by later binds.
        guandian = (TextView) holder.getView(R.id.guandian);

        guandian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AskActivity.class);
                intent.putExtra("id", item.getTg_id());
                mContext.startActivity(intent);
            }
        });


    }

}
