/*
 * Shows a web page whose address comes from the server. initView configures a WebView with
 * JavaScript and DOM storage, installs the page and chrome clients, then calls getUrl. getUrl
 * posts to AppConfig.thirdUrl through the shared Volley queue. A "0000" code stores the returned
 * address in url and loads it, while "1001" and "1003" toast the server message. The url field is
 * shared: intercepted links overwrite it, and onResume reloads whatever it holds.
 */
package com.dorvevio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.base.BaseFragment;
import com.dorvevio.android.bean.ThirdRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

public class FindFragment extends BaseFragment {
	private WebView mWebView;

	private LoadingWindow loadingWindow;

	private WebSettings webSettings;

	/**
	 * Last address loaded. It is written by the response handler and by link interception, and
	 * read by onResume.
	 */
	private String url;

	/**
	 * True only while the POST is in flight.
	 */
	private boolean isLoading = false;

	/**
	 * Ensures the posted runnable shows the loading window at most once.
	 */
	private boolean isFirst = true;

	private ThirdRes thirdRes;

	@Override
	protected int getLayoutResId() {
		// The layout must contain R.id.webView, which initView looks up.
		return R.layout.fragment_trading;
	}

	@Override
	protected void initView() {
		setColor();
		StatusBarLightMode();
		loadingWindow=new LoadingWindow(getContext(),mWebView);
		// Runs after initView returns. By then getUrl has set isLoading, so the window shows only
		// if the request is still pending, and only once.
		view.post(new Runnable() {
			@Override
			public void run() {
				if (isLoading && isFirst) {
					MsgUtil.showLog("============dddd===");
					loadingWindow.show();
					isFirst = false;
				}

			}
		});
		mWebView = (WebView) getView(R.id.webView);
		// 定义settings
		webSettings = mWebView.getSettings();
		// 设置是否保存表单数据
		webSettings.setSaveFormData(false);
		// 启用DOM storage API功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// 启用javascript
		webSettings.setJavaScriptEnabled(true);
		// Lets page scripts call window.open without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		// 设置出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom works while the on-screen zoom buttons stay hidden.
		webSettings.setDisplayZoomControls(false);
		//扩大比例的缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Honours the page's viewport tag and starts zoomed out to fit the content width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.requestFocusFromTouch();
		// 设置Web视图
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(getTag(), url);
				FindFragment.this.url = url;
				if (FindFragment.this.url != null) {
					try {
						// These schemes, and only this one exact tel: prefix, go to the system
						// through ACTION_VIEW. For example, "tel:123" would instead be loaded in
						// this WebView. If no app handles the intent, startActivity throws and
						// returning false hands the URL back to the WebView.
						if ((FindFragment.this.url.startsWith("weixin://") || FindFragment.this.url.startsWith("alipays://")) || FindFragment.this.url.startsWith("tel:400-000-0000"))
							//如果以上面的字段开头则跳转相应的界面
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FindFragment.this.url));
							startActivity(intent);
							return true;
						}
					} catch (Exception e) {
						return false;
					}

					// Every other address loads in this same WebView and is reported as handled.
					view.loadUrl(FindFragment.this.url);
				} else {
					return false;
				}

				return true;
			}

			// 页面开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingWindow.show();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, FindFragment.this.url);
				loadingWindow.dismiss();

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops any page that presents a certificate error.
				handler.cancel();
			}
		});
		getUrl();
	}

	private void getUrl() {
		// Set before the request so the deferred runnable in initView sees the pending state.
		isLoading = true;
		loadingWindow.show();
		StringRequest request = new StringRequest(Request.Method.POST, AppConfig.thirdUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Cleared on both success and error so the deferred show does not fire
						// late.
						isLoading = false;
						loadingWindow.dismiss();
						MsgUtil.showLog("返回的数据是" + response);
						try {
							Gson gson = new Gson();
							thirdRes = gson.fromJson(
									response,
									ThirdRes.class);
							// A missing code or data throws here, and the catch only prints the
							// trace, leaving the page unloaded. Codes other than the three listed
							// are ignored.
							if (thirdRes.getCode().equals("0000")) {
								url = thirdRes.getData().getThirdUrl();
								if (url != null) {
									mWebView.loadUrl(url);
								}
							} else if (thirdRes.getCode().equals("1001")) {
								MsgUtil.showToast(getContext(),thirdRes.getMsg());
							} else if (thirdRes.getCode().equals("1003")) {
								MsgUtil.showToast(getContext(),thirdRes.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						isLoading = false;
						loadingWindow.dismiss();

					}
				}) {
		};
		// The tag lets the request be cancelled through the queue's cancelAll.
		request.setTag("postsr");
		MyApplication.getHttpQueues().add(request);

	}

	private class MyWebChromeClient extends WebChromeClient {
		// 支持Javascript的警报对话框
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			// Confirming at once keeps the script from blocking; the alert text appears only as a
			// short toast.
			result.confirm();
			return false;
		}

		// 支持javascript控制台消息
		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			MsgUtil.e("test",
					cm.message() + " -- From line " + cm.lineNumber()
							+ " of " + cm.sourceId()
			);
			// Returning true marks the console message as handled after forwarding it to MsgUtil.
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads url on every resume, so the last intercepted link reappears rather than the
		// first page.
		mWebView.loadUrl(url);
	}
}
