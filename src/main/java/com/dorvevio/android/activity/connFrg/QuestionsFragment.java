/*
 * Lets the user type a question and submit it. Tapping the submit TextView calls subMyCaseCom(),
 * which posts the stored token, the trimmed EditText text and a fixed tg_id of "0" to
 * AppConfig.putQuestions, then shows the server's message for codes "0000", "1001" and "1003".
 */
package com.dorvevio.android.activity.connFrg;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.CaseShowRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class QuestionsFragment extends BaseFragment {

    private TextView textView;
    private EditText editText;
    /**
     * Last parsed submit response; only its message is used, for the toast.
     */
    private CaseShowRes caseShowRes;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_questions;
    }

    @Override
    protected void initView() {
        textView = (TextView) getView(R.id.tj_TV);
        editText = (EditText) getView(R.id.centent_ET);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request; the field is not cleared and repeat taps are not
                // blocked, so one question can be posted several times.
                subMyCaseCom();
            }
        });


    }

    private void subMyCaseCom() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.putQuestions,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ABC", response);
                        MsgUtil.showLog("返回的数据是" + response);
                        // Parse errors and a null code are caught and only printed, so the user
                        // sees no feedback for them.
                        try {
                            Gson gson = new Gson();
                            caseShowRes = gson.fromJson(response, CaseShowRes.class);
                            // The three known codes all show the server message; any other code
                            // shows nothing.
                            if (caseShowRes.getCode().equals("0000")) {
                                MsgUtil.showToast(getContext(), caseShowRes.getMsg());
                            } else if (caseShowRes.getCode().equals("1001")) {
                                MsgUtil.showToast(getContext(), caseShowRes.getMsg());
                            } else if (caseShowRes.getCode().equals("1003")) {
                                MsgUtil.showToast(getContext(), caseShowRes.getMsg());


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            // Network failures are ignored without any message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // Trimmed, so leading and trailing spaces are dropped; an input of only spaces is
                // sent as an empty string.
                map.put("case_content", editText.getText().toString().trim());
                // Always "0" from this screen.
                map.put("tg_id","0");
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        // Uses the same "postsr" tag as the other screens' requests, so tag-based handling covers
        // this one too.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

}
