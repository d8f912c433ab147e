/*
 * Binds one withdrawal detail entry into a row by copying its title, state name and creation time
 * into three text views; it attaches no click handling and loads no image.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;

import java.util.List;

public class WithdrawalDetailAdapter extends CommonAdapter<WithdrawalDetailRes.DataBean.ListBean> {
	public WithdrawalDetailAdapter(Context context, List<WithdrawalDetailRes.DataBean.ListBean> entitys, int layoutId) {
		super(context, entitys, layoutId);
	}
	@Override
	public void convert(ViewHolder helper, WithdrawalDetailRes.DataBean.ListBean item, int position) {
				helper.setText(R.id.title,item.getTitle());
				helper.setText(R.id.statename,item.getStatename());
				// The creation time goes into the view with id tv_niubi.
				helper.setText(R.id.tv_niubi,item.getCreate_time());
			}
}
