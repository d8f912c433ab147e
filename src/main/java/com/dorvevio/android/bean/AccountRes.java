/*
 * Holds an account reply: code, msg and data, whose list field is a single string rather than a
 * collection. All of them are read through getters only.
 */
package com.dorvevio.android.bean;

public class AccountRes {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String list;

        public String getList() {
            return list;
        }
    }
}
