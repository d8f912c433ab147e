/*
 * Binds one runtime entry into a row: the avatar is loaded through Picasso, then the nickname,
 * creation time, title and content are set as text. Two layouts in the row, linearLayout and
 * linearLayout0, get the same click handler, which reads the stored "token" preference. When the
 * token is non-empty the handler opens Personaltaionctivity with the entry's uid as the "id"
 * extra; otherwise it sends the user to RegisterActivity.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.Personaltaionctivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VirtualRuntimeAdapter extends CommonAdapter<HomeData.DataBean.RuntimeBean> {
	private String type;
	public VirtualRuntimeAdapter(Context context, String type,List<HomeData.DataBean.RuntimeBean> entitys, int layoutId) {
		super(context, entitys, layoutId);
		this.type=type;
		MsgUtil.showLog("type==="+type);
	}

	/**
	 * Both fields are overwritten on every convert call, so they only point at the most recently
	 * bound row; the click handlers depend on the captured item, not on these fields.
	 */
	private LinearLayout linearLayout,linearLayout0;
	@Override
	public void convert(ViewHolder helper, final HomeData.DataBean.RuntimeBean item, int position) {
		View view = helper.getView(R.id.imgView0);
				ImageView imageView= (ImageView) view;
				Picasso.with(mContext).load(item.getAvatar()).into(imageView);
				helper.setText(R.id.rate_TV0,item.getNickname());
				helper.setText(R.id.tv_content0,item.getCreate_time());
				helper.setText(R.id.tv_title,item.getTitle());
				helper.setText(R.id.tv_content,item.getContent());
				linearLayout= (LinearLayout) helper.getView(R.id.linearLayout);
				linearLayout0= (LinearLayout) helper.getView(R.id.linearLayout0);
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// value is true when the token is missing or empty; for example, a stored
						// token "abc" gives false, which opens Personaltaionctivity.
						boolean value = SPreferenceUtil.getInstance().getValue("token", "").equals("");
						if(!value) {
							Intent intent = new Intent(mContext, Personaltaionctivity.class);
							intent.putExtra("id",item.getUid());
							mContext.startActivity(intent);
						}else{
							UI.jump(mContext, RegisterActivity.class);
						}
					}
		});
		linearLayout0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean value = SPreferenceUtil.getInstance().getValue("token", "").equals("");
				if(!value) {
					Intent intent = new Intent(mContext, Personaltaionctivity.class);
					intent.putExtra("id", item.getUid());
					mContext.startActivity(intent);
				}else{
					UI.jump(mContext,RegisterActivity.class);
				}
			}
		});
			}
}
