/*
 * Read-only holder for a reply whose DataBean has status, username and id_number as strings.
 * status is text, so checks compare strings, and each field reads null if omitted.
 */
package com.dorvevio.android.bean;

public class RealNameStatusRes {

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

        private String status;
        private String username;
        private String id_number;

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getId_number() {
            return id_number;
        }
    }
}
