/*
 * Binds one product entry into a row: the image URL is loaded into the imgView0 ImageView through
 * Picasso, and the title and description go into two text views. The type passed to the
 * constructor is stored and written to the log.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.HomeData;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VirtualAdapter extends CommonAdapter<HomeData.DataBean.ProductsBean> {
	private String type;
	public VirtualAdapter(Context context, String type, List<HomeData.DataBean.ProductsBean> entitys, int layoutId) {
		super(context, entitys, layoutId);
		this.type=type;
		MsgUtil.showLog("type==="+type);
	}

	@Override
	public void convert(ViewHolder helper, HomeData.DataBean.ProductsBean item, int position) {
		View view = helper.getView(R.id.imgView0);
		ImageView imageView= (ImageView) view;
		// Picasso loads the image asynchronously, so the two text views below are filled before
		// the picture appears.
		Picasso.with(mContext).load(item.getImg()).into(imageView);
		helper.setText(R.id.rate_TV0,item.getTitle());
		helper.setText(R.id.tv_content0,item.getDescribe());
	}
}
