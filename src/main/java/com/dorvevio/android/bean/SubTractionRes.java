/*
 * Read-only holder for a reply shaped like SubRes's data plus one more string, bei_fee. All four
 * values are text returned as received, so callers parse them for arithmetic, and any omitted one
 * reads null.
 */
package com.dorvevio.android.bean;

public class SubTractionRes {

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

        private String bei_fee;
        private String nummoney;
        private String bei;
        private String initialmoney;

        public String getBei_fee() {
            return bei_fee;
        }

        public String getNummoney() {
            return nummoney;
        }

        public String getBei() {
            return bei;
        }

        public String getInitialmoney() {
            return initialmoney;
        }
    }
}
