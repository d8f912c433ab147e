/*
 * Binds one hall entry into a row, showing the avatar through Picasso plus the nickname, creation
 * time, title and content. A click on linearLayout checks the saved "token" preference. When the
 * token is non-empty, StrategyDetailsActivity starts with the entry's id as the "id" extra; when
 * it is empty, RegisterActivity starts instead.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.StrategyDetailsActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HallRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VirtualRutntimeAdapter extends CommonAdapter<HallRes.DataBean.RutntimeBean> {
	private String type;
	public VirtualRutntimeAdapter(Context context, String type, List<HallRes.DataBean.RutntimeBean> entitys, int layoutId) {
		super(context, entitys, layoutId);
		this.type=type;
		MsgUtil.showLog("type==="+type);
	}

	/**
	 * This field is reassigned on every bind, so it only refers to the last row bound; each
	 * listener uses its captured item instead.
	 */
	private LinearLayout linearLayout;
	@Override
	public void convert(ViewHolder helper, final HallRes.DataBean.RutntimeBean item, int position) {
		View view = helper.getView(R.id.imgView0);
				ImageView imageView= (ImageView) view;
				Picasso.with(mContext).load(item.getAvatar()).into(imageView);
				helper.setText(R.id.rate_TV0,item.getNickname());
				helper.setText(R.id.tv_content0,item.getCreate_time());
				helper.setText(R.id.tv_title,item.getTitle());
				helper.setText(R.id.tv_content,item.getContent());
				linearLayout= (LinearLayout) helper.getView(R.id.linearLayout);
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With an empty default, a missing token counts the same as an empty one,
						// so both lead to RegisterActivity.
						boolean value = SPreferenceUtil.getInstance().getValue("token", "").equals("");
						if(!value) {
							Intent intent = new Intent(mContext, StrategyDetailsActivity.class);
							// The entry's own id is passed here, not a user id.
							intent.putExtra("id",item.getId());
							mContext.startActivity(intent);
						}else{
							mContext.startActivity(new Intent(mContext,RegisterActivity.class));
						}
					}
		});
			}
}
