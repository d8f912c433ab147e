/*
 * Read-only holder for a reply: a text code and a DataBean with the strings QQ and Moble. Nothing
 * here assigns them, so unset fields read as null.
 */
package com.dorvevio.android.bean;

public class HomeServiceRes {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String QQ;
        private String Moble;

        public String getQQ() {
            return QQ;
        }

        public String getMoble() {
            return Moble;
        }
    }
}
