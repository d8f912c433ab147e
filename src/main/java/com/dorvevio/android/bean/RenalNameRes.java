/*
 * Read-only holder for a reply whose DataBean has five strings: nickname, realnamestatus,
 * tiescardstatus, mobile and presentation.
 */
package com.dorvevio.android.bean;

public class RenalNameRes {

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

        private String nickname;
        /**
         * Both status fields are text, so checks on them compare strings, and each reads null when
         * omitted rather than taking any default state.
         */
        private String realnamestatus;
        private String tiescardstatus;
        private String mobile;
        private String presentation;

        public String getNickname() {
            return nickname;
        }

        public String getRealnamestatus() {
            return realnamestatus;
        }

        public String getTiescardstatus() {
            return tiescardstatus;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPresentation() {
            return presentation;
        }
    }
}
