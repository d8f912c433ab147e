/*
 * Read-only holder for a reply: text code and msg plus a DataBean with one uid string, null when
 * not provided.
 */
package com.dorvevio.android.bean;

public class MobileRes {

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

        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
