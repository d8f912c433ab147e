/*
 * Shows the user's profile screen. It posts the stored token to the personal settings endpoint and
 * fills the nickname, mobile and status rows from the reply, and it repeats that fetch on every
 * resume. Row taps open other activities, either through onClick or through listeners that are
 * replaced after a successful fetch. Tapping the avatar opens a SelectDialog. The camera or
 * gallery choice targets the shared fileName path, and onActivityResult compresses that file and
 * posts it with the token to the upload endpoint, showing the returned avatar URL. Logging out
 * blanks the stored preferences and returns to RegisterActivity.
 */
package com.dorvevio.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorvevio.android.base.Res;
import com.dorvevio.android.bean.LoginOutRes;
import com.dorvevio.android.bean.RenalNameRes;
import com.dorvevio.android.bean.UpLoadRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.ImagesUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.SelectDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonalCenterActivity";
    private RelativeLayout tixian, tixian_RL1, jilu, shiming, bangding, touzi, mima,nickname;
    private ImageView mBack, friend;
    private TextView mLoginOut, mobile,tvnNickname, presentation, moblie, tixianStatus, shiming_tv, textview_bangka;
    private View Tag;
    /**
     * Created by buildDialog on the first avatar tap and reused for every later tap.
     */
    public SelectDialog.Builder builder;
    private LoadingWindow loadingWindow;
    private boolean isLoading = false;
    private boolean isFirst = true;
    private RelativeLayout lianxi, about;
    /**
     * Starts as an empty DataBean and is replaced by the server data only when a fetch returns
     * code "0000"; the real-name row listener reads it at click time.
     */
    private RenalNameRes.DataBean result;
    private UpLoadRes upLoadRes;
    private UpLoadRes.DataBean resultDataBean;
    private ImageView iv_round;
    private RenalNameRes renalNameRes;


    /**
     * Filled by ButterKnife.bind in initView and still null before that call runs.
     */
    @BindView(R.id.id_title)
    TextView mTextView;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        // Must run before mTextView is used a few lines below, because that field is only assigned
        // by the generated binding.
        ButterKnife.bind(this);
        loadingWindow = new LoadingWindow(this, Tag);
        mTextView.setText("个人中心");
        result = new RenalNameRes.DataBean();
        shiming = (RelativeLayout) getView(R.id.shiming_RL);
        shiming.setOnClickListener(this);
        jilu = (RelativeLayout) getView(R.id.jilu_RL1);
        jilu.setOnClickListener(this);
        bangding = (RelativeLayout) getView(R.id.bangding_RL2);
        bangding.setOnClickListener(this);
        mima = (RelativeLayout) getView(R.id.denglumm_RL);
        mima.setOnClickListener(this);
        tixian = (RelativeLayout) getView(R.id.tixian_RL1);
        tixian.setOnClickListener(this);
        lianxi = (RelativeLayout) getView(R.id.lxkefu_rl);
        lianxi.setOnClickListener(this);
        touzi = (RelativeLayout) getView(R.id.touzijlu_RL);
        touzi.setOnClickListener(this);
        about = (RelativeLayout) getView(R.id.about_rl);
        about.setOnClickListener(this);
        mBack = (ImageView) getView(R.id.id_back);
        mBack.setOnClickListener(this);
        tvnNickname = (TextView) getView(R.id.nickname);
        tixianStatus = (TextView) getView(R.id.tixianStatus);
        tixian_RL1 = (RelativeLayout) getView(R.id.tixian_RL1);
        tixian_RL1.setOnClickListener(this);
        mobile = (TextView) getView(R.id.mobile);
        presentation = (TextView) getView(R.id.presentation);
        mLoginOut = (TextView) getView(R.id.login_out_tv);
        // This row gets its own listener, so its taps never reach onClick. It logs out locally
        // only: it blanks each stored key, clears the preferences, opens RegisterActivity, tells
        // NetManager and closes this screen, all without a server request.
        mLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPreferenceUtil.getInstance().setValue("username", "");
                SPreferenceUtil.getInstance().setValue("token", "");
                SPreferenceUtil.getInstance().setValue("nickname", "");
                SPreferenceUtil.getInstance().setValue("mobile", "");
                SPreferenceUtil.getInstance().setValue("avatar", "");
                SPreferenceUtil.getInstance().setValue("score", "");
                SPreferenceUtil.getInstance().setValue("balance", "");
                SPreferenceUtil.getInstance().setValue("totalmoney", "");
                SPreferenceUtil.getInstance().setValue("strategicsum", "");
                SPreferenceUtil.getInstance().setValue("couponnum", "");
                SPreferenceUtil.getInstance().clear();
                startActivity(new Intent(PersonalCenterActivity.this, RegisterActivity.class));
                NetManager.getInstance().notifyLogout();
                // Finishing removes this screen from the back stack, so going back from
                // RegisterActivity does not return here.
                finish();
            }
        });

        moblie = (TextView) getView(R.id.moblie);
        shiming_tv = (TextView) getView(R.id.shiming_tv);


        textview_bangka = (TextView) getView(R.id.textview_bangka);

        iv_round = (ImageView) getView(R.id.iv_round);
        iv_round.setOnClickListener(this);
        // With no stored token the launcher icon is shown; otherwise Picasso loads the avatar URL
        // saved in preferences.
        if (SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
            iv_round.setImageResource(R.mipmap.ic_launcher);
        } else {
            Picasso.with(this).load(SPreferenceUtil.getInstance().getValue("avatar", "")).into(iv_round);
        }
        shiming = (RelativeLayout) getView(R.id.shiming_RL);
        shiming.setOnClickListener(this);
        //修改昵称
        nickname = (RelativeLayout) getView(R.id.nickname_RL1);
        nickname.setOnClickListener(this);
        friend = (ImageView) getView(R.id.tv_niubi);
        friend.setOnClickListener(this);


        // The profile fetch starts only after every view above is looked up, because the response
        // handler writes into those fields.
        initData();
    }

    /**
     * Posts the stored token to the personal settings endpoint through the application's Volley
     * queue and parses the reply with Gson into RenalNameRes. Only code "0000" updates the views;
     * every other code shows the server's message as a toast. onResume calls this again, so the
     * rows are refreshed after returning from any screen opened here.
     */
    private void initData() {
        //获取手机号和昵称的接口
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.personalSettings,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "onResponse: " + "成功了");
                        MsgUtil.showLog("返回的的参数是：" + s);
                        Gson gson = new Gson();
                        renalNameRes = gson.fromJson(s, RenalNameRes.class);
                        // On success the labels are filled and the jilu and shiming listeners are
                        // replaced. jilu_RL1 has no case in onClick, so that row does nothing
                        // until a fetch succeeds.
                        if (renalNameRes.getCode().equals("0000")) {
                            result = renalNameRes.getData();
                            moblie.setText(result.getNickname());
                            shiming_tv.setText(result.getRealnamestatus());
                            textview_bangka.setText(result.getTiescardstatus());
                            mobile.setText(result.getMobile());
                            // The presentation label always gets this fixed text, while
                            // tixianStatus receives the server's presentation value.
                            presentation.setText("修改密码");

                            tixianStatus.setText(result.getPresentation());
                            tvnNickname.setText(result.getNickname());

                            jilu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UI.jump(PersonalCenterActivity.this, AddBankCardActivity.class);
                                }
                            });

                            shiming.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PersonalCenterActivity.this, RealNameActivity.class);
                                    // result is read when the row is tapped, so a later refresh
                                    // changes the status that is passed on.
                                    intent.putExtra("status", result.getRealnamestatus());
                                    startActivity(intent);
                                }
                            });

                        }else if (renalNameRes.getCode().equals("1001")){
                            MsgUtil.showToast(PersonalCenterActivity.this,renalNameRes.getMsg());
                        }else if (renalNameRes.getCode().equals("1003")){
                            MsgUtil.showToast(PersonalCenterActivity.this,renalNameRes.getMsg());
                        }else {
                            MsgUtil.showToast(PersonalCenterActivity.this,renalNameRes.getMsg());
                        }
                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + "失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }

        };
        // Both this request and the upload use the same tag, so the queue can cancel them together
        // with cancelAll.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Asks the server to log out with the stored token through NetManager. Only code "0000" clears
     * local preferences, starts RegisterActivity and finishes this screen. Codes "1001" and "1003"
     * just show the message, and any other code does nothing visible. A network error only logs
     * the message.
     */
    private void index() {
        isLoading = true;

        HashMap<String, String> param = new HashMap<>();
        param.put("token", SPreferenceUtil.getInstance().getValue("token", ""));

        NetManager.getInstance().commonPostAPI(param, AppConfig.logout, getTag(), new ResultCall<LoginOutRes>() {
            @Override
            public void onError(Res res, Exception e) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog(res.msg);
            }

            @Override
            public void onResponse(LoginOutRes response) {
                isLoading = false;
                loadingWindow.dismiss();

                if (response.code.equals("0000")) {
                    SPreferenceUtil.getInstance().setValue("username", "");
                    SPreferenceUtil.getInstance().setValue("token", "");
                    SPreferenceUtil.getInstance().setValue("nickname", "");
                    SPreferenceUtil.getInstance().setValue("mobile", "");
                    SPreferenceUtil.getInstance().setValue("avatar", "");
                    SPreferenceUtil.getInstance().setValue("score", "");
                    SPreferenceUtil.getInstance().setValue("balance", "");
                    SPreferenceUtil.getInstance().setValue("totalmoney", "");
                    SPreferenceUtil.getInstance().setValue("strategicsum", "");
                    SPreferenceUtil.getInstance().setValue("couponnum", "");
                    // This path also blanks freezingamount, which the listener set on mLoginOut in
                    // initView does not.
                    SPreferenceUtil.getInstance().setValue("freezingamount", "");
                    SPreferenceUtil.getInstance().clear();
                    startActivity(new Intent(PersonalCenterActivity.this, RegisterActivity.class));
                    NetManager.getInstance().notifyLogout();
                    MsgUtil.showToast(getContext(), response.msg);

                    finish();
                }else if (response.code.equals("1001")){
                    MsgUtil.showToast(getContext(), response.msg);
                }else if (response.code.equals("1003")){
                    MsgUtil.showToast(getContext(), response.msg);
                }


            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personalcenter;
    }

    @Override
    public void onClick(View v) {
        // Handles taps only for views registered with this activity as their listener. Rows whose
        // listeners are replaced in initData stop arriving here after a successful fetch.
        switch (v.getId()) {
            case R.id.denglumm_RL:
                UI.jump(this, ChangePasswordActivity.class);
                break;
            case R.id.lxkefu_rl://联系客服
                UI.jump(this, HelpCenterActivity.class);
                break;
            case R.id.tixian_RL1://钱包密码
                UI.jump(this, WalPasswordActivity.class);
                break;
            case R.id.bangding_RL2://绑定手机
                UI.jump(this, BindsIPhoneActivity.class);
                break;
            case R.id.about_rl://关于我们
                UI.jump(this, AboutActivity.class);
                break;
            case R.id.touzijlu_RL://动态中心
                UI.jump(this, UserFeedActivity.class);
                break;
            case R.id.tv_niubi://邀请朋友
                UI.jump(this, InvitationActivity.class);
                break;
            case R.id.login_out_tv:
                index();
                break;
            case R.id.id_back:
                finish();
                break;
            case R.id.iv_round:

                // The dialog is built on the first avatar tap only and kept in builder for later
                // taps.
                if (builder == null) {
                    buildDialog();
                }
                builder.show();

                break;

            case R.id.nickname_RL1:
                Intent intent = new Intent(this,ModifyActivity.class);
                // The nickname comes from preferences, not from the fetched result. It is sent
                // under the key "nikename", so ModifyActivity has to read the extra with that same
                // spelling.
                intent.putExtra("nikename",SPreferenceUtil.getInstance().getValue("nickname", ""));
                startActivity(intent);

                break;
        }
    }

    /**
     * Each choice dismisses the dialog first and then starts the camera or the gallery. The picked
     * or captured image comes back through onActivityResult.
     */
    public void buildDialog() {
        builder = new SelectDialog.Builder(this);
        builder.setmImgListener(new SelectDialog.ImgListener() {
            @Override
            public void takeForPicture() {

                builder.dimiss();
                takeForPe();

            }

            @Override
            public void takeForPhoto() {
                builder.dimiss();
                takeForPo();

            }
        });
        builder.create();
    }


    /**
     * Image path shared by the two launchers and onActivityResult. Each launcher sets it before
     * starting the other activity, and the result handler compresses and uploads whatever file is
     * at this path.
     */
    String fileName;

    // 相机点击
    public void takeForPe() {

        // Logs the path left from the previous pick, which is null before any pick, because
        // fileName is reassigned below.
        MsgUtil.showLog("filaname===" + fileName);
        File file2 = new File(AppConfig.DOWNLOAD_PATH);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // The current time in milliseconds makes each name new, so successive photos in
        // DOWNLOAD_PATH do not overwrite each other.
        fileName = AppConfig.DOWNLOAD_PATH
                + System.currentTimeMillis() + ".png";
        File f = new File(fileName);
        Intent intent1 = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //7.0 以上使用这种方式创建一个Uri
            Uri uri = FileProvider.getUriForFile(PersonalCenterActivity.this, "com.dorvevio.android.fileprovider", f);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent1.putExtra("return-data", false);
        } else {
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        }

        // Request code 201 marks camera results in onActivityResult.
        startActivityForResult(intent1, 201);
    }
    // 相册点击


    public void takeForPo() {
        // Only the destination path is prepared here; the picked image is copied to it when the
        // result arrives.
        fileName = AppConfig.DOWNLOAD_PATH
                + System.currentTimeMillis() + ".png";
        Intent local = new Intent();
        local.setAction(Intent.ACTION_PICK);
        local.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 200 marks gallery results in onActivityResult.
        startActivityForResult(local, 200);
    }

    // 选择相册成功得到的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent localIntent) {
        // Dispatches on request code: 200 for the gallery and 201 for the camera. Any other code
        // falls to default and is ignored.
        switch (requestCode) {
            case 200:
                // Cancelling the gallery shows a toast and stops; any other result code goes on to
                // read the picked Uri.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(PersonalCenterActivity.this,
                            "点击取消从相册选择", Toast.LENGTH_LONG).show();
                    return;
                }
                try {

                    // Resolves the picked media Uri to a file and copies it to fileName, so both
                    // branches compress from a local path. Any failure, including a null Intent,
                    // is caught by the outer catch and only printed.
                    File file = ImagesUtil.getFileFromMediaUri(this, localIntent.getData());
                    ImagesUtil.copyDbFile(file, fileName);

                    try {
                        // compressImage is given fileName as both source and destination, with 300
                        // as its last argument. The string it returns is what upload sends as the
                        // file parameter.
                        upload(ImagesUtil.compressImage(fileName, fileName, 300));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 201:
                // The camera wrote straight into fileName through EXTRA_OUTPUT, so only a
                // successful capture is compressed and uploaded; any other result does nothing.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    upload(ImagesUtil.compressImage(fileName, fileName, 300));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;

        }
    }


    /**
     * Shows the loading window and posts the token and imgData as form fields to the upload
     * endpoint. The success and error listeners both dismiss the window. Code "0000" loads the
     * returned avatar URL into iv_round with Picasso, and any other code shows the server's
     * message.
     */
    public void upload(final String imgData) {
        isLoading = true;
        loadingWindow.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.uploadImg,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "onResponse: " + "成功了");
                        isLoading = false;
                        loadingWindow.dismiss();
                        MsgUtil.showLog("返回的的参数是：" + s);
                        Gson gson = new Gson();
                        upLoadRes = gson.fromJson(s, UpLoadRes.class);
                        if (upLoadRes.getCode().equals("0000")) {
                            resultDataBean = upLoadRes.getData();
                            // Only the on-screen image changes here; the avatar value in
                            // preferences, which initView reads, is left as it was.
                            Picasso.with(PersonalCenterActivity.this).load(resultDataBean.getAvatar()).into(iv_round);
                            Log.i(TAG, s);
                        }else if (upLoadRes.getCode().equals("1001")){
                            MsgUtil.showToast(PersonalCenterActivity.this,upLoadRes.getMsg());
                        }else if (upLoadRes.getCode().equals("1003")){
                            MsgUtil.showToast(PersonalCenterActivity.this,upLoadRes.getMsg());
                        }else {
                            MsgUtil.showToast(PersonalCenterActivity.this,upLoadRes.getMsg());
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + "失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));

                params.put("file", imgData);
                // only the parameter names are logged, the token stays out of the log
                MsgUtil.showLog("传递的参数是：base64：" + params.keySet());
                MsgUtil.showLog("图片的base64返回数据" + imgData);
                return params;
            }

        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume refreshes the rows after returning from any screen opened
        // here.
        initData();

    }
}
