/*
 * Binds a person's viewpoint posts into item_centter_runtime rows. The title, content and creation
 * time are shown as they are, with a read count after "阅读" and a like count after "点赞".
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.PersonalRes;

import java.util.List;

public class ViewPointAdapter extends CommonAdapter<PersonalRes.DataBean.ViewpointlistBean> {

    public ViewPointAdapter(Context context, List<PersonalRes.DataBean.ViewpointlistBean> lists) {
        super(context, lists, R.layout.item_centter_runtime);
    }

    @Override
    public void convert(com.dorvevio.android.base.ViewHolder holder, PersonalRes.DataBean.ViewpointlistBean dataBean, int position) {

        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_content, dataBean.getContent());
        holder.setText(R.id.tv_time, dataBean.getCreate_time());
        // With a case_click of 30 the text is "阅读30", and a like_num of 5 gives "点赞5".
        holder.setText(R.id.tv_yuedu, "阅读"+dataBean.getCase_click());
        holder.setText(R.id.tv_dianzan, "点赞"+dataBean.getLike_num());


    }

}
