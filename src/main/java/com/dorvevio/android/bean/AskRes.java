/*
 * Holds a reply with code, msg and data giving avatar and care_real_name strings. The fields are
 * read only through getters.
 */
package com.dorvevio.android.bean;

public class AskRes {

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

        private String avatar;
        private String care_real_name;

        public String getAvatar() {
            return avatar;
        }

        public String getCare_real_name() {
            return care_real_name;
        }
    }
}
