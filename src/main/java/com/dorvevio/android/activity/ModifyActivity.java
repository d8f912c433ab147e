/*
 * Screen for changing the user's nickname. initView fills the edit text with the "nikename" intent
 * extra and connects the modify button to ModifyNickname and the back image to onClick.
 * ModifyNickname POSTs the token, the edited nickname and an empty bio to the profile endpoint
 * with Volley. Code "0000" closes the screen and codes "1001" and "1003" toast the server message.
 * Any other code, a parsing exception or a network error leaves the screen as it is and shows
 * nothing.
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
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.MobileRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Only the title is injected by ButterKnife; the back image and the other widgets are found
     * with getView in initView.
     */
    @BindView(R.id.id_title)
    TextView mTextView;
    private ImageView mImageView;
    private TextView modify;
    private EditText   phone;
    private MobileRes mobileRes;
    private MobileRes.DataBean result;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        //设置颜色
        setColor();
        // 令状态栏字色为黑色
        StatusBarLightMode();
        ButterKnife.bind(this);
       // The key must be spelled "nikename" exactly as the caller puts it into the intent.
       String nickname = getIntent().getStringExtra("nikename");
        phone=(EditText)getView(R.id.phone_number_et);
        phone.setText(nickname);

        modify=(TextView) getView(R.id.modify_tv);
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyNickname();
            }
        });
       mImageView = (ImageView) getView(R.id.id_back);
       mImageView.setOnClickListener(this);
       mTextView.setText("修改昵称");

    }

    /**
     * 个人资料
     *
     */
    private void ModifyNickname() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ABC", response);

                        MsgUtil.showLog("返回的数据是" + response);
                        // The try block covers both the JSON parse and the code checks; any
                        // exception is only printed, so the user sees no error.
                        try {

                            Gson gson = new Gson();
                            mobileRes = gson.fromJson(response, MobileRes.class);

                            // A success closes the screen without a toast; the parsed data is
                            // stored in result.
                            if (mobileRes.getCode().equals("0000")) {
                                result = mobileRes.getData();
                                finish();


                            } else if (mobileRes.getCode().equals("1001")) {

                                MsgUtil.showToast(ModifyActivity.this.getContext(), mobileRes.getMsg());

                            } else if (mobileRes.getCode().equals("1003")) {

                                MsgUtil.showToast(ModifyActivity.this.getContext(), mobileRes.getMsg());


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Network and HTTP errors are ignored here, so nothing tells the user the
                    // change failed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));//键入用户信息
                map.put("nickname", phone.getText().toString());
                // bio is sent as an empty string on every call.
                map.put("bio", "");
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        // The tag "postsr" is shared with other screens' requests, so cancelling by that tag
        // affects them too.
        postRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(postRequest);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
        }
    }
}
