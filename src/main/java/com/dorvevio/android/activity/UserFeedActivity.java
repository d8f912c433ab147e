/*
 * Feedback screen: the user picks one of three categories, types a message and a phone number or
 * email, and submits them by POST through the app-wide Volley queue. initView wires the views and
 * listeners. The category taps set the shared type field, and the submit tap runs check before
 * userfeedback. userfeedback reads type and both text fields when Volley asks for the form
 * parameters, then parses the reply with Gson into CenterRes. The loading window shown on submit
 * is dismissed by both the success and the error listener, and only code "0000" closes the screen.
 */
package com.dorvevio.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lzy.imagepicker.ImagePicker;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.CenterRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.yang.SelectImageFragment;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class UserFeedActivity extends BaseActivity {
    private static final String TAG = "UserFeedActivity";
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    /**
     * Set true in the success listener and false in the error listener.
     */
    private boolean isLoading = false;
    private LoadingWindow loadingWindow;
    private TextView type0_TV, type1_TV, type2_TV, tj_TV;
    /**
     * Feedback category sent as the "type" parameter: 0, 1 or 2, set by taps on type0_TV, type1_TV
     * and type2_TV; it stays 0 if the user never taps one.
     */
    private int type = 0;
    /**
     * Last reply parsed by Gson; result holds its data when the code is "0000".
     */
    private CenterRes centerRes;
    private CenterRes.DataBean result;
    private EditText centent_ET, phone_ET;
    private SelectImageFragment selectImageFragment;

    /**
     * Gives the new SelectImageFragment this activity, switches the shared ImagePicker singleton
     * to multi-select, and adds the fragment into R.id.fragment_image; commitAllowingStateLoss
     * does not throw if the activity state was already saved.
     */
    private void setFragment() {
        selectImageFragment = new SelectImageFragment();
        selectImageFragment.setActivity(this);
        ImagePicker.getInstance().setMultiMode(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_image, selectImageFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userfeed;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);//需要在 setContentView 之后执行

        // mTextView is filled by ButterKnife.bind, so the bind call has to come before setText
        // here or mTextView would be null.
        setFragment();
        mTextView.setText("意见反馈");
        // Looks up the same id_back view ButterKnife already bound; its click goes through
        // onBackPressed.
        mImageView = (ImageView) getView(R.id.id_back);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Built only after mImageView is assigned, because the window is given that view.
        loadingWindow = new LoadingWindow(this, mImageView);
        type0_TV = (TextView) getView(R.id.type0_TV);
        type1_TV = (TextView) getView(R.id.type1_TV);
        type2_TV = (TextView) getView(R.id.type2_TV);
        // Each category tap sets type and restyles all three buttons: the tapped one gets white
        // text and btn_shapeblue_on, the other two black text and btn_shapeblue_up, so exactly one
        // looks selected. For example, tapping type1_TV leaves type = 1 and only type1_TV
        // highlighted.
        type0_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                type0_TV.setTextColor(getResources().getColor(R.color.white));
                type1_TV.setTextColor(getResources().getColor(R.color.black));
                type2_TV.setTextColor(getResources().getColor(R.color.black));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_on);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type2_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
            }
        });
        type1_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                type0_TV.setTextColor(getResources().getColor(R.color.black));
                type1_TV.setTextColor(getResources().getColor(R.color.white));
                type2_TV.setTextColor(getResources().getColor(R.color.black));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_on);
                type2_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
            }
        });
        type2_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                type0_TV.setTextColor(getResources().getColor(R.color.black));
                type1_TV.setTextColor(getResources().getColor(R.color.black));
                type2_TV.setTextColor(getResources().getColor(R.color.white));
                type0_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type1_TV.setBackgroundResource(R.drawable.btn_shapeblue_up);
                type2_TV.setBackgroundResource(R.drawable.btn_shapeblue_on);
            }
        });
        centent_ET = (EditText) getView(R.id.centent_ET);
        phone_ET = (EditText) getView(R.id.phone_ET);
        tj_TV = (TextView) getView(R.id.tj_TV);
        // The loading window is shown only when check passes; both request listeners dismiss it
        // again.
        tj_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    loadingWindow.show();
                    userfeedback();
                }
            }
        });
    }

    /**
     * Returns false at the first empty field, after a toast; the content is checked before the
     * phone/email, so when both are empty only the content message appears. RegexUtil.isEmpty
     * decides what counts as empty.
     */
    private boolean check() {
        if (RegexUtil.isEmpty(centent_ET)) {
            showToast("内容不能为空");
            return false;
        }
        if (RegexUtil.isEmpty(phone_ET)) {
            showToast("手机或者邮箱不能为空");
            return false;
        }
        return true;
    }

    private void userfeedback() {
        // POSTs the feedback to AppConfig.userFeedback. Volley delivers both listeners on the main
        // thread, so they can dismiss the window, show toasts and call finish.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.userFeedback, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = true;
                loadingWindow.dismiss();
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的的参数是：" + response);
                Gson gson = new Gson();
                // Only "0000" stores the data and closes the screen after the toast; every other
                // code, "1001" and "1003" included, shows the server's msg and leaves the form
                // open for another try.
                centerRes = gson.fromJson(response, CenterRes.class);
                if (centerRes.getCode().equals("0000")) {
                    result = centerRes.getData();
                    MsgUtil.showToast(UserFeedActivity.this, centerRes.getMsg());
                    finish();
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(UserFeedActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")) {
                    MsgUtil.showToast(UserFeedActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(UserFeedActivity.this, centerRes.getMsg());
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
                final Map<String, String> headers = new HashMap<>();
                headers.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                headers.put("type", type + "");
                headers.put("content", centent_ET.getText().toString());
                headers.put("moble", phone_ET.getText().toString());
                // Logs only the parameter names, not their values.
                MsgUtil.showLog("传递的参数是：" + headers.keySet());
                return headers;
            }
        };
        // The "postsr" tag lets this request be cancelled through the queue together with others
        // carrying the same tag.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }
}
