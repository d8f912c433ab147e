/*
 * Runs a help screen that lists help questions from the server. Tapping a question opens
 * MoneyActivity with that item's url and problem text. It shows the stored avatar for a user with
 * a token, or the launcher icon without one. A second request fetches service contact data and
 * then swaps the listeners on the consult and call labels, so they open a QQ chat or the phone
 * dialer. Both requests start at the end of initView, and the listeners they set depend on fields
 * those responses fill.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.HelpAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.HelpRes;
import com.dorvevio.android.bean.HomeServiceRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    //拿到控件对象 快速绑定

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    private HelpAdapter adapter;
    private static final String TAG = "HelpCenterActivity";
    private List<HelpRes.DataBean.ListBean> list;
    private ListView mListView;
    HelpRes helpRes;
    private LoadingWindow loadingWindow;
    /**
     * Kept after a successful load so the item-click handler can look up the tapped entry by
     * position.
     */
    HelpRes.DataBean result;
    private ImageView iv_round;
    private TextView zixun;
    private TextView call;
    private HomeServiceRes homeServiceRes;
    /**
     * Filled by getPhone and read later by the consult and call click handlers.
     */
    private HomeServiceRes.DataBean dataBeanResult;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_helpcenter;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("帮助与客服");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();
        loadingWindow = new LoadingWindow(this, mListView);
        mListView = (ListView) getView(R.id.listview_help_center);
        adapter = new HelpAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        iv_round = (ImageView) getView(R.id.iv_round);
        zixun = (TextView) getView(R.id.zixun);
        // At first both labels use this activity's onClick, which does nothing. Taps have no
        // effect until getPhone succeeds and replaces these listeners.
        zixun.setOnClickListener(HelpCenterActivity.this);
        call = (TextView) getView(R.id.call);
        call.setOnClickListener(this);
        // An empty stored token shows the launcher icon; otherwise Picasso loads the saved avatar
        // URL into the round image.
        if (SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
            iv_round.setImageResource(R.mipmap.ic_launcher);
        } else {
            Picasso.with(HelpCenterActivity.this).load(SPreferenceUtil.getInstance().getValue("avatar", "")).into(iv_round);
        }
        loanrecord();
        getPhone();
    }

    /**
     * POSTs the token to AppConfig.problem_help. On "0000" it appends the returned list and only
     * then attaches the item-click handler, so taps before the first successful load do nothing.
     * Any other code shows the server message as a toast.
     */
    private void loanrecord() {
        final StringRequest myPostRequest = new StringRequest(Request.Method.POST, AppConfig.problem_help, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: 成功了");
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                helpRes = gson.fromJson(response, HelpRes.class);
                if (helpRes.getCode().equals("0000")) {
                    result = helpRes.getData();
                    list.addAll(result.getList());

                    adapter.notifyDataSetChanged();
                    mListView.postInvalidate();
                    // The handler reads result.getList() rather than list. The two agree by
                    // position because list was empty before this single addAll.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(HelpCenterActivity.this, MoneyActivity.class);
                            // Passes the tapped item's url and problem text to MoneyActivity.
                            intent.putExtra("chargeproblem",result.getList().get(position).getUrl());
                            intent.putExtra("title",result.getList().get(position).getProblem());
                            startActivity(intent);
                        }
                    });
                } else {
                    MsgUtil.showToast(HelpCenterActivity.this, helpRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request is only logged, and the list stays empty.
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));

                return map;
            }

            ;
        };

        myPostRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(myPostRequest);

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * POSTs to AppConfig.onlineService without overriding getParams, so no token or other form
     * field is sent. On "0000" it stores the data and replaces the listeners on both labels.
     */
    private void getPhone() {
        final StringRequest myPostRequest = new StringRequest(Request.Method.POST, AppConfig.onlineService, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);

                try {
                    Gson gson = new Gson();
                    homeServiceRes = gson.fromJson(response, HomeServiceRes.class);
                    if (homeServiceRes.getCode().equals("0000")) {
                        dataBeanResult = homeServiceRes.getData();
                        zixun.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If no QQ value came back, the tap does nothing.
                                if (dataBeanResult.getQQ() != null) {
                                    // Builds a mqqwpa URI with the QQ value as uin. ACTION_VIEW
                                    // hands it to whichever installed app handles that scheme.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + dataBeanResult.getQQ();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }

                            }
                        });
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null number leaves the tap without effect.
                        if (dataBeanResult.getMoble() != null) {
                            // ACTION_DIAL only opens the dialer with the number filled in. It does
                            // not place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + dataBeanResult.getMoble());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the loading window is dismissed, and both labels keep their
                // do-nothing listener.
                loadingWindow.dismiss();
            }
        }) {

            ;
        };

        // Uses the same "postsr" tag as the help-list request, so a single cancelAll can drop both
        // requests.
        myPostRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(myPostRequest);
    }
}
