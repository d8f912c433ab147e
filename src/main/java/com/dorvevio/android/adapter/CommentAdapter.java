/*
 * Renders each top-level comment shown by StrategyDetailsActivity and sends likes and replies for
 * it. convert fills the row from the comment bean and nests a non-interactive reply list through
 * CommentItemAdapter. It then wires two buttons: the reply icon opens an EvaluateDialog whose
 * confirm calls commentOperate, and the like icon posts to userFabulous and flips the icon and
 * count in place. A successful reply calls back into the owning activity to reload comments. The
 * reply target travels through the huiId field: a reply tap stores it, and commentOperate reads it
 * when Volley builds the form.
 */
package com.dorvevio.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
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
import com.dorvevio.android.activity.StrategyDetailsActivity;
import com.dorvevio.android.base.CommonAdapter;
import com.dorvevio.android.base.ViewHolder;
import com.dorvevio.android.bean.ContentRes;
import com.dorvevio.android.bean.HallCentterRes;
import com.dorvevio.android.utils.mhs.RegexUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.EvaluateDialog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends CommonAdapter<ContentRes.DataBean.OpinionCommentBean> {

    private Context context;
    /**
     * True from the moment a like or reply request is sent until its response or error arrives.
     */
    private boolean isLoading = false;
    private ContentRes contentRes;
    private HallCentterRes hallCentterRes;
    private EvaluateDialog dialog;
    private LoadingWindow loadingWindow;
    private ImageView huiFu, iv_Zan;
    /**
     * Id of the comment whose reply icon was tapped last; commentOperate sends it as comment_id.
     */
    private String huiId;
    private String pid = "";
    StrategyDetailsActivity strategyActivity;
    /**
     * Holds the opinion_comment list from the latest successful like response.
     */
    private List<HallCentterRes.DataBean.OpinionCommentBean> commentBean;

    public CommentAdapter(Context mContext, List<ContentRes.DataBean.OpinionCommentBean> mDatas) {
        super(mContext, mDatas, R.layout.item_comment);
        this.context = mContext;
        // The cast throws ClassCastException for any other context; the activity reference is
        // needed so a posted reply can trigger getCommentsData on it.
        this.strategyActivity = (StrategyDetailsActivity) mContext;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void convert(ViewHolder viewHolder, final ContentRes.DataBean.OpinionCommentBean dataBean, int position) {
        // The like handler reads this row's own comment and views; a reply tap sets huiId to
        // this row's comment id.
        loadingWindow = new LoadingWindow(mContext, iv_Zan);
        // Picasso loads the avatar asynchronously, so the image can appear after the rest of the
        // row.
        Picasso.with(mContext).load(dataBean.getThumb_img()).into((ImageView) viewHolder.getView(R.id.pic_IMG));
        viewHolder.setText(R.id.nickname_TV, dataBean.getFrom_name());
        viewHolder.setText(R.id.date_TV, dataBean.getCreate_time());
        viewHolder.setText(R.id.nickname_deatails, dataBean.getContent());
        // tv_huifu holds the like count; the like handler later writes the new count into this
        // same view.
        viewHolder.setText(R.id.tv_huifu, dataBean.getLike_num());
        // Captured at bind time: the like handler works out the new icon and count from these
        // values, not from what the views currently show.
        final int isPraised = dataBean.getIsPraised();
        final String did = dataBean.getId();
        final String num = dataBean.getLike_num();

        // The nested reply list is only set up when the server sent a reply array; else a
        // recycled row's list is emptied.
        if (dataBean.getOpinion_comment_reply() != null) {
            CommentItemAdapter adapter = new CommentItemAdapter(context, dataBean.getOpinion_comment_reply());
            ListView mLv = (ListView) viewHolder.getView(R.id.lv_son_item);
            // clearAnimation drops any animation left on a reused row's nested list before its
            // adapter is replaced.
            mLv.clearAnimation();
            mLv.setAdapter(adapter);// 给ListView设置条目
            mLv.setDivider(null);
            mLv.setFocusable(false);// 如果有button那么让这个button失去焦点，所以就是不获取焦点
            mLv.setClickable(false);// 把clicked给关闭
            mLv.setPressed(false);// 把pressed给关闭
            // Disabling the nested list keeps it from reacting to touches itself.
            mLv.setEnabled(false);
        } else {
            ((ListView) viewHolder.getView(R.id.lv_son_item)).setAdapter(null);
        }

        // A new dialog is built on every bind and stored in the shared field; the confirm listener
        // reads the field, so it uses whichever dialog the field holds at tap time.
        dialog = new EvaluateDialog(mContext, R.style.selectDialog);
        dialog.setYesLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取ET数据进行判空
                if (!RegexUtil.isEmpty(dialog.pl_ET)) {
                    dialog.cancel();//做完东西关闭
                    loadingWindow.show();//提示窗
                    commentOperate(dialog.pl_ET.getText().toString());
                    // The text was already passed to commentOperate above, so clearing the field
                    // afterwards does not change what is sent.
                    dialog.pl_ET.setText("");
                } else {
                    MsgUtil.showToast(mContext, "请先输入评论");
                }
            }
        });
        final TextView mTextView = viewHolder.getView(R.id.tv_huifu);
        //评论的回复
        huiFu = viewHolder.getView(R.id.pinglun);
        huiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出弹窗
                pid = "";
                // huiId must be set before the dialog opens, since commentOperate reads it when
                // the request form is built.
                huiId = dataBean.getId();
                dialog.show();
            }
        });
        //点赞
        final ImageView iv_Zan = viewHolder.getView(R.id.dianzan);
        // Only isPraised 1 shows the blue icon; any other value shows grey.
        if (isPraised == 1) {
            iv_Zan.setImageResource(R.drawable.like_blue);
        } else {
            iv_Zan.setImageResource(R.drawable.like_hui);
        }

        iv_Zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoading = true;
                // The loading window shown here is dismissed in both the response and the error
                // callback.
                loadingWindow.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.userFabulous, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading = false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的数据是" + response);

                        try {
                            Gson gson = new Gson();
                            hallCentterRes = gson.fromJson(response, HallCentterRes.class);
                            // On "0000" the icon and count flip locally with no reload: with num
                            // "5" and isPraised 0 the icon turns blue and the count shows 6; with
                            // isPraised 1 it turns grey and shows 4.
                            if (hallCentterRes.getCode().equals("0000")) {
                                commentBean = hallCentterRes.getData().getOpinion_comment();
                                //点赞成功
                                if (isPraised == 1) {
                                    iv_Zan.setImageResource(R.drawable.like_hui);
                                    // A non-numeric like count makes parseInt throw after the icon
                                    // has changed; the catch below leaves the count text as it
                                    // was.
                                    int numInt = Integer.parseInt(num) - 1;
                                    mTextView.setText(String.valueOf(numInt));
                                } else {
                                    iv_Zan.setImageResource(R.drawable.like_blue);
                                    int numInt = Integer.parseInt(num) + 1;
                                    mTextView.setText(String.valueOf(numInt));
                                }
                                MsgUtil.showToast(mContext, hallCentterRes.getMsg());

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
                        // A network error only dismisses the loading window; no message is shown
                        // and the icon stays as it was.
                        isLoading = false;
                        loadingWindow.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                        // like_type "1" is sent with like_id set to this row's comment id.
                        map.put("like_type", "1");
                        map.put("like_id", did);
                        // 日志中不输出token
                        Map<String, String> logMap = new HashMap<>(map);
                        logMap.remove("token");
                        MsgUtil.showLog("点赞传递的参数是" + logMap);
                        // The full map including the token is what gets sent; only the logged copy
                        // drops it.
                        return map;
                    }
                };
                stringRequest.setTag("postsr");
                MyApplication.getHttpQueues().add(stringRequest);
            }
        });


    }

    /**
     * 评论操作路径
     */
    public void commentOperate(final String s) {
        // Posts a reply with text s to the comment in huiId; the dialog confirm in convert is the
        // caller shown here.
        isLoading = true;
        loadingWindow.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.productTheory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    contentRes = gson.fromJson(response, ContentRes.class);
                    // Only "0000" reloads the page's comments through the activity; "1001" and
                    // "1003" show the message, and other codes do nothing.
                    if (contentRes.getCode().equals("0000")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
                        strategyActivity.getCommentsData();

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
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("comment_type", "1");
                // id comes from the stored "id" preference rather than from any row, while
                // comment_id is read from huiId at the moment Volley asks for the form.
                map.put("id", SPreferenceUtil.getInstance().getValue("id", ""));
                map.put("comment_id", huiId);
                map.put("comment_content", s);
                // 日志中不输出token
                Map<String, String> logMap = new HashMap<>(map);
                logMap.remove("token");
                MsgUtil.showLog("适配器中回复评论" + logMap);
                return map;

            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Posts to getComments for the item whose id comes from contentRes, so contentRes must already
     * hold a parsed response with data when the form is built, or building the form throws.
     */
    private void getCommentsData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.getComments, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ABC", response);
                MsgUtil.showLog("返回的数据是" + response);

                try {
                    Gson gson = new Gson();
                    // Overwrites the contentRes field that commentOperate also writes.
                    contentRes = gson.fromJson(response, ContentRes.class);
                    // Every listed code only shows the server message; no list or view is updated
                    // here.
                    if (contentRes.getCode().equals("0000")) {
                        MsgUtil.showToast(getContext(), contentRes.getMsg());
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
                Map<String, String> map = new HashMap<>();
                map.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                map.put("id", contentRes.getData().getId());
                return map;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }
}
