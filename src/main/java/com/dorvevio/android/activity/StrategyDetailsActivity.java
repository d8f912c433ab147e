/*
 * Shows one post and its comments, chosen by the "id" extra of the launching intent. initView
 * builds a ListView: an inflated header holds the author, title, counts and a WebView for the
 * post's HTML, the comments sit below it, and a footer comes last. initView then calls
 * getCommentsData, which posts the token and id, parses a ContentRes, and refills the header, like
 * icon, follow label and comment list. The comment dialog, like icon and follow label each send
 * their own POST through the shared Volley queue. A successful comment or follow calls
 * getCommentsData again, while a successful like only swaps the icon. The fields pid, uid and
 * contentRes carry state between the click handlers and these replies.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dorvevio.android.adapter.CommentAdapter;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.ContentRes;
import com.dorvevio.android.bean.HallCentterRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.EvaluateDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views inside the list header are looked up through the inflated head view and the rest through
 * getView on the activity layout; only the three annotated fields are filled by the generated
 * ButterKnife binding.
 */
public class StrategyDetailsActivity extends BaseActivity {
    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;
    @BindView(R.id.iv_right)
    ImageView share;
    private ListView mListView;
    private LoadingWindow loadingWindow;
    private HallCentterRes hallCentterRes;
    private ContentRes contentRes;
    private ImageView pic_IMG;
    private TextView nickname_TV;
    private TextView title_note;
    private TextView create_time_TV;
    private TextView detail_time;
    private WebView webView;
    private View head;
    private TextView tv_number1;
    private TextView tv_number;
    private TextView tv_pinglun;
    private ImageView pinglun;
    /**
     * Post id read from the intent; it is sent as "id" by getCommentsData and commentOperate and
     * as "like_id" by likeOperate.
     */
    private String id;
    private CommentAdapter commentAdapter;
    private List<ContentRes.DataBean.OpinionCommentBean> opinionCommentList;
    /**
     * likeOperate and commentOperate set this to true before sending and back to false in their
     * listeners; onWindowFocusChanged reads it when deciding whether to show the loading window.
     */
    private boolean isLoading = false;
    private boolean isFirst = true;
    /**
     * Target of the next comment: empty for a comment on the post itself, otherwise the opinion_id
     * of the comment tapped in the list. commentOperate sends it as comment_id.
     */
    private String pid = "";
    private View foot;
    private TextView pl_TV;
    private EvaluateDialog dialog;
    /**
     * Praise flag copied from the tapped comment at the same moment pid is set.
     */
    private int isPraised;
    private TextView guanzhu;
    private RelativeLayout relativeLayout;
    /**
     * Author id from the latest successful details reply, and null until one arrives; it is used
     * to open the author's profile and as the id of the follow request.
     */
    private String uid;
    private WebSettings webSettings;
    private ImageView iv_zan;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strategy_details;
    }

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);
        mTextView.setText("投资策略");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every request on this screen that names the post reuses this id, so it is read before
        // getCommentsData runs at the end of initView.
        id =getIntent().getStringExtra("id");
        SPreferenceUtil.getInstance().setValue("id",id);
        // The loading window is created here with the title view, before any click handler or
        // request listener can call show or dismiss on it.
        loadingWindow = new LoadingWindow(this, mTextView);
        // Header and footer are inflated without a parent so they can be handed to the ListView
        // below; views inside them must be found through head, not getView.
        head = LayoutInflater.from(this).inflate(R.layout.note_head, null, false);
        foot = LayoutInflater.from(this).inflate(R.layout.note_foot, null, false);
        pic_IMG = (ImageView) head.findViewById(R.id.pic_IMG);
        relativeLayout = (RelativeLayout) head.findViewById(R.id.relativeLayout);
        // Both the avatar and the author row open the profile page with uid, which is still null
        // if tapped before the first details reply.
        pic_IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), Personaltaionctivity.class);
                intent.putExtra("id",uid);
                startActivity(intent);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), Personaltaionctivity.class);
                intent.putExtra("id",uid);
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // contentRes is set by the latest reply, from either getCommentsData or
                // commentOperate. The share text therefore follows whichever response arrived
                // last. Before a reply with the post's data there is nothing to share.
                if (contentRes == null || contentRes.getData() == null) {
                    return;
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, contentRes.getData().getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, contentRes.getData().getShareItUrl());
                intent = Intent.createChooser(intent, "分享");
                startActivity(intent);

            }
        });
        nickname_TV = (TextView) head.findViewById(R.id.nickname_TV);
        guanzhu=(TextView) head.findViewById(R.id.guanzhu_tv);

        // Following needs uid, which only a successful details reply fills in.
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               guanzhu();

            }
        });

        tv_number1 = (TextView) head.findViewById(R.id.tv_number1);
        title_note = (TextView) head.findViewById(R.id.title_note);
        tv_number = (TextView) head.findViewById(R.id.tv_number);
        // These two belong to the activity layout rather than the header, so they are looked up
        // with getView.
        tv_pinglun = (TextView) getView(R.id.tv_pinglun);
        pinglun = (ImageView) getView(R.id.pinglun);
        create_time_TV = (TextView) head.findViewById(R.id.create_time_TV);
        detail_time = (TextView) head.findViewById(R.id.detail_time);
        webView = (WebView) head.findViewById(R.id.webView_detail);
        webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        //设置Web视图 支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置文字放大显示倍率，
        webSettings.setTextZoom(250);
        //设置支持手动缩放
        webSettings.setBuiltInZoomControls(false);
        //是否在缩放 窗口上 显示缩放控制器
        webSettings.setDisplayZoomControls(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //web页面排版样式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //设置 屏幕跟随 页面自适应
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocusFromTouch();//获取焦点
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {

            // Loading the link into this same view and returning true keeps navigation inside the
            // WebView instead of handing the URL to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String loadurl) {
                MsgUtil.e("test", "url:" + loadurl);
                view.loadUrl(loadurl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时不继续加载
            }
        });
        mListView = (ListView) getView(R.id.listView_list);
        //加载listview的数据
        opinionCommentList = new ArrayList<ContentRes.DataBean.OpinionCommentBean>();
        commentAdapter = new CommentAdapter(getContext(), opinionCommentList);
        // With the header and footer added, position 0 is the header, positions 1 to n are the n
        // comments and position n+1 is the footer.
        mListView.addHeaderView(head);
        mListView.setAdapter(commentAdapter);
        mListView.addFooterView(foot);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部和底部不对应评论
                if (position == 0 || position > opinionCommentList.size()) {
                    return;
                }
                pid = opinionCommentList.get(position - 1).getOpinion_id();
                isPraised = opinionCommentList.get(position - 1).getIsPraised();
                // dialog is assigned further down in initView, but clicks only arrive after
                // initView returns, so it is set by the time this runs.
                dialog.show();
            }
        });
        pl_TV = (TextView) getView(R.id.pl_TV);
        pl_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing pid makes the next comment go to the post rather than reply to a
                // comment tapped earlier.
                pid = "";
                dialog.show();
            }
        });
        pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pid = "";
                dialog.show();
            }
        });
        dialog = new EvaluateDialog(this, R.style.selectDialog);
        dialog.setYesLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read before the field is cleared. An empty field keeps the dialog
                // open and only shows a toast.
                if (!RegexUtil.isEmpty(dialog.pl_ET)) {
                    dialog.cancel();
                    loadingWindow.show();
                    commentOperate(dialog.pl_ET.getText().toString());
                    dialog.pl_ET.setText("");
                } else {
                    MsgUtil.showToast(StrategyDetailsActivity.this, "请先输入评论");
                }
            }

        });
        iv_zan=(ImageView) getView(R.id.iv_zan);
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingWindow.show();
                likeOperate();
            }
        });


        // First load of the post; later refreshes come from a successful follow or comment.
        getCommentsData();
    }

    /**
     * Follows the post's author by posting the token and uid to AppConfig.fan. On code "0000" the
     * label changes at once, and getCommentsData then refreshes everything, setting the label
     * again from isCareFan. Other codes only toast the server message. A body that fails to parse
     * or lacks a code ends in the catch with a printed stack trace.
     */
    private void guanzhu() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.fan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = true;
                loadingWindow.dismiss();
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);
                try {
                    Gson gson = new Gson();
                    hallCentterRes = gson.fromJson(response, HallCentterRes.class);
                    if (hallCentterRes.getCode().equals("0000")) {
                        guanzhu.setText("已关注");
                        getCommentsData();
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
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token comes from shared preferences and defaults to an empty string when
                // none is stored.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("id", uid);

                // The logged map is a copy with the token removed, so this log line shows the
                // other parameters but not the token.
                Map<String, String> logged = new HashMap<String, String>(params);
                logged.remove("token");
                MsgUtil.showLog("关注传递的参数是" + logged);
                return params;
            }
        };
        // All four requests here share the tag "postsr", which Volley's queue can use to cancel
        // them as one group.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);

    }
    /**
     * Likes the post with like_type "0" and like_id set to the post id. Success shows the server
     * message and turns the icon blue without refetching, so other numbers on screen stay as they
     * were. Failure codes only toast, and a network error only clears isLoading and hides the
     * loading window.
     */
    private void likeOperate() {
        isLoading = true;
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.userFabulous, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);
                try {
                    Gson gson = new Gson();
                    hallCentterRes = gson.fromJson(response, HallCentterRes.class);
                    if (hallCentterRes.getCode().equals("0000")) {

                        MsgUtil.showToast(StrategyDetailsActivity.this, hallCentterRes.getMsg());
                        // The icon is set again from isPraised whenever getCommentsData next
                        // succeeds.
                        iv_zan.setImageResource(R.drawable.like_blue);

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
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("like_type", "0");
                params.put("like_id", id);


                Map<String, String> logged = new HashMap<String, String>(params);
                logged.remove("token");
                MsgUtil.showLog("文章点赞传递的参数是" + logged);
                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }
    /**
     * Fetches the post together with its comments and fills the header from the reply. It shows no
     * loading window and its error listener does nothing, so a failed request leaves the screen
     * unchanged.
     */
    public void getCommentsData() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getComments, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);
                try {
                    Gson gson = new Gson();
                    // The empty object is dropped at once, because fromJson returns a new
                    // instance.
                    contentRes = new ContentRes();
                    contentRes = gson.fromJson(response, ContentRes.class);
                    // Only code "0000" updates the views; "1001" and "1003" toast the server
                    // message, and any other code changes nothing.
                    if (contentRes.getCode().equals("0000")) {
                        Picasso.with(getContext()).load(contentRes.getData().getTouxiang()).into(pic_IMG);
                        nickname_TV.setText(contentRes.getData().getNickname());
                        title_note.setText(contentRes.getData().getTitle());
                        create_time_TV.setText(contentRes.getData().getCreate_time());
                        detail_time.setText(contentRes.getData().getCreate_time());
                        // The click count gets a suffix, and the comment count appears both in the
                        // header label and in the bottom counter tv_pinglun.
                        tv_number1.setText(contentRes.getData().getCase_click() + "人");
                        tv_number.setText("全部评论(" + contentRes.getData().getCount() + ")");
                        tv_pinglun.setText(contentRes.getData().getCount()+"");
                        // uid is refreshed on every successful reply and feeds the profile clicks
                        // and the follow request.
                        uid=contentRes.getData().getUid();
                        // isPraised == 1 (liked) selects like_blue; any other value selects like_hui.
                        if (contentRes.getData().getIsPraised()==1){
                            iv_zan.setImageResource(R.drawable.like_blue);
                        }else {
                            iv_zan.setImageResource(R.drawable.like_hui);
                        }

                        // The post body arrives as an HTML string and is rendered directly, with
                        // no separate page request.
                        webView.loadDataWithBaseURL("",contentRes.getData().getContent(), "text/html", "UTF-8", null);
                        //关注
                        if (contentRes.getData().getIsCareFan()==0){
                            guanzhu.setText("+关注");
                        }else {
                            guanzhu.setText("已关注");
                        }
                        // Clearing and refilling keeps the list object the adapter was built with;
                        // assigning a new list would leave the adapter showing the old one.
                        opinionCommentList.clear();
                        opinionCommentList.addAll(contentRes.getData().getOpinion_comment());
                        commentAdapter.notifyDataSetChanged();
                    } else if (contentRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                    } else if (contentRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("id", id);


                Map<String, String> logged = new HashMap<String, String>(params);
                logged.remove("token");
                MsgUtil.showLog("帖子详情评论传递的参数" + logged);
                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }


    /**
     * Posts a comment, or a reply when pid names a comment, with comment_type "0", the post id and
     * the text in pl. pl is final so the getParams override can read it. Success toasts and
     * reloads the details so the new comment shows up in the list; other codes only toast.
     */
    public void commentOperate(final String pl) {
        isLoading = true;
        loadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.productTheory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);
                try {
                    Gson gson = new Gson();
                    contentRes = new ContentRes();
                    contentRes = gson.fromJson(response, ContentRes.class);
                    if (contentRes.getCode().equals("0000")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                        getCommentsData();
                    } else if (contentRes.getCode().equals("1001")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                    } else if (contentRes.getCode().equals("1003")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                params.put("comment_type", "0");
                params.put("id", id);
                // Volley calls getParams when it builds the body, so pid is read then, not when
                // commentOperate is called.
                params.put("comment_id", pid);
                params.put("comment_content", pl);

                Map<String, String> logged = new HashMap<String, String>(params);
                logged.remove("token");
                MsgUtil.showLog("回复传递的参数" + logged);
                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }
    /**
     * Shows the loading window at most once: on the first focus gain that comes while isLoading is
     * true. Later focus changes leave it alone even while a request is running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst && isLoading) {
            loadingWindow.show();
            isFirst = false;
        }
    }


}
