/*
 * Shows the user's avatar, score and coupon count, and routes taps to the coupon list or the task
 * centre. initView binds the title and back views through ButterKnife, picks the avatar from
 * stored preferences, and starts getBymyScore. That method posts the stored token to
 * AppConfig.myScore and writes the score and coupon count into their views when the reply code is
 * "0000". A single onClick serves the back button and both rows, dispatching on view id.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dorvevio.android.bean.MyUserScoreRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class PreferentialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by PreferentialActivity_ViewBinding during ButterKnife.bind, which is why these
     * fields are not private.
     */
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private ImageView iv_round;
    private TextView score;
    private TextView coupon;
    private RelativeLayout rvScore;
    private RelativeLayout rvCoupon;
    private MyUserScoreRes myUserScoreRes;
    private MyUserScoreRes.DataBean result;

    private static final String TAG = "PreferentialActivity";

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView and mImageView are touched below, or both are still null.
        ButterKnife.bind(this);

        mTextView.setText("我的优惠");
        mImageView.setOnClickListener(this);
        iv_round = (ImageView) getView(R.id.iv_round);

        // An empty stored token counts as logged out and shows the launcher icon; otherwise the
        // avatar URL stored under "avatar" is loaded.
        if (SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
            iv_round.setImageResource(R.mipmap.ic_launcher);
        } else {
            Picasso.with(this)
                    .load(SPreferenceUtil.getInstance().getValue("avatar", ""))
                    .into(iv_round);
        }

        score = (TextView) getView(R.id.tv_niubi);
        coupon = (TextView) getView(R.id.youhuiquande);

        rvScore = (RelativeLayout) getView(R.id.wodeniubi);
        rvScore.setOnClickListener(this);
        rvCoupon = (RelativeLayout) getView(R.id.wodeyouhui);
        rvCoupon.setOnClickListener(this);

        getBymyScore();

    }

    /**
     * Posts only the token; the reply is parsed inside the listener without a try block, so a
     * parse failure propagates out of onResponse.
     */
    private void getBymyScore() {
        //POST 方法
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.myScore, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的的参数是：" + s);

                Gson gson = new Gson();
                myUserScoreRes = gson.fromJson(s, MyUserScoreRes.class);
                if (myUserScoreRes.getCode().equals("0000")) {

                    result = myUserScoreRes.getData();
                    // The score is set as returned, while the coupon count has "" appended to turn
                    // it into text.
                    score.setText(result.getScore());
                    coupon.setText(result.getCoupon() + "");

                } else if (myUserScoreRes.getCode().equals("1001")) {
                    MsgUtil.showToast(PreferentialActivity.this, myUserScoreRes.getMsg());
                } else if (myUserScoreRes.getCode().equals("1003")) {
                    MsgUtil.showToast(PreferentialActivity.this, myUserScoreRes.getMsg());
                } else {
                    MsgUtil.showToast(PreferentialActivity.this, myUserScoreRes.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure is only logged, so the score and coupon views keep their
                // layout text.
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preferential;
    }

    @Override
    public void onClick(View view) {
        // Views without a case here are ignored.
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.wodeyouhui:
                startActivity(new Intent(this, MyCoupon_PerActivity.class));
                break;
            case R.id.wodeniubi:
                UI.jump(this, TaskCenterActivity.class);
                break;
        }

    }

}
