/*
 * Binds a user's message list, showing each message's creation time in tv_message_time and its
 * info text in description. The caller chooses the row layout through layoutResId.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.MyMessageRes;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MyMessageRes.DataBean.MsglistBean> {

    public MessageAdapter(Context context, List<MyMessageRes.DataBean.MsglistBean> listBeen, int layoutResId) {
        super(context, listBeen, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, MyMessageRes.DataBean.MsglistBean dataBean, int position) {

        holder.setText(R.id.tv_message_time, dataBean.getCreate_time());
        holder.setText(R.id.description, dataBean.getInfo());

    }

}
