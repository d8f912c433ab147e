/*
 * Shows an invite screen whose QR image is drawn from a URL fetched from the server. initView
 * binds the views and sends clicks on the back arrow and the right-hand title to onClick. It also
 * makes the myyq_TV text open InvitationDetailsActivity, then calls invitingfriends once. That
 * method posts the stored token through the app-wide Volley queue. On code "0000" it encodes the
 * returned URL into a bitmap the size of code_IMG; every other code shows the server's message in
 * a toast.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.InviteFriendRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.ZXingUtils;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.iv_right)
    TextView right;
    private TextView see;
    private LoadingWindow loadingWindow;

    private boolean isLoading = false;
    private boolean isFirst = true;


    private InviteFriendRes inviteFriendRes;
    private InviteFriendRes.DataBean inviteFriendResult;
    private static final String TAG = "InvitationActivity";

    private ImageView mImageCode;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);

        mTextView.setText("推广赚钱");
        right.setText("邀友明细");
        right.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        // The error listener dismisses this window and resets isLoading.
        loadingWindow = new LoadingWindow(this, mImageView);

        mImageCode = (ImageView) getView(R.id.code_IMG);

        see = (TextView) getView(R.id.myyq_TV);


        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(InvitationActivity.this, InvitationDetailsActivity.class));
            }
        });

        invitingfriends();


    }


    //邀请好友
    private void invitingfriends() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.inviteFriends, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                inviteFriendRes = gson.fromJson(response, InviteFriendRes.class);
                // The "1001" and "1003" branches behave exactly like the final else: each one
                // toasts getMsg.
                if (inviteFriendRes.getCode().equals("0000")) {
                    inviteFriendResult = inviteFriendRes.getData();
                    // The bitmap is sized from the ImageView's current width and height. The view
                    // must therefore have been laid out by the time the response arrives, because
                    // both values are 0 before layout.
                    Bitmap bitmap = ZXingUtils.createQRImage(inviteFriendResult.getUrl(), mImageCode.getWidth(), mImageCode.getHeight());
                    mImageCode.setImageBitmap(bitmap);
                } else if (inviteFriendRes.getCode().equals("1001")) {
                    MsgUtil.showToast(InvitationActivity.this, inviteFriendRes.getMsg());
                } else if (inviteFriendRes.getCode().equals("1003")) {
                    MsgUtil.showToast(InvitationActivity.this, inviteFriendRes.getMsg());
                } else {
                    MsgUtil.showToast(InvitationActivity.this, inviteFriendRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }


        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));

                return map;
            }
        };

        // The "postsr" tag lets requests be cancelled as a group through the queue's cancelAll.
        // InvitationDetailsActivity uses the same tag.
        stringRequest.setTag("postsr");
        //将请求添加到队列中
        MyApplication.getHttpQueues().add(stringRequest);

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitation;
    }


    @Override

    public void onClick(View v) {
        // Only the back arrow and the right-hand title are registered with this listener. The
        // right title opens the same InvitationDetailsActivity as the see text.
        switch (v.getId()) {


            //返回
            case R.id.id_back:
                finish();
                break;
            //邀友明细
            case R.id.iv_right:
                Intent intent = new Intent(InvitationActivity.this, InvitationDetailsActivity.class);
                startActivity(intent);
                break;

        }


    }


}
