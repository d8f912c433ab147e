/*
 * Binds one question entry into a row: the avatar is loaded through Picasso, then the user name,
 * creation time, question content and answer content are set as text. Three views get click
 * handlers, and each one passes the entry's tg_id as the "id" extra. linearLayout1 and
 * linearLayout open Personaltaionctivity only when the saved "token" preference is non-empty, and
 * otherwise start RegisterActivity. The guandian text view opens AskActivity with no token check.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevio.android.R;
import com.dorvevio.android.activity.AskActivity;
import com.dorvevio.android.activity.Personaltaionctivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.QuestionRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VirtualSeleAdapter extends CommonAdapter<QuestionRes.DataBean.ListBean> {
	private String type;
	public VirtualSeleAdapter(Context context, String type,List<QuestionRes.DataBean.ListBean> entitys, int layoutId) {
		super(context, entitys, layoutId);
		this.type=type;
		MsgUtil.showLog("type==="+type);
	}

	/**
	 * These fields, like zixun, are reassigned on each bind and hold only the last row's views;
	 * the listeners rely on the captured item instead.
	 */
	private LinearLayout linearLayout,linearLayout1;
	@Override
	public void convert(ViewHolder helper, final QuestionRes.DataBean.ListBean item, int position) {
		View view = helper.getView(R.id.imgView0);
				ImageView imageView= (ImageView) view;
				Picasso.with(mContext).load(item.getTouxiang()).into(imageView);
				helper.setText(R.id.rate_TV0,item.getU_name());
				helper.setText(R.id.tv_content0,item.getCreate_time());
				// The question's content fills tv_title and the answer fills tv_content, so the
				// same layout ids carry both the question and its reply.
				helper.setText(R.id.tv_title,item.getContent());
				helper.setText(R.id.tv_content,item.getAnswercontent());
				linearLayout1= (LinearLayout) helper.getView(R.id.linearLayout1);
				linearLayout= (LinearLayout) helper.getView(R.id.linearLayout);
		linearLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// value is true for a missing or empty token; for example, an empty stored token
				// sends the tap to RegisterActivity.
				boolean value = SPreferenceUtil.getInstance().getValue("token", "").equals("");
				if(!value) {
					Intent intent = new Intent(mContext, Personaltaionctivity.class);
					intent.putExtra("id",item.getTg_id());
					mContext.startActivity(intent);
				}else{
					mContext.startActivity(new Intent(mContext, RegisterActivity.class));
				}

			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean value = SPreferenceUtil.getInstance().getValue("token", "").equals("");
				if(!value) {
					Intent intent = new Intent(mContext, Personaltaionctivity.class);
					intent.putExtra("id",item.getTg_id());
					mContext.startActivity(intent);
				}else{
					mContext.startActivity(new Intent(mContext, RegisterActivity.class));
				}
			}
		});
		zixun= (TextView) helper.getView(R.id.guandian);
				// This handler skips the token check, so AskActivity opens whether or not a token
				// is stored.
				zixun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AskActivity.class);
						intent.putExtra("id",item.getTg_id());
						mContext.startActivity(intent);
					}
				});
			}
private TextView zixun;
}
