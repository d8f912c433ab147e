/*
 * Lists advisers in item_my_guan rows and lets the user follow one or open a consultation. Each
 * bind sets the avatar, the name and a certificate line, sets the follow button text from
 * isCareFan, and attaches two listeners. The follow button posts the saved token and the adviser's
 * uid to AppConfig.fan through the app-wide Volley queue. Gson parses the reply into the shared
 * hallCentterRes field. The consult button starts AskActivity with the same uid.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.activity.AskActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.GuanRes;
import com.dorvevio.android.bean.PersonalRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuanAdapter extends CommonAdapter<GuanRes.DataBean.RecommendListBean>{

    private PersonalRes.DataBean result;
    /**
     * Holds the most recently parsed follow reply. Each reply overwrites it, and each request
     * reads it only inside its own callback.
     */
    private PersonalRes hallCentterRes;
    /**
     * guanzhu and zixun point at the views of the row bound last. The click handlers use their own
     * view parameter or the captured item instead.
     */
    private TextView guanzhu;
    private TextView zixun;

    public GuanAdapter(Context context, List<GuanRes.DataBean.RecommendListBean> mData) {
        super(context, mData, R.layout.item_my_guan);
    }

    @Override
    public void convert(ViewHolder viewHolder, final GuanRes.DataBean.RecommendListBean item, int position) {

        Picasso.with(mContext).load(item.getAvatar()).into((ImageView) viewHolder.getView(R.id.imgView0));
        viewHolder.setText(R.id.rate_TV0,item.getCare_real_name());
        // Example: certificate "A" and position "B" display as A(B). A null field appears as the
        // word null, because of string concatenation.
        viewHolder.setText(R.id.tv_content0,item.getCare_certificate()+"("+item.getCare_position()+")");

        guanzhu = (TextView) viewHolder.getView(R.id.guanzhu);
        zixun = (TextView) viewHolder.getView(R.id.zixun);
        // The listener is rebuilt on each bind, so the captured item matches this row. The
        // response updates the tapped view passed to onClick, not the guanzhu field, which may by
        // then belong to another row.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //关注
                final StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.fan,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                MsgUtil.showLog("返回的数据是" + response);
                                try {
                                    Gson gson = new Gson();
                                    hallCentterRes = gson.fromJson(response,PersonalRes.class);
                                    // Only code "0000" changes the tapped view to 已关注. The 1001,
                                    // 1003 and fallback branches all show the server's message as
                                    // a toast. A malformed body or a null code throws inside the
                                    // try and is only printed.
                                    if (hallCentterRes.getCode().equals("0000")){
                                        ((TextView) view).setText("已关注");
                                    }else if (hallCentterRes.getCode().equals("1001")){
                                        MsgUtil.showToast(mContext,hallCentterRes.getMsg());
                                    }else if (hallCentterRes.getCode().equals("1003")){
                                        MsgUtil.showToast(mContext,hallCentterRes.getMsg());
                                    }else{
                                        MsgUtil.showToast(mContext,hallCentterRes.getMsg());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                    // Network failures reach this empty listener, so the button text stays as it
                    // was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls getParams while building the request body, so the token is
                        // read from preferences at send time. If no token is saved, an empty
                        // string is sent.
                        Map<String, String> map = new HashMap<>();
                        map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                        map.put("id", item.getUid());
                        MsgUtil.showLog("传递的参数是"+map);
                        return map;
                    }
                };
                // The "postsr" tag is shared with the strategy requests, so cancelling that tag on
                // the queue stops all of them together.
                postRequest.setTag("postsr");
                MyApplication.getHttpQueues().add(postRequest);
            }
        });
        // isCareFan 0 shows +关注 and any other value shows 已关注. Because a rebind resets the text
        // from the item, a click's change lasts only until the row is bound again with the same
        // item data.
        if (item.getIsCareFan()==0){
            guanzhu.setText("+关注");
        }else{
            guanzhu.setText("已关注");
        }

        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AskActivity.class);
                // Sends the adviser's uid, the same value the follow request posts as id.
                intent.putExtra("id",item.getUid());
                mContext.startActivity(intent);
            }
        });

    }
}
