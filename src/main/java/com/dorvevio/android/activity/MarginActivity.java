/*
 * Screen where the user enters an extra margin amount and submits it. initView binds the title and
 * back button through ButterKnife, looks up the other widgets, and sends clicks on the back
 * button, coupon row and submit text to onClick. Tapping the coupon row opens StrategyActivity for
 * a result; a reply with request code 1 and result code 2 stores the returned "data" string in
 * preferential_id and displays it. Submitting first checks that the amount is not blank, then
 * POSTs the token, amount and preferential_id with Volley. The reply is parsed into MobileRes and
 * its message is toasted; only code "0000" closes the screen.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.dorvevio.android.bean.MobileRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MarginActivity extends BaseActivity implements View.OnClickListener {
   //保证金
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private TextView listGetId;
    private RelativeLayout mRelativeLayout;
    private EditText mEditText;
    private TextView commint;
    private LoadingWindow loadingWindow;
    /**
     * Set to false when a request starts and to true when it ends, on success or on error.
     */
    private boolean isLoading=false;
    private   MobileRes centerRes;
    private static final String TAG = "MarginActivity";
    private MobileRes.DataBean result;
    /**
     * Starts empty, so a submit made before choosing from StrategyActivity sends an empty id.
     */
    private String preferential_id="";
    private TextView id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_margin;
    }

    @Override
    protected void initView() {
        //设置颜色
        setColor();
        // 令状态栏字色为黑色
        StatusBarLightMode();
        ButterKnife.bind(this);
        loadingWindow = new LoadingWindow(this, mEditText);
        mTextView.setText("追加保证金");
        mImageView.setOnClickListener(this);
        listGetId=(TextView) getView(R.id.listGetId);
        id=(TextView) getView(R.id.id_zhuijia);

        mRelativeLayout=(RelativeLayout) getView(R.id.linearLayout);
        mRelativeLayout.setOnClickListener(this);//跳转到选择界面
        commint=(TextView) getView(R.id.commint_tv);
        commint.setOnClickListener(this);//提交
        mEditText=(EditText) getView(R.id.baozhengjin);

    }

    /**
     * 追加保证金
     */
    private void getRemargin() {
        isLoading = false;
        // The loading window stays up until one of the two listeners below dismisses it.
        loadingWindow.show();
        // Volley delivers both listeners on the main thread, so they can touch views and call
        // finish directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.remargin, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                isLoading = true;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是" + s);
                Gson gson = new Gson();
                centerRes = gson.fromJson(s,MobileRes.class);
                // Only "0000" finishes the activity; "1001", "1003" and any other code just toast
                // the server message and leave the screen open so the user can try again.
                if (centerRes.getCode().equals("0000")) {
                    result = centerRes.getData();
                    MsgUtil.showToast(MarginActivity.this, centerRes.getMsg());
                    finish();
                } else if (centerRes.getCode().equals("1001")) {
                    MsgUtil.showToast(MarginActivity.this, centerRes.getMsg());
                } else if (centerRes.getCode().equals("1003")){
                    MsgUtil.showToast(MarginActivity.this, centerRes.getMsg());
                } else {
                    MsgUtil.showToast(MarginActivity.this, centerRes.getMsg());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or HTTP error the only effects are a log line and dismissing the
                // loading window; the user gets no message.
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = true;
                loadingWindow.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The token comes from shared preferences and falls back to an empty string if
                // none is stored.
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));//键入用户信息
                map.put("money", mEditText.getText().toString());
                map.put("id", preferential_id);//优惠券ＩＤ
                MsgUtil.showLog("传递的参数是"+map);
                return map;
            }
        };

        // The tag "postsr" lets all requests carrying it be cancelled together through the shared
        // queue.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
            case  R.id.linearLayout://选择优惠券
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(new Intent(this,StrategyActivity.class),1);
                break;
            case R.id.commint_tv:
                if (check2()){
                    getRemargin();
                }
                break;
        }
    }

    //请求数据的时候的判断
    private boolean check2(){
        // Because of trim, a blank amount such as "   " is rejected; the only check is for
        // emptiness, and the text is sent unchanged.
        if(RegexUtil.isEmpty(mEditText.getText().toString().trim())){
            showToast("请输入追加金额");
            return false;
        }
        return true;
    }

    /**
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 1 with result code 2 is handled; other results, including a cancel, leave
        // preferential_id as it was. For example, a reply with data "12" sets preferential_id to
        // "12" and shows "账户ID为12".
        if(requestCode==1 && resultCode==2)
        {
            Log.d("data",data.getStringExtra("data"));
              preferential_id = data.getStringExtra("data");
              id.setText("账户ID为"+preferential_id);
        }
    }
}
