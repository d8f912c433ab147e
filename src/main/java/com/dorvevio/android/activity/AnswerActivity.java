/*
 * Shows one question with its answer. initView reads the "title" and "id" extras, finds the header
 * and body views, sets up the WebView that renders the answer HTML, and then calls getAnswer.
 * getAnswer POSTs the id to AppConfig.askdetai on the shared Volley queue. On a "0000" code it
 * fills the avatar, texts, times and WebView from the parsed list entry and keeps that entry in
 * result. The commit button needs result to open AskActivity with its tg_id, so taps do nothing
 * until a successful reply has arrived.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.dorvevio.android.bean.AnsRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答详情页
 */

public class AnswerActivity extends BaseActivity {
    private String title;

    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.id_back)
    ImageView mImageView;
    /**
     * Question id from the "id" extra. getParams reads it when Volley builds the request body, not
     * when getAnswer is called.
     */
    private String id;
    private TextView  nickname,wen_tv,tiwenzhe,time,huidaTime;
    private WebView webView;
    private WebSettings webSettings;
    private LoadingWindow loadingWindow;
    private boolean isLoading=false;
    /**
     * Last parsed reply. result holds its list entry only after a "0000" code and stays null
     * otherwise, which the commit click checks.
     */
    private AnsRes ansRes;
    private AnsRes.DataBean.ListBean result;
    private ImageView imgView;

    private TextView commit;
    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mImageView and mTextView are used below, because until then both fields
        // are null.
        ButterKnife.bind(this);

        mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        title = getIntent().getStringExtra("title");
        id= getIntent().getStringExtra("id");
        mTextView.setText(title);
        loadingWindow=new LoadingWindow(this,imgView);
        wen_tv=(TextView) getView(R.id.wen_tv);
        tiwenzhe=(TextView)getView(R.id.tiwenzhe);
        time=(TextView) getView(R.id.tiwenzhe_time);
        nickname=(TextView) getView(R.id.rate_TV0);
        webView=(WebView) getView(R.id.content_container);
        commit = (TextView) getView(R.id.tv_xiayibu);
        huidaTime = (TextView) getView(R.id.tv_content0);
        // Ignores taps until getAnswer has stored result. After that it passes result's tg_id as
        // AskActivity's "id" extra, which AskActivity sends as uid and tg_id.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result == null) {
                    return;
                }
                Intent intent = new Intent(AnswerActivity.this, AskActivity.class);
                intent.putExtra("id",result.getTg_id());
                startActivity(intent);
            }
        });
        imgView= (ImageView) getView(R.id.imgView0);
        webSettings = webView.getSettings();

        // 是否保存表单数据
        webSettings.setSaveFormData(false);
        // 是否使用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置字体的缩放比例
        webSettings.setTextZoom(250);
        // 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(false);
        // 是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 设置Cache的模式
        /**
         * public static final int LOAD_DEFAULT = -1
         * 优先使用cache除非过期等原因重新加载
         * public static final int LOAD_NORMAL = 0
         * 普通模式
         * public static final int LOAD_CACHE_ONLY = 3
         * 不访问网络，仅使用Cache
         * public static final int LOAD_NO_CACHE = 2
         * 不使用cache
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 根据所经设备自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with overview mode, this honours the page's viewport and zooms out so the page
        // fits the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        // Allows images in the answer HTML to be fetched from the network.
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                MsgUtil.e("test","url:"+url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        // Called last, because the reply handler loads HTML into the WebView configured above.
        getAnswer();
    }


    /**
     * 获取数据
     */
    private void getAnswer() {
        // Both the success and error callbacks dismiss the window, so it stays up until Volley
        // reports either outcome.
        isLoading=true;
        loadingWindow.show();
        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, AppConfig.askdetai,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading=false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + response);
                        try {
                            Gson gson = new Gson();
                            // A parse failure, or a reply missing code or data, ends in the catch
                            // block, which only prints the trace and leaves the views empty.
                            ansRes =gson.fromJson(response, AnsRes.class);
                            // "0000" fills the screen, "1001" or "1003" toasts the server's msg,
                            // and any other code changes nothing.
                            if (ansRes.getCode().equals("0000")){
                                // Stored before the view updates, so the commit button works even
                                // if a later setter throws. The answer HTML that follows is loaded
                                // with an empty base URL and UTF-8 encoding.
                                result =ansRes.getData().getList();
//                                图片
                                Picasso.with(getContext()).load(result.getTouxiang()).into(imgView);
                                //问题内容
                                wen_tv.setText(result.getContent());
                                //回答人
                                nickname.setText(result.getU_name());
//                                问题提问人
                                tiwenzhe.setText(result.getNickname());
//                                问题提交时间
                                time.setText(result.getCreate_time());
//                                回答内容(HTML)
                                webView.loadDataWithBaseURL("",result.getAnswercontent(), "text/html", "UTF-8", null);
//                                回答时间
                                huidaTime.setText(result.getHdcreate_time());
                            }else if (ansRes.getCode().equals("1001")){
                                MsgUtil.showToast(getContext(),ansRes.getMsg());
                            }
                            else if (ansRes.getCode().equals("1003")){
                                MsgUtil.showToast(getContext(),ansRes.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only closes the loading window. No message is shown
                // and result stays as it was.
                isLoading=false;
                loadingWindow.dismiss();
            }
        }){
            // Volley calls this while building the form body, so the request carries the id held
            // at that moment.
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String,String> params=new HashMap<String , String>();
                params.put("id",id);
                MsgUtil.showLog("传递的参数是"+params);
                return  params;
            }
        };
        // "postsr" is the same tag the other activities here use, so cancelling by it on the
        // shared queue affects their requests too.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every id that initView looks up, or those getView casts have
        // nothing to find.
        return R.layout.activity_answer;
    }
}
