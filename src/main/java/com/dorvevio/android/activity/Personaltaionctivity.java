/*
 * Shows the profile of the person whose "id" arrives as an intent extra, and lets the user follow
 * them. getInfo posts the stored token and that id to AppConfig.strategCentter, then fills the
 * header views and refills the viewpoint list that the adapter shows. guanzhu posts the same two
 * values to AppConfig.fan under a loading window and, on code "0000", calls getInfo again so the
 * counts and label come from the server. Both replies are parsed into the shared hallCentterRes
 * field, so it holds whichever reply was parsed last.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.adapter.ViewPointAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.PersonalRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Personaltaionctivity extends BaseActivity {


    private ImageView mImageView;
    private TextView nickname;
    private TextView time;
    private ListView mListView;
    /**
     * The same instance is handed to the adapter, so getInfo refills it in place rather than
     * assigning a new list.
     */
    private List<PersonalRes.DataBean.ViewpointlistBean> viewpointlistBeanList;

    private ViewPointAdapter viewPointAdapter;

    private PersonalRes hallCentterRes;
    /**
     * Data of the last profile reply with code "0000"; the follow reply never writes it.
     */
    private PersonalRes.DataBean result;
    private TextView id_title;
    private TextView guanzhu;
    private ImageView iv_left;
    /**
     * Profile id from the intent; it is sent as "id" by both requests and passed on to
     * AskActivity.
     */
    private String id;
    private TextView zixun;
    private TextView fensi;
    private TextView dianzan;
    private TextView yuedu;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        loadingWindow = new LoadingWindow(this,iv_left);
        id = getIntent().getStringExtra("id");
        iv_left = (ImageView) getView(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageView = (ImageView) getView(R.id.imgView0);
        nickname = (TextView) getView(R.id.rate_TV0);
        time = (TextView) getView(R.id.tv_content0);
        id_title = (TextView) getView(R.id.id_title);
        guanzhu = (TextView) getView(R.id.duration_TV0);
        zixun = (TextView) getView(R.id.zixun);
        fensi = (TextView) getView(R.id.fensi);
        dianzan = (TextView) getView(R.id.dianzan);
        yuedu = (TextView) getView(R.id.yuedu);


        mListView = (ListView) getView(R.id.myScroll_listview);
        viewpointlistBeanList = new ArrayList<>();
        viewPointAdapter = new ViewPointAdapter(getContext(), viewpointlistBeanList);
        mListView.setAdapter(viewPointAdapter);
        // A null divider draws no separator lines between viewpoint rows.
        mListView.setDivider(null);
        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Personaltaionctivity.this, AskActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new follow request; the label changes only after the server
                // answers "0000".
                guanzhu();
            }
        });
        // First load of the profile; later loads come only from a successful follow.
        getInfo();


    }

    /**
     * Shows the loading window, then queues the follow POST; both Volley listeners dismiss the
     * window again.
     */
    private void guanzhu() {
        isLoading = true;
        loadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.fan, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                isLoading = false;
                loadingWindow.dismiss();
                Log.d("ABC", s);
                MsgUtil.showLog("返回的数据是" + s);

                try {
                    Gson gson = new Gson();
                    hallCentterRes = gson.fromJson(s, PersonalRes.class);
                    // An empty or unparsable reply leaves a null object or code here, and the
                    // resulting exception is printed by the catch below with nothing shown to the
                    // user.
                    if (hallCentterRes.getCode().equals("0000")) {
                        guanzhu.setText("已关注");
                        getInfo();

                    } else if (hallCentterRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), hallCentterRes.getMsg());
                    } else if (hallCentterRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), hallCentterRes.getMsg());
                    } else {
                        MsgUtil.showToast(getContext(), hallCentterRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // A token that was never stored is sent as an empty string.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("id", id);
                MsgUtil.showLog("传递的参数是" + params);
                return params;
            }
        };
        // The "postsr" tag lets Volley cancel this request together with others carrying the same
        // tag.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    /**
     * Fetches the profile and, on code "0000", binds avatar, name, position, fan, like and read
     * counts, the follow label and the viewpoint list; codes other than "0000", "1001" and "1003"
     * are dropped silently.
     */
    private void getInfo() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.strategCentter, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.d("ABC", s);
                MsgUtil.showLog("返回的数据是" + s);

                try {
                    Gson gson = new Gson();
                    hallCentterRes = gson.fromJson(s, PersonalRes.class);
                    if (hallCentterRes.getCode().equals("0000")) {
                        result = hallCentterRes.getData();
                        Picasso.with(getContext())
                                .load(result.getTouxiang())
                                .into(mImageView);
                        nickname.setText(result.getCare_real_name());
                        time.setText(result.getCare_position());
                        // Appending "" turns the fan count into text before it is set on the view.
                        fensi.setText(result.getCare_fan() + "");
                        dianzan.setText(result.getZan());
                        yuedu.setText(result.getClick());
                        id_title.setText(result.getCare_real_name() + "的投顾");

                        // 0 means not followed and 1 means followed; any other value leaves the
                        // label as it was.
                        if(result.getIsCareFan()==0){
                            guanzhu.setText("+关注");
                        }else if(result.getIsCareFan()==1){
                            guanzhu.setText("已关注");
                        }

                        // If the reply has no viewpoint list, addAll throws after the header views
                        // are already filled, and the catch below swallows it.
                        viewpointlistBeanList.clear();
                        viewpointlistBeanList.addAll(hallCentterRes.getData().getViewpointlist());
                        viewPointAdapter.notifyDataSetChanged();
                        mListView.postInvalidate();
                        // Set again on each successful load, replacing the previous listener; the
                        // long id parameter hides the activity's id field inside onItemClick.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getContext(), StrategyDetailsActivity.class);
                                // Positions index the adapter's list; hallCentterRes may hold a
                                // later follow reply by then.
                                intent.putExtra("id", viewpointlistBeanList.get(position).getId());
                                intent.putExtra("title", viewpointlistBeanList.get(position).getTitle());
                                startActivity(intent);
                            }
                        });
                    } else if (hallCentterRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), hallCentterRes.getMsg());
                    } else if (hallCentterRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), hallCentterRes.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored here, and this request shows no loading window.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("id", id);
                MsgUtil.showLog("传递的参数是" + params);
                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personaltaionctivity;
    }
}
