/*
 * Binds each answer item into the item_my_answer row: its to_content goes into rate_TV0 and its
 * own content into tv_content0, one row per convert call.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.AnswerRes;

import java.util.List;

public class AnswerAdapter extends CommonAdapter<AnswerRes.DataBean.ListBean> {

    /*编辑布局*/
    public AnswerAdapter(Context mContext, List<AnswerRes.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.item_my_answer);
    }
    //回调函数
    @Override
    public void convert(ViewHolder viewHolder, AnswerRes.DataBean.ListBean dataBean, int position) {
        viewHolder.setText(R.id.rate_TV0, dataBean.getTo_content());
        viewHolder.setText(R.id.tv_content0, dataBean.getContent());
    }
}
