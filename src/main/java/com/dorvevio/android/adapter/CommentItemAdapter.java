/*
 * Binds one reply under a comment into item_commentchild, showing the sender name with a colon and
 * the reply text, and switching the dear and huifu views by reply type. Each bind also records the
 * reply's id in shared preferences.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.ContentRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;

import java.util.List;

public class CommentItemAdapter extends CommonAdapter<ContentRes.DataBean.OpinionCommentBean.OpinionCommentReplyBean> {

    /**
     * textView and mTextView are reassigned on every bind, so between binds they hold the views of
     * the row bound last.
     */
    private TextView textView;
    private TextView mTextView;
    private String comment_id;

    public CommentItemAdapter(Context mContext, List<ContentRes.DataBean.OpinionCommentBean.OpinionCommentReplyBean> mDatas) {
        super(mContext, mDatas, R.layout.item_commentchild);
    }

    @Override
    public void convert(ViewHolder viewHolder, ContentRes.DataBean.OpinionCommentBean.OpinionCommentReplyBean dataBean, int position) {
        textView = viewHolder.getView(R.id.dear);
        mTextView = viewHolder.getView(R.id.huifu);
        comment_id = dataBean.getId();
        // The key "comment_id" is overwritten on every bind, so once the list has drawn it holds
        // the id of the last reply bound.
        SPreferenceUtil.getInstance().setValue("comment_id", comment_id);
        // Reply type "1" shows only name and message and hides the dear and huifu views. Other
        // types show them and also put the sender's name in dear. A null reply type throws here.
        if (dataBean.getReply_type().equals("1")) {
            viewHolder.setText(R.id.son_nickname_TV, dataBean.getFrom_name() + ":");
            viewHolder.setText(R.id.son_message_TV, dataBean.getContent());
            textView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        } else {
            viewHolder.setText(R.id.son_nickname_TV, dataBean.getFrom_name() + ":");
            viewHolder.setText(R.id.dear, dataBean.getFrom_name());
            viewHolder.setText(R.id.son_message_TV, dataBean.getContent());
            textView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
        }
    }
}
