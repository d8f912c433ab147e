package com.dorvevio.android.bean;

/**
 * Unlike the other responses, code is a number here (0 is success, 1004 asks for a recharge).
 */
public class SubmitRes {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rechargeRequired;

        public String getRechargeRequired() {
            return rechargeRequired;
        }
    }
}
