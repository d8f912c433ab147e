/*
 * Fills item_user_help rows with the question text of each help-list entry.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HelpRes;

import java.util.List;

public class HelpAdapter extends CommonAdapter<HelpRes.DataBean.ListBean> {

   public HelpAdapter(Context context, List<HelpRes.DataBean.ListBean> mData) {
       super(context, mData, R.layout.item_user_help);
   }

   @Override
   public void convert(ViewHolder viewHolder, final HelpRes.DataBean.ListBean item, int position) {
       // The question text goes into the view whose id is detail_time, so item_user_help must
       // define that id.
       viewHolder.setText(R.id.detail_time,item.getProblem());
   }
}
