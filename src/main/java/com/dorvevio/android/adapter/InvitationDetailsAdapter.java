/*
 * Binds invitation history rows, showing each entry's title in the info view and its creation time
 * in the time view.
 */
package com.dorvevio.android.adapter;

import android.content.Context;

import com.dorvevio.android.R;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.InvitationDetailsRes;

import java.util.List;

public class InvitationDetailsAdapter extends CommonAdapter<InvitationDetailsRes.DataBean.InvitationlistBean> {


    public InvitationDetailsAdapter(Context context, List<InvitationDetailsRes.DataBean.InvitationlistBean> listBeen, int layoutResId) {
        // Rows always use item_user_invitation_details here, whatever layoutResId the caller
        // passes.
        super(context, listBeen, R.layout.item_user_invitation_details);
    }

    @Override
    public void convert(ViewHolder holder, InvitationDetailsRes.DataBean.InvitationlistBean dataBean, int position) {

        holder.setText(R.id.info, dataBean.getTitle());
        holder.setText(R.id.time, dataBean.getCreatetime());


    }


}
