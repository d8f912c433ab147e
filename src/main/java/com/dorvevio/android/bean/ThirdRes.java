/*
 * Read-only holder for a reply: text code and msg plus a DataBean with one thirdUrl string, null
 * when not provided.
 */
package com.dorvevio.android.bean;

public class ThirdRes {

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

        private String thirdUrl;

        public String getThirdUrl() {
            return thirdUrl;
        }
    }
}
