/*
 * Lets the user load, edit and submit bank-card binding details. On start it posts the stored
 * token and fills the form from the reply. Tapping the bank or city rows opens ChooseAddressUtils
 * pickers, whose deadline and address callbacks record the chosen bank, province and city. The
 * next button checks those choices with isExist and then posts them together with the card number
 * and address. Each request shows the shared loading window, and every response and error listener
 * dismisses it again.
 */
package com.dorvevio.android.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dorvevio.android.AppConfig;
import com.dorvevio.android.R;
import com.dorvevio.android.base.BaseActivity;
import com.dorvevio.android.bean.AddBankListRes;
import com.dorvevio.android.bean.AddBankRes;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.XuanZeDiZhi.City;
import com.dorvevio.android.utils.XuanZeDiZhi.Province;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.dorvevio.android.view.LoadingWindow;
import com.dorvevio.android.view.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity implements ChooseAddressUtils.OnAddress, ChooseAddressUtils.OnDeadline,View.OnClickListener {
    private static final String TAG = "AddBankCardActivity";
    /**
     * Set true when initBankUserName or submitRequest starts a request, and set false in every
     * response and error listener.
     */
    private boolean isLoading = false;
    private ChooseAddressUtils chooseAddress_utils;
    private TextView bank, qixian_tv, commit,username;
    private EditText bank_et,bank_et2, password_ET;
    private LinearLayout bank_name, bank_city;
    private LoadingWindow loadingWindow;
    /**
     * Holds the bank name returned by initBankUserName. The bank parameter that gets submitted
     * comes from bank_name_id, which only deadline sets.
     */
    String bankName;

    @BindView(R.id.id_back)
    ImageView mImageView;
    @BindView(R.id.id_title)
    TextView mTextView;

    @Override
    protected void initView() {
        setColor();
        StatusBarLightMode();
        ButterKnife.bind(this);

        //加载框
        loadingWindow = new LoadingWindow(AddBankCardActivity.this, bank);

        // This activity is registered for both callbacks: deadline receives the picked bank, and
        // address receives the picked province and city.
        chooseAddress_utils = new ChooseAddressUtils(this);
        chooseAddress_utils.setOnDeadline(this);
        chooseAddress_utils.setOnAddress(this);

        mTextView.setText("绑定银行卡");
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These views come from getView instead of @BindView, so the generated binding covers only
        // the back arrow and the title.
        bank_name = (LinearLayout) getView(R.id.bank_add_bank_name);
        bank_name.setOnClickListener(this);
        bank_city = (LinearLayout) getView(R.id.bank_city);
        bank_city.setOnClickListener(this);
        qixian_tv = (TextView) getView(R.id.qixian_tv);
        username=(TextView)getView(R.id.username);
        bank = (TextView) getView(R.id.bank);
        bank_et = (EditText) getView(R.id.bank_etttttttttttttttttt);
        bank_et2 = (EditText) getView(R.id.bank_et222222);
        password_ET = (EditText) getView(R.id.password_ET);
        commit = (TextView) getView(R.id.textview_next);
        commit.setOnClickListener(this);

        // Runs last, so every view the response listener writes to has already been assigned.
        initBankUserName();
    }
    /*请求银行用户名*/
    private AddBankRes addBankRes;
    /**
     * Holds the last parsed card-info reply and its data. Each load overwrites both.
     */
    private AddBankRes.DataBean result;

    /**
     * Posts the saved token (an empty string if none is stored) to cardBindInformation. On "0000"
     * it fills the holder, the bank, both card fields, qixian_tv with the province and password_ET
     * with the area. On "1001" or "1003" it shows the server message. Any other code leaves the
     * form unchanged.
     */
    private void initBankUserName() {
        isLoading = true;
        loadingWindow.show();
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.cardBindInformation, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回的数据是" + response);
                Gson gson = new Gson();
                addBankRes = gson.fromJson(response, AddBankRes.class);
                if (addBankRes.getCode().equals("0000")) {
                      result = addBankRes.getData();
                      username.setText(result.getAccountholder());
                      bank.setText(result.getBank());
                      bankName=result.getBank();
                      bank_et2.setText(result.getBankCard());
                      // Both card fields get the same number, but submitRequest sends only
                      // bank_et.
                      bank_et.setText(result.getBankCard());
                      // The province text can satisfy isExist's length check on qixian_tv.
                      // user_sheng and user_shi stay null until address fires, so the user still
                      // has to pick a city before submitting.
                      qixian_tv.setText(result.getProvince());
                      password_ET.setText(result.getArea());
                } else if (addBankRes.getCode().equals("1001")) {
                    MsgUtil.showToast(AddBankCardActivity.this,addBankRes.getMsg());
                } else if (addBankRes.getCode().equals("1003")) {
                    MsgUtil.showToast(AddBankCardActivity.this,addBankRes.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                MsgUtil.showLog("传递的参数是" + params);


                return params;
            }
        };
        // Every request in this class uses the tag "postsr", so a Volley cancelAll on that tag
        // would drop any of them.
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.bank_add_bank_name:
                // A picker opens only after ChooseAddressUtils reports its data as loaded. Until
                // then a toast asks the user to wait.
                if (chooseAddress_utils.isLoaded) {
                    chooseAddress_utils.initBankList();
                } else {
                    Toast.makeText(this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bank_city:
                if (chooseAddress_utils.isLoaded) {
                    chooseAddress_utils.ShowPickerView();
                } else {
                    Toast.makeText(this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_next:
                // submitRequest does its own validation before sending anything.
                submitRequest();
                break;
        }
    }

    /**
     * Holds the province list from the last getProvice reply. getArea reuses it as the first
     * column of its two-level picker.
     */
    private List<Province.DataBean.ProvincelistBean> provincelistBeansList;
    private Province province;

    /**
     * Posts to provinc with no parameters. On "0000" it shows a one-level picker, and choosing an
     * index stores that province's name in sheng and its id in qu, then calls getArea.
     */
    private void getProvice() {

        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.provinc, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回数据是===" + response);
                Gson gson = new Gson();
                province = gson.fromJson(response, Province.class);
                provincelistBeansList = province.getData().getProvincelist();
                if (province.getCode().equals("0000")) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(AddBankCardActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            sheng = provincelistBeansList.get(options1).getName();
                            qu = provincelistBeansList.get(options1).getId();
                            getArea();
                        }
                    }).setTitleText("省市区选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
                    pvOptions.setPicker(provincelistBeansList);//一级选择器
                    pvOptions.show();
                } else if (province.getCode().equals("1001")) {
                    MsgUtil.showToast(getContext(), province.getMsg());
                } else if (province.getCode().equals("1003")) {
                    MsgUtil.showToast(getContext(), province.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {

        };
        sr.setTag("postsr");
        MyApplication.getHttpQueues().add(sr);
    }

    /**
     * qu receives the chosen province's id, and getArea sends it as province_id. shi receives a
     * city name from getArea's picker.
     */
    String sheng = "", shi = "", qu = "";
    private City city;
    private List<City.DataBean.CitylistBean> citylistBeanList;

    /**
     * Posts qu as province_id. On "0000" it shows a picker with provinces and cities, and a
     * selection stores a city name in shi. "1001" and "1003" show the server message.
     */
    private void getArea() {

        StringRequest sr = new StringRequest(Request.Method.POST, AppConfig.city, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回数据是===" + response);
                Gson gson = new Gson();
                city = gson.fromJson(response, City.class);
                citylistBeanList = city.getData().getCitylist();
                if (city.getCode().equals("0000")) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(AddBankCardActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            shi = citylistBeanList.get(options1).getName();

                        }
                    }).setTitleText("省市区选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
                    pvOptions.setPicker(provincelistBeansList, citylistBeanList);//二级选择器
                    pvOptions.show();
                } else if (city.getCode().equals("1001")) {
                    MsgUtil.showToast(getContext(), city.getMsg());
                } else if (city.getCode().equals("1003")) {
                    MsgUtil.showToast(getContext(), city.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String, String> params = new HashMap<String, String>();
                params.put("province_id", qu);
                MsgUtil.showLog("传递的参数是" + params);
                return params;
            }
        };
        sr.setTag("postsr");
        MyApplication.getHttpQueues().add(sr);
    }

    /**
     * user_sheng and user_shi are set only by address and are null before it runs, which isExist
     * rejects.
     */
    String user_sheng, user_shi, user_qu;
    private AddBankListRes addBankListRes;

    //判断是否为空
    private boolean isExist() {
       if( bank.getText().toString().trim().length()<4){
           Toast.makeText(AddBankCardActivity.this, "请重新选择您的开户银行", Toast.LENGTH_SHORT).show();
           return false;
       }
       else if( qixian_tv.getText().toString().trim().length()<4){
           Toast.makeText(AddBankCardActivity.this, "请选择您的开户省市", Toast.LENGTH_SHORT).show();
           return false;
       }
        else if( bank_name_id==null){
           MsgUtil.showToast(getContext(), "请您重新选择开户银行");
           return false;
       }
       else if( user_sheng== null|user_shi== null){
           MsgUtil.showToast(getContext(), "请您重新选择开户省市");
           return false;
       }
       else{
           return true;
       }


    }
    //银行卡后台提交信息
    String bank_name_id;

    /**
     * Shows the loading window before validating. If validation fails it dismisses the window and
     * returns, so no request is queued.
     */
    private void submitRequest() {
        isLoading = true;
        loadingWindow.show();

        if (!isExist()) {
            isLoading = false;
            loadingWindow.dismiss();
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.setBankCardInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                loadingWindow.dismiss();
                MsgUtil.showLog("返回数据是===" + response);
                Gson gson = new Gson();
                addBankListRes = gson.fromJson(response, AddBankListRes.class);
                // "0000" shows the server message and closes the screen. "1001" shows a fixed
                // prompt to pick the bank again instead. Every other code shows the server
                // message.
                if (addBankListRes.getCode().equals("0000")) {
                    MsgUtil.showToast(getContext(), addBankListRes.getMsg());
                    finish();
                }else if(addBankListRes.getCode().equals("1001")){
                    MsgUtil.showToast(getContext(),"请重新选择您的开户银行");
                }
                else if (addBankListRes.getCode().equals("1003")) {
                    MsgUtil.showToast(getContext(), addBankListRes.getMsg());
                } else {

                    MsgUtil.showToast(getContext(), addBankListRes.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "onErrorResponse: 失败了");
                isLoading = false;
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //在这里设置需要post的参数
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", SPreferenceUtil.getInstance().getValue("token", ""));
                // The card number comes from bank_et. The address comes from password_ET, which
                // initBankUserName filled with the area.
                params.put("bankCard", bank_et.getText().toString());
                // isExist has already rejected a null bank_name_id, so this sends the picked name.
                params.put("bank", bank_name_id + "");
                params.put("province", user_sheng);
                params.put("city", user_shi);
                params.put("address", password_ET.getText().toString());
                MsgUtil.showLog(user_sheng);
                MsgUtil.showLog(user_shi);
                MsgUtil.showLog("传递的参数是" + params);


                return params;
            }
        };
        request.setTag("postsr");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    public void deadline(String name) {
        bank_name_id = name;
        bank.setText(bank_name_id);
    }

    @Override
    public void address(String province, String city) {
        user_sheng = province;
        user_shi = city;
        qixian_tv.setText(user_sheng + user_shi);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bankcard;
    }
}
