/*
 * Shows a web page whose title and URL come from intent extras, adding the token and money as
 * query parameters. The WebViewClient handles navigation: links with the listed app schemes go out
 * through an ACTION_VIEW intent, and all other links load in the same WebView. A JavaScript object
 * registered as "app" lets the page either open MainActivity with extra type 3 or, for "erweima",
 * open InvitationActivity when a token is stored or LoginActivity when none is. After each page
 * finishes loading, injected script makes the 'regist_n_submit' button call app.toMyFragment. A
 * loading window covers the page between the start and finish callbacks.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevio.android.MainActivity;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.id_title)
    TextView mTextView;
    private WebView mWebView;
    private WebSettings webSettings;
    /**
     * Read from the "chargeproblem" extra; if it is null, nothing is loaded.
     */
    private String url;
    private String title;
    private LoadingWindow  loadingWindow;
    private String token;
    private String money;
    @BindView(R.id.id_back)
    ImageView mImageView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        //设置颜色
        setColor();
        // 令状态栏字色为黑色
        StatusBarLightMode();
        ButterKnife.bind(this);

        mWebView=(WebView) getView(R.id.webView);
        mImageView.setOnClickListener(this);
        // The loading window is tied to the WebView and is shown and dismissed by the page start
        // and finish callbacks.
        loadingWindow = new LoadingWindow(this, mWebView);
        token = getIntent().getStringExtra("token");
        money = getIntent().getStringExtra("money");
        title = getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("chargeproblem");
        MsgUtil.showLog("今天星期三=================="+url);
        mTextView.setText(title);

        webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // The setters for file-URL access exist only from API level 16, which is why they are
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //允许JS自动打开窗口
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);   //原网页基础上缩放（来回缩放）
        webSettings.setDisplayZoomControls(false);  //不显示webview缩放按钮
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);   //表示支持 html 的 viewport 标签
        webSettings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.requestFocusFromTouch();//支持获取手势焦点，输入用户名、密码或其他

        // Only methods marked @JavascriptInterface can be called from page script as
        // window.app.<name>; the WebView runs these calls on its own thread, not the main one.
        mWebView. addJavascriptInterface(new JsCallJavaObj() {

            @JavascriptInterface
            @Override
            public void toMyFragment() {
                Intent intent = new Intent(MoneyActivity.this, MainActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                finish();
            }

            @JavascriptInterface
            @Override
            public void erweima(String shuju) {
                String token = SPreferenceUtil.getInstance().getValue("token", "");
                // An empty stored token sends the user to LoginActivity. Otherwise only the
                // argument "erweima" opens InvitationActivity, and any other value does nothing.
                if (token.equals("")){  startActivity(new Intent(MoneyActivity.this, LoginActivity.class));}
                else {
                    if (shuju.equals("erweima")) {
                        Intent intent = new Intent(MoneyActivity.this, InvitationActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, "app"); //设置js调用java代码对象的别名




        mWebView.setWebViewClient(new WebViewClient() {
            //        所有跳转的链接都在此方法中回调
            @Override
            public boolean  shouldOverrideUrlLoading(WebView view, String url){
                Log.i(String.valueOf(MoneyActivity.this),url);
                // Returning false lets the WebView load the URL itself.
                if (url == null) return false;
                try {
                    // These schemes are handed to other apps. If no app can open the link,
                    // startActivity throws, and the catch returns false so the WebView tries the
                    // URL itself.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("tel://")
                            || url.startsWith("baiduboxlite://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }catch (Exception e){
                    return false;
                }
                // Loading the URL here and returning true keeps ordinary links inside this
                // WebView.
                view.loadUrl(url);



                return true;
            }

            @Override
            @JavascriptInterface
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingWindow.show();
            }

            @Override
            @JavascriptInterface
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, MoneyActivity.this.url);
                //这里为 js 调用 android 中的 toMyFragment ,请结合js部分参看 id="regist_n_submit" 是注册按钮的id值

                view.loadUrl("javascript: (function(){ var btn=document.getElementById('regist_n_submit');btn.onclick=function(){window.app.toMyFragment();} })()");
                loadingWindow.dismiss();

            }
            @Override
            @JavascriptInterface
            public void  onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel(); // Android默认的处理方式
            }


        });

        if( MoneyActivity.this.url!= null) {
                // The values are appended as they are; for example, token "t1" and money "50" give
                // the URL followed by "?token=t1&money=50".
                mWebView.loadUrl(MoneyActivity.this.url+"?token=" + token + "&money=" + money);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_back:
                // The back button closes the screen rather than going back in the WebView's
                // history.
                onBackPressed();
                break;
        }
    }


    private interface  JsCallJavaObj {
        void toMyFragment();//跳转到个人中心
        void erweima(String shuju);
    }
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks the console message as handled after it is written to the log.
            MsgUtil.e("test", consoleMessage.message()
                    + " -- From line "
                    + consoleMessage.lineNumber()
                    + " of "
                    + consoleMessage.sourceId());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert appears as a toast and is confirmed at once, so page script continues
            // without waiting for the user.
            Toast.makeText(MoneyActivity.this,message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return false;
        }
    }
}
