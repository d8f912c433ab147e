/*
 * Fills rows of the growth center's pending-task list with each task's text and score. Every row's
 * action view is labelled 领取任务.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.CenterTaskRes;

import java.util.List;

/**
 * 成长体系中心任务
 */
public class GrowCenterAdapter  extends CommonAdapter<CenterTaskRes.DataBean.GrowthtaskBean>{

    public GrowCenterAdapter(Context context, List<CenterTaskRes.DataBean.GrowthtaskBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, CenterTaskRes.DataBean.GrowthtaskBean resultBean, int position) {
        viewHolder.setText(R.id.task,resultBean.getTask());
        // The action label is fixed here. The completed-task adapter writes 已完成 to the same view
        // ids, so the two lists use the same three ids.
        viewHolder.setText(R.id.score2,resultBean.getScore());
        viewHolder.setText(R.id.chongzhi_task,"领取任务");

    }
}
