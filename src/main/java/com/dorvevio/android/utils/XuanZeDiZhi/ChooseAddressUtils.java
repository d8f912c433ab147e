/*
 * Fetches option lists from server endpoints and from a bundled province.json asset, shows each
 * list in a wheel-style options picker, and reports the chosen entry to a registered listener. The
 * constructor posts a load message to mHandler. Its handler starts one background thread, which
 * parses the asset into index-aligned province, city and area lists and then posts a success
 * message that sets isLoaded. Each network method queues a tagged Volley POST and parses the JSON
 * reply with Gson. On code "0000" it builds a picker; the single-level pickers split a
 * comma-separated string into rows. A selection stores the chosen row in a field and passes it to
 * the matching listener when one is set.
 */
package com.dorvevio.android.utils.XuanZeDiZhi;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.bean.AccountRes;
import com.dorvevio.android.bean.AddBankListRes;
import com.dorvevio.android.bean.DeadLineRes;
import com.dorvevio.android.bean.SubTractionRes;
import com.dorvevio.android.bean.ZhifuPAY;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The Context given to the constructor is used for every toast, the asset read and every picker
 * dialog this instance builds.
 */
public class ChooseAddressUtils {
    private AllProvinCity allProvinCity;
    private AccountRes.DataBean accountBean;
    /**
     * These hold the most recently parsed reply of each endpoint and its data object. The
     * bank-list and account-list error listeners read the stored reply to toast its message, so a
     * failure after an earlier reply shows that earlier message.
     */
    private AccountRes accountRes;
    private SubTractionRes.DataBean dataBean;
    private SubTractionRes subTractionRes;
    private DeadLineRes.DataBean dataBeanResult;
    private DeadLineRes deadLineRes;
    private AddBankListRes addBankListRes;
    private ZhifuPAY zhifuPAY;
    private AddBankListRes.DataBean resultBean;
    private ZhifuPAY.DataBean resultZhifu;
    /**
     * Filled by initJsonData on the parse thread: options1Items[i] is a province, options2Items[i]
     * holds that province's city names, and options3Items[i][c] holds the area names of city c in
     * province i.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * arealistBeansList is set from each getAllProviceCity reply; citylistBeansList is set only
     * when a row in that picker is selected.
     */
    private List<AllProvinCity.DataBean.ArealistBean> arealistBeansList;
    private List<AllProvinCity.DataBean.ArealistBean.CityBean> citylistBeansList;
    /**
     * Non-null once the asset parse thread has been started; mHandler checks it so that one
     * instance starts at most one parse thread.
     */
    private Thread thread;
    private Context context;
    /**
     * Message codes that mHandler switches on; only their being distinct matters.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Becomes true on mHandler's thread after initJsonData has posted its success message. Until
     * then, the province and city lists read by ShowPickerView may still be empty or partly built.
     */
    public boolean isLoaded = false;
    /**
     * These hold the most recent selection from each picker. num stays null until the getDeadline
     * picker fires.
     */
    String sheng = "";
    String shi = "";
    String qu = "";
    String bankname = "";
    String deadline = "";
    String id = "";
    String bei = "";
    String num;
    String type = "";

    /**
     * Field initializers run before the constructor body, so mHandler already exists when
     * initView2 posts to it. The no-argument Handler binds to the calling thread's Looper, so this
     * constructor must run on a thread that has one.
     */
    public ChooseAddressUtils(Context context) {
        this.context = context;
        initView2();
    }

    private void initView2() {
        // The message is handled later on the Looper, so the constructor returns before parsing
        // starts and isLoaded is still false.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    //获取所有的省市信息
    public void getAllProviceCity() {

        // This POST carries no form parameters, since the anonymous subclass overrides nothing.
        // Volley delivers the reply on the main thread by default, which lets the listener build a
        // dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.allProvincCity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        MsgUtil.showLog("返回数据是===" + response);
                        Gson gson = new Gson();
                        // getData is read before the code check, so the reply must carry a data
                        // object even when the code is not "0000".
                        allProvinCity = gson.fromJson(response, AllProvinCity.class);
                        arealistBeansList = allProvinCity.getData().getArealist();
                        MsgUtil.showToast(context, "省的数据" + String.valueOf(arealistBeansList));

                        if (allProvinCity.getCode().equals("0000")) {
                            // The picker's second level: each province's own city list.
                            List<List<AllProvinCity.DataBean.ArealistBean.CityBean>> cityLists = new ArrayList<>();
                            // Position i in cityLists belongs to position i in arealistBeansList,
                            // so the picker's second column shows the cities of the province
                            // selected in the first.
                            for (AllProvinCity.DataBean.ArealistBean areaBean : arealistBeansList) {
                                cityLists.add(areaBean.getCity());
                            }
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                                    // This picker only records names. shi comes from the selected
                                    // province's own city list at position options2, and no
                                    // listener is called.
                                    sheng = arealistBeansList.get(options1).getName();
                                    citylistBeansList = arealistBeansList.get(options1).getCity();
                                    shi = citylistBeansList.get(options2).getName();
                                }
                            }).setTitleText("省市区选择")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK)
                                    .setContentTextSize(20)
                                    .setOutSideCancelable(false)
                                    .build();
                            pvOptions.setPicker(arealistBeansList, cityLists);
                            pvOptions.show();
                        } else if (allProvinCity.getCode().equals("1001")) {
                            MsgUtil.showToast(context, allProvinCity.getMsg());
                        } else if (allProvinCity.getCode().equals("1003")) {
                            MsgUtil.showToast(context, allProvinCity.getMsg());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged; the user sees nothing.
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
            }
        }) {
        };
        // Every request in this class uses the same tag, so cancelling that tag on the shared
        // queue drops any of them that are still pending.
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);

    }

    /**
     * Builds a two-column province and city picker from the lists that initJsonData filled. Call
     * it only after isLoaded is true; otherwise the lists may be empty or partly built.
     */
    public void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sheng = options1Items.get(options1).getPickerViewText();
                // options2Items was filled in the same loop as options1Items, so its entry at
                // options1 is the selected province's city list. For example, province row 2 and
                // city row 0 read options2Items.get(2).get(0).
                shi = options2Items.get(options1).get(options2);

                // The listener is optional; without it the selection is kept only in sheng and
                // shi.
                if (onAddress != null) {
                    onAddress.address(sheng, shi);
                }
            }
        })

                .setTitleText("省市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)// default is true
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    public interface OnAddress {
        void address(String sheng, String shi);
    }

    /**
     * Holds a single listener; a later setOnAddress call replaces the earlier one.
     */
    public OnAddress onAddress;

    public void setOnAddress(OnAddress onAddress) {
        this.onAddress = onAddress;
    }

    //获取银行卡列表
    public void initBankList() {

        // Requests the bank names, sending the stored token, and shows them as a single-column
        // picker.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.bankList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        addBankListRes = new AddBankListRes();
                        addBankListRes = gson.fromJson(response, AddBankListRes.class);
                        if (addBankListRes.getCode().equals("0000")) {

                            resultBean = addBankListRes.getData();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // The list is split again from the stored reply, so the
                                    // positions match the rows that were shown. With "A, B", the
                                    // rows are "A" and " B", and picking row 1 yields "B" after
                                    // trim.
                                    resultBean = addBankListRes.getData();
                                    List<String> bankList = Arrays.asList(resultBean.getBanklist().split(","));
                                    bankname = bankList.get(options1).trim();
                                    if (onDeadline != null) {
                                        onDeadline.deadline(bankname);
                                    }
                                }
                            }).setTitleText("银行卡列表")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                                    .setContentTextSize(18)
                                    .setOutSideCancelable(false)// default is true
                                    .build();
                            // An empty or null list string sets no rows on the picker.
                            if (!TextUtils.isEmpty(resultBean.getBanklist())) {
                                pvOptions.setPicker(Arrays.asList(resultBean.getBanklist().split(",")));
                                pvOptions.show();
                            }
                            pvOptions.show();
                        } else {
                            // Any code other than "0000" shows the server's message.
                            MsgUtil.showToast(context, addBankListRes.getMsg());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                // addBankListRes is null until a reply from this instance has been parsed, so a
                // first-call failure shows no toast.
                if (addBankListRes != null) {
                    MsgUtil.showToast(context, addBankListRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token comes from shared preferences and falls back to "" when it was never
                // stored.
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }


    /**
     * Runs handleMessage on the Looper of the thread that built this instance. Success and failure
     * messages from the parse thread are therefore handled there, not on the parse thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // MSG_LOAD_DATA is sent only from the constructor, and this null check keeps a
                    // repeated message from starting a second parser.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }

                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:

                    // Posted by parseData when the asset text cannot be decoded.
                    Toast.makeText(context, "解析数据失败", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Requests the available terms, sending the stored token and type, and shows them as a
     * single-column picker whose choice goes to the line listener.
     */
    public void Deadline() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.deadline,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        deadLineRes = new DeadLineRes();
                        dataBeanResult = deadLineRes.getData();
                        deadLineRes = gson.fromJson(response, DeadLineRes.class);
                        if (deadLineRes.getCode().equals("0000")) {
                            dataBeanResult = deadLineRes.getData();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // The term string is split again on each selection so the
                                    // positions match the displayed rows. For example, "3,6,12"
                                    // with row 2 chosen yields "12".
                                    deadline = dataBeanResult.getDeadline();
                                    MsgUtil.showLog("请求到的数据" + deadline);
                                    List<String> bankList = Arrays.asList(dataBeanResult.getDeadline().split(","));
                                    deadline = bankList.get(options1).trim();
                                    // Without a line listener the choice is kept only in the
                                    // deadline field.
                                    if (line != null) {
                                        line.line(deadline);
                                    }
                                }
                            }).setTitleText("期限选择")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                                    .setContentTextSize(18)
                                    .setOutSideCancelable(false)// default is true
                                    .build();
                            // An empty or null term string sets no rows.
                            if (!TextUtils.isEmpty(dataBeanResult.getDeadline())) {
                                pvOptions.setPicker(Arrays.asList(dataBeanResult.getDeadline().split(",")));
                                pvOptions.show();
                            }
                            pvOptions.show();
                        } else if (deadLineRes.getCode().equals("1001")) {
                            MsgUtil.showToast(context, deadLineRes.getMsg());
                        } else if (deadLineRes.getCode().equals("1003")) {
                            MsgUtil.showToast(context, deadLineRes.getMsg());

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // The type comes from shared preferences, defaulting to "".
                params.put("type", SPreferenceUtil.getInstance().getValue("type", ""));
                return params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    //提现账户列表
    public void accountList() {

        // Requests the withdrawal account entries with the stored token. Each comma-separated
        // entry becomes a row, and the trimmed chosen entry is stored in id and passed to
        // onAccountList.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.accountList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        accountRes = new AccountRes();
                        accountRes = gson.fromJson(response, AccountRes.class);
                        if (accountRes.getCode().equals("0000")) {
                            accountBean = accountRes.getData();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    accountBean = accountRes.getData();
                                    List<String> bankList = Arrays.asList(accountBean.getList().split(","));
                                    // For example, a list " 7, 9" with row 1 chosen gives id "9".
                                    id = bankList.get(options1).trim();
                                    if (onAccountList != null) {
                                        onAccountList.accountList(id);
                                    }
                                }
                            }).setTitleText("提盈账户列表")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                                    .setContentTextSize(18)
                                    .setOutSideCancelable(false)// default is true
                                    .build();
                            // This picker is shown only when the list string is non-empty.
                            if (!TextUtils.isEmpty(accountBean.getList())) {
                                pvOptions.setPicker(Arrays.asList(accountBean.getList().split(",")));
                                pvOptions.show();
                            }
                        } else {
                            MsgUtil.showToast(context, accountRes.getMsg());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
                // accountRes holds the last parsed reply from this instance, or null before the
                // first one.
                if (accountRes != null) {
                    MsgUtil.showToast(context, accountRes.getMsg());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                return params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Posts to the subtraction endpoint with the stored token and a fixed type. Each bei_fee entry
     * becomes a picker row, and the choice goes to the invest listener.
     */
    public void getDeadline() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.subtraction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        subTractionRes = new SubTractionRes();
                        dataBean = subTractionRes.getData();
                        subTractionRes = gson.fromJson(response, SubTractionRes.class);
                        if (subTractionRes.getCode().equals("0000")) {
                            dataBean = subTractionRes.getData();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    bei = dataBean.getBei_fee();
                                    // num is passed whole and is never split; only bei is chosen
                                    // by row.
                                    num = dataBean.getNummoney();
                                    List<String> bankList = Arrays.asList(dataBean.getBei_fee().split(","));
                                    // For example, bei_fee "1,2,5" with row 1 chosen gives bei
                                    // "2", passed alongside the unchanged num string.
                                    bei = bankList.get(options1).trim();
                                    if (invest != null) {
                                        invest.InvestList(bei, num);
                                    }
                                }
                            }).setTitleText("期限选择")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                                    .setContentTextSize(18)
                                    .setOutSideCancelable(false)// default is true
                                    .build();
                            if (!TextUtils.isEmpty(dataBean.getBei_fee())) {
                                pvOptions.setPicker(Arrays.asList(dataBean.getBei_fee().split(",")));
                                pvOptions.show();
                            }
                            pvOptions.show();
                        } else if (subTractionRes.getCode().equals("1001")) {
                            MsgUtil.showToast(context, subTractionRes.getMsg());
                        } else if (subTractionRes.getCode().equals("1003")) {
                            MsgUtil.showToast(context, subTractionRes.getMsg());

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // Always sends "2" here, unlike the other type-bearing requests, which read the
                // stored preference.
                params.put("type", "2");
                return params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    //传入类型
    public void getType() {
        // Requests the recharge type codes with the stored token and type. Each code is shown as a
        // display name, and the raw code is reported on selection.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.newRecharge,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        zhifuPAY = new ZhifuPAY();
                        resultZhifu = zhifuPAY.getData();
                        zhifuPAY = gson.fromJson(response, ZhifuPAY.class);
                        if (zhifuPAY.getCode().equals("0000")) {
                            resultZhifu = zhifuPAY.getData();
                            OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    type = resultZhifu.getRechargetTypeList();
                                    MsgUtil.showLog("请求到的数据" + type);
                                    List<String> bankList = Arrays.asList(resultZhifu.getRechargetTypeList().split(","));
                                    // The picker shows one entry per server list entry, so
                                    // options1 is a position in that list.
                                    type = bankList.get(options1).trim();
                                    // The listener receives the trimmed code, not the shown name.
                                    // With codes "1,2", choosing the second row passes "2".
                                    if (typew != null) {
                                        typew.type(type);
                                    }
                                }
                            }).setTitleText("支付方式")
                                    .setDividerColor(Color.BLACK)
                                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                                    .setContentTextSize(18)
                                    .setOutSideCancelable(false)// default is true
                                    .build();
                            if (!TextUtils.isEmpty(resultZhifu.getRechargetTypeList())) {
                                // Each server entry is named as ZhifuPayActivity.type() shows it:
                                // "1" is 银行卡, any other 支付宝.
                                List<String> names = new ArrayList<>();
                                for (String code : resultZhifu.getRechargetTypeList().split(",")) {
                                    // Codes are trimmed before the comparison and one name is
                                    // added per code, so " 1,3" gives 银行卡 then 支付宝, keeping row
                                    // positions equal to the split list used on selection.
                                    names.add(code.trim().equals("1") ? "银行卡" : "支付宝");
                                }
                                pvOptions.setPicker(names);
                                pvOptions.show();
                            }
                            pvOptions.show();
                        } else if (zhifuPAY.getCode().equals("1001")) {
                            MsgUtil.showToast(context, zhifuPAY.getMsg());
                        } else if (zhifuPAY.getCode().equals("1003")) {
                            MsgUtil.showToast(context, zhifuPAY.getMsg());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(VolleyLog.TAG, "onErrorResponse: 失败了");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // type defaults to "" when no preference is stored.
                params.put("type", SPreferenceUtil.getInstance().getValue("type", ""));

                return params;
            }
        };
        stringRequest.setTag("postsr");
        MyApplication.getHttpQueues().add(stringRequest);
    }

    /**
     * Runs on the background parse thread. It reads province.json from the assets through
     * GetJsonDataUtil and fills the three option lists before reporting success to mHandler.
     */
    private void initJsonData() {

        //重新封装一下函数的数据
        ArrayList<JsonBean> jsonBean = parseData(new GetJsonDataUtil().getJson(context, "province.json"));

        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Each pass appends exactly one entry to options2Items and to options3Items, keeping index
        // i aligned with options1Items. Because the lists are appended rather than cleared, only
        // the single guarded run keeps them from doubling.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    // Areas are copied in file order, so position d in the picker's third level
                    // matches position d in the asset.
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Posted even after parseData has reported a failure, so the failure toast is followed by
        // isLoaded becoming true with whatever provinces were parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Decodes a JSON array text into one JsonBean per element. For example, "[{...},{...}]" gives
     * two beans.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, so toString
                // then throws and is caught below.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posts the failure to mHandler's thread, because parseData runs on the parse thread.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        // On failure the list holds only the elements decoded before the error. For example, a bad
        // third element leaves two beans.
        return detail;
    }

    //回调
    public interface OnDeadline {
        /**
         * Receives the trimmed bank name chosen in the initBankList picker.
         */
        void deadline(String deadline);
    }

    public OnDeadline onDeadline;

    /**
     * Replaces any listener set earlier; null leaves the choice only in bankname.
     */
    public void setOnDeadline(OnDeadline onDeadline) {
        this.onDeadline = onDeadline;
    }

    //回调
    public interface setDeadline {
        /**
         * Receives the trimmed term chosen in the Deadline picker.
         */
        void line(String deadline);
    }

    public setDeadline line;

    public void setLine(setDeadline line) {
        this.line = line;
    }

    //回调
    public interface setType {
        /**
         * Receives the trimmed recharge type code chosen in the getType picker.
         */
        void type(String type);
    }

    public setType typew;

    public void setType(setType typew) {
        this.typew = typew;
    }

    //回调
    public interface onAccountList {
        /**
         * Receives the trimmed account entry chosen in the accountList picker.
         */
        void accountList(String id);
    }

    public onAccountList onAccountList;

    public void setOnAccountList(onAccountList onAccountList) {
        this.onAccountList = onAccountList;
    }

    //回调
    public interface Invest {
        /**
         * Receives the chosen bei_fee entry and the unsplit nummoney string from the getDeadline
         * picker.
         */
        void InvestList(String InvestList, String num);
    }

    public Invest invest;

    /**
     * Replaces any earlier listener; with null, the getDeadline selection only updates bei and
     * num.
     */
    public void setInvest(Invest invest) {
        this.invest = invest;
    }
}
