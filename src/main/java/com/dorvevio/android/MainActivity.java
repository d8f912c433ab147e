/*
 * Hosts the app's main screen: a four-page ViewPager driven by a RadioGroup tab bar, plus a
 * startup update check. onCreate binds the views, builds the pages, picks the starting tab from
 * the "type" intent extra and prepares the dialogs. It then queues two POST requests on the shared
 * Volley queue: init sends the app version, and isOpen sends a channel value. An init reply either
 * schedules a timer that relaunches this activity or shows an upgrade prompt. Accepting the prompt
 * runs DownloadTask; a complete download opens an install prompt that only proceeds when the APK's
 * package name and signatures match the installed app.
 */
package com.dorvevio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.adapter.MainAdapter;
import com.dorvevio.android.bean.InitRes;
import com.dorvevio.android.bean.IsOpenRes;
import com.dorvevio.android.utils.FileUtil;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.mhs.UI;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.utils.wyjc.NetManager;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.MessageDialog;
import com.dorvevio.android.view.dialog.TextProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * NetManager calls onLogin/onLogout on this activity once it is registered in onCreate. The same
 * instance is the click listener for all four tab buttons.
 */
public class MainActivity extends AppCompatActivity implements NetManager.AccountStatusListener, View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    RadioGroup tab;
    /**
     * Filled from the UMENG_CHANNEL manifest metadata inside isOpen's getParams; if that lookup
     * throws NameNotFoundException, the map sends whatever value it already holds, null on the
     * first call.
     */
    String frommarket;
    private InitRes initRes;//初始化更新
    private IsOpenRes isOpenRes;//判断欣宝和今日黄金是否开启
    private LoadingWindow loadingWindow;
    private static final String TAG ="MainActivity";

    /**
     * Set true when each request starts; cleared by both isOpen callbacks and by the init error
     * callback.
     */
    private boolean isLoading = false;

    /**
     * Starting-tab selector read from the intent: 0 home, 1 sort, 2 near, 3 shopping cart; any
     * other value clicks no tab.
     */
    private int type = 0;
    /**
     * Called when an existing instance receives a new intent; only type 3 changes the visible tab,
     * and every other value keeps the current page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getIntExtra("type", 0);
        if (type == 3) {
            navigation_shopping_cart.performClick();
        }
    }
    /**
     * Whatever index is passed, this clicks navigation_sort, which moves the pager to page 1.
     */
    public void setTab(int index){
        navigation_sort.performClick();
    }
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife, so they stay null
     * until those lookups run.
     */
    private RadioButton navigation_home, navigation_sort, navigation_near, navigation_shopping_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills vp and tab; this must happen before initView, which sets the adapter and listener
        // on both.
        ButterKnife.bind(this);
        loadingWindow = new LoadingWindow(MainActivity.this,
                navigation_home);
        NetManager.getInstance().registAccountStatusListener(this);

        navigation_home = (RadioButton) findViewById(R.id.navigation_home);
        navigation_home.setOnClickListener(this);
        navigation_sort = (RadioButton) findViewById(R.id.navigation_sort);
        navigation_sort.setOnClickListener(this);
        navigation_near = (RadioButton) findViewById(R.id.navigation_near);
        navigation_near.setOnClickListener(this);//发现
        navigation_shopping_cart = (RadioButton) findViewById(R.id.navigation_shopping_cart);
        navigation_shopping_cart.setOnClickListener(this);

        // The pager adapter and checked-change listener must exist before the switch below
        // simulates a tab click.
        initView();
        type = getIntent().getIntExtra("type", 0);
        // A RadioButton click toggles its checked state before running its OnClickListener. So for
        // type 3 without a token, onCheckedChanged opens RegisterActivity, and then onClick still
        // moves the pager to page 3.
        switch (type) {
            case 0:
                navigation_home.performClick();
                break;
            case 1:
                navigation_sort.performClick();
                break;
            case 2:
                navigation_near.performClick();
                break;
            case 3:
                navigation_shopping_cart.performClick();
                break;
        }


        // Both dialogs are built before getInit and isOpen are sent, because the init reply shows
        // messageDialog and DownloadTask's completion shows installDialog.
        messageDialog = new MessageDialog(MainActivity.this, R.style.selectDialog);
        installDialog = new MessageDialog(MainActivity.this, R.style.selectDialog);
        installDialog.setMessage(" 安装文件已经下载完成,是否现在进行安装?");
        installDialog.setYesLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.cancel();
                if (!new File(AppConfig.DOWNLOAD_PATH + "dorvevio.apk").exists()) {
                    return;
                }
                // A downloaded file whose signature or package does not match is deleted instead
                // of being handed to the installer.
                if (!hasSameSignature(AppConfig.DOWNLOAD_PATH + "dorvevio.apk")) {
                    new File(AppConfig.DOWNLOAD_PATH + "dorvevio.apk").delete();
                    return;
                }
                FileUtil.openFile(MainActivity.this, AppConfig.DOWNLOAD_PATH + "dorvevio.apk");
                finish();
            }
        });
        installDialog.setNoLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installDialog.cancel();
            }
        });

        // Both requests go onto the same queue, so their replies can arrive in either order.
        getInit();
        isOpen();
    }


    private void isOpen() {

        isLoading = true;
        // The loading window covers only this request; both callbacks dismiss it.
        loadingWindow.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                AppConfig.isOpen, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是"+response);

                try {
                    Gson gson = new Gson();
                    // If parsing fails or the code is null, the equals call throws and the catch
                    // below only prints the stack trace.
                    isOpenRes = gson.fromJson(response, IsOpenRes.class);

                    if (isOpenRes.getCode().equals("0000"))//成功
                    {
                        resultIsOpenRes = isOpenRes.getData();
                        // Stored as a string under "open"; an isopen of 1 is saved as "1".
                        SPreferenceUtil.getInstance().setValue("open",isOpenRes.getData().getIsopen()+"");
                        // Only the buttons are hidden; the pager still holds all four pages.
                        if (resultIsOpenRes.getIsopen() ==1){
                            navigation_sort.setVisibility(View.GONE);//欣宝
                            navigation_near.setVisibility(View.GONE);//黄金
                        }
                    } else if (isOpenRes.getCode().equals("1001"))
                    {

                        // Codes "1001" and "1003" both show the server's message as a toast; any
                        // other code does nothing.
                        MsgUtil.showToast(MainActivity.this, isOpenRes.getMsg());

                    } else if (isOpenRes.getCode().equals("1003"))
                    {
                        MsgUtil.showToast(MainActivity.this, isOpenRes.getMsg());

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
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the manifest lookup
                // runs at send time.
                Map<String, String> map = new HashMap<String, String>();
                try {
                    ApplicationInfo appInfo = getPackageManager()
                            .getApplicationInfo(getPackageName(),
                                    PackageManager.GET_META_DATA);


                    frommarket = appInfo.metaData.getString("UMENG_CHANNEL");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                map.put("fromChannel", frommarket);
                MsgUtil.showLog("传递的参数是" + map);
                return map;
            }
        };
        // Both requests share the tag "postsr", so a cancelAll on that tag would drop both.
        sr.setTag("postsr");
        MyApplication.getHttpQueues().add(sr);
    }


    public void initView() {
        // Page order here fixes the indexes the tab listeners use: Home 0, Information 1, Find 2,
        // My 3.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new InformationFragment());
        fragments.add(new FindFragment());
        fragments.add(new MyFragment());
        vp.setAdapter(new MainAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive, so switching tabs never
        // recreates a fragment.
        vp.setOffscreenPageLimit(fragments.size());
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.navigation_home:
                        vp.setCurrentItem(0, false);
                        break;
                    case R.id.navigation_sort:
                        vp.setCurrentItem(1, false);
                        break;
                    case R.id.navigation_near:
                        vp.setCurrentItem(2, false);
                        break;
                    case R.id.navigation_shopping_cart:
                        // A missing token reads as the default "", which sends the user to
                        // RegisterActivity and skips the page switch in this listener.
                        if (SPreferenceUtil.getInstance().getValue("token", "").equals("")) {
                            UI.jump(MainActivity.this, RegisterActivity.class);
                            return;
                        }
                        vp.setCurrentItem(3, false);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new InformationFragment());
        fragments.add(new FindFragment());
        fragments.add(new MyFragment());
        // Switches pages without animation; unlike onCheckedChanged, this path never checks the
        // token.
        switch (v.getId()) {
            case R.id.navigation_home:
                vp.setCurrentItem(0, false);
                break;
            case R.id.navigation_sort:
                vp.setCurrentItem(1, false);
                break;
            case R.id.navigation_near:
                vp.setCurrentItem(2, false);
                break;
            case R.id.navigation_shopping_cart:
                vp.setCurrentItem(3, false);
                break;

            default:
                break;
        }
    }
    long timestamp = 0l;

    /**
     * A back press shows the toast and finishes at once, then still passes the key to super. The
     * application context lets the toast outlive the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplicationContext(), "再按一次返回将退出程序", Toast.LENGTH_SHORT).show();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLogin() {

        MsgUtil.e("test", "========MainActivity主界面====onLogin==========");
    }

    @Override
    public void onLogout() {

        MsgUtil.e("test", "========MainActivity主界面===onLogout==========");
    }


    /////////////更新app

    private InitRes.DataBean resultInit;
    private IsOpenRes.DataBean resultIsOpenRes;
    private MessageDialog messageDialog;
    private MessageDialog installDialog;
    private boolean isLoaded = true;
    private DownloadTask mDownloadTask;
    /**
     * Set when the upgrade dialog's confirm button is pressed.
     */
    private boolean is_but = false;//判断更新的按钮 是否点击了
    /**
     * The download loop checks this before each write; the cancel button sets it and downLoadApk
     * clears it.
     */
    private boolean isCancel = false;//是否取消下载
    /**
     * Delay for the relaunch timer; 1 becomes 1000 ms in timer.schedule.
     */
    private int secend = 1;//延迟跳转的秒数

    /**
     * A TimerTask can be scheduled only once, so scheduling task a second time on this instance
     * would throw IllegalStateException.
     */
    private Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread. The new intent carries no extras, so the relaunched screen
            // starts with type 0, the home tab.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
        }
    };


    private void getInit() {
        isLoading = true;
        StringRequest sr = new StringRequest(Request.Method.POST,
                AppConfig.init, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MsgUtil.showLog("返回的信息是getInit" + response);
                // A parse failure or null code lands in the catch and is only logged.
                try {
                    Gson gson = new Gson();
                    initRes = gson.fromJson(response, InitRes.class);
                    if (initRes.getCode().equals("0000"))//正常
                    {
                        resultInit = initRes.getData();
                        MsgUtil.showLog("data结果为=================init"+resultInit);
                        // Enforce "3" only schedules the relaunch and shows no prompt; any other
                        // value shows the upgrade dialog with the server's text.
                        if (resultInit.getEnforce().equals("3")) {//如果是3 秒走

                            timer.schedule(task, secend * 1000);

                        } else {
                            messageDialog.setTitle("升级提示");
                            messageDialog.setMessage(resultInit.getUpgradetext());
                            // No decline listener is set here, so the dialog's other button keeps
                            // whatever behaviour MessageDialog gives it.
                            messageDialog.setYesLister(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    is_but = true;
                                    messageDialog.cancel();
                                    downLoadApk(resultInit.getDownloadurl());
                                }
                            });
                            messageDialog.show();
                        }
                    } else {

                        MsgUtil.showLog(initRes.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only clears the flag; no prompt or timer follows.
                isLoading = false;
                Log.i(TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sends versionName; see getVersionName for the failure value.
                map.put("version", getVersionName());
                MsgUtil.showLog("传递的参数是" + getVersionName());
                return map;
            }

        };
        sr.setTag("postsr");
        MyApplication.getHttpQueues().add(sr);
    }


    /**
     * Returns true only when the archive parses and has at least one signature. Its package name
     * must equal this app's, and its signature array must equal the installed one element by
     * element, in order. Any exception returns false, which blocks the install.
     */
    private boolean hasSameSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Concatenating with "" turns a null versionName into the string "null"; the method returns
     * null only if the package lookup fails.
     */
    private String getVersionName() {
        try {
            PackageInfo manager = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            return manager.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created fresh by each downLoadApk call and touched by DownloadTask from both the background
     * and UI threads.
     */
    private TextProgressDialog progressDialog;

    /**
     * Downloads the APK to DOWNLOAD_PATH/dorvevio.apk and returns "sucess" only when a known
     * content length was fully received.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... sUrl) {
            int fileLength = 0;
            int len = 0;
            try {
                //初始化url连接
                URL url = new URL(sUrl[0]);
                HttpURLConnection connection =
                        (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(40000);
                connection.setReadTimeout(40000);
                connection.setRequestProperty("Accept",
                        "*");

                InputStream input = connection.getInputStream();
                fileLength = connection.getContentLength();
                // The maximum is in kilobytes: 2,097,152 bytes >> 10 gives 2048. A missing length
                // (-1) gives -1.
                progressDialog.setMax(fileLength >> 10);
                // len is still 0 here, so for any positive length this returns null and nothing is
                // written.
                if (!FileUtil.isHasSdcard())
                    if (fileLength > 0 && len >= fileLength)
                        return "sucess";
                    else return null;
                // Space is checked in whole megabytes plus one: 5,500,000 bytes / 1024 / 1024 = 5,
                // so 6 MB is required.
                if (!FileUtil.
                        isAvaiableSpace
                                (connection.getContentLength() / 1024 / 1024 + 1)) {
                    if (fileLength > 0 && len >= fileLength)
                        return "sucess";
                    else return null;
                }
                //如果目录不存在，先创建目录
                if (!new File(AppConfig.DOWNLOAD_PATH).exists()) {
                    FileUtil.createSDDir("dorvevio/download");
                }
                File file = new File(AppConfig.DOWNLOAD_PATH,
                        "dorvevio.apk");

                //每次从网络输入流中读1024字节数据，保存到文件中
                //如果没有这个文件的话
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream truncates an existing dorvevio.apk, so an earlier download is
                // overwritten from the start.
                OutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;
                // Each read takes up to 1024 bytes, and progress is published in kilobytes: after
                // 3072 bytes the value is 3.
                while ((count = input.read(data)) != -1) {
                    // Breaking here leaves a partial file with len below fileLength, so the result
                    // is null.
                    if (isCancel)
                        break;
                    // Stops when the file vanishes after data has already been written to it.
                    if (len > 0 && !file.exists()) {
                        //如果之前写进去了，现在文件不存在
                        break;
                    }
                    output.write(data, 0, count);
                    len += count;
                    publishProgress(len >> 10);
                }
                input.close();
                output.close();
                // With a Content-Length of 1000 and 1000 bytes read, the result is "sucess". With
                // a length of -1, it is null even if the whole body arrived.
                if (fileLength > 0 && len >= fileLength)
                    return "sucess";
                else return null;
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown after the full length was read still counts as success.
                if (fileLength > 0 && len >= fileLength)
                    return "sucess";
                else return null;
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the kilobyte count from publishProgress.
            progressDialog.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only success closes the progress dialog and shows the install prompt; a null result
            // leaves the progress dialog open until its cancel button is pressed.
            if (s != null && s.equals("sucess")) {
                progressDialog.cancel();
                installDialog.show();
            }
        }
    }

    /**
     * The progress dialog is created before the task runs, because doInBackground calls setMax on
     * it.
     */
    public void downLoadApk(String url) {
        isLoaded = true;
        createProgressDialog();
        mDownloadTask = new DownloadTask();
        // This is true only when url is null; the method then returns without executing, leaving
        // the progress dialog shown.
        if (url == null && !"".equals(url)) {
            return;
        }
        mDownloadTask.execute(url);
        isCancel = false;
    }

    // 创建更新包的时候的进度条
    private void createProgressDialog() {
        progressDialog = new TextProgressDialog(this);
        progressDialog.setTitle("正在下载软件中...");
        progressDialog.setProgress(0);
        // cancel(true) interrupts the task, and AsyncTask then skips onPostExecute. isCancel also
        // stops the write loop.
        progressDialog.setButton2("取消下载",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.cancel();
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                        }
                        isCancel = true;
                    }
                });
        // With back-press dismissal disabled, the cancel button is the only way to close the
        // dialog before the download finishes.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
