/*
 * Fills rows of the growth center's completed-task list with each task's text and score. Every
 * row's action view is marked 已完成.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.CenterTaskRes;

import java.util.List;

/**
 * desc:成长中心已完成
 */
public class GrowCompletedCenterAdapter extends CommonAdapter<CenterTaskRes.DataBean.CompletedBean> {

    /**
     * The caller picks the layout, which must contain task, score2 and chongzhi_task views. These
     * are the same ids the pending-task adapter writes.
     */
    public GrowCompletedCenterAdapter(Context context, List<CenterTaskRes.DataBean.CompletedBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, CenterTaskRes.DataBean.CompletedBean resultBean, int position) {
        viewHolder.setText(R.id.task,resultBean.getTask());
        viewHolder.setText(R.id.score2,resultBean.getScore());
        viewHolder.setText(R.id.chongzhi_task,"已完成");

    }
}
