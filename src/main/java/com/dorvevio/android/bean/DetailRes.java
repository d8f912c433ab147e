/*
 * Holds a reply with code, msg and data.capitallist, whose entries each carry info, create_time
 * and money_left as strings. Amounts stay text, so sums or comparisons need parsing first. Fields
 * are private with getters only, and a list that was not filled reads as null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class DetailRes {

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

        private List<CapitallistBean> capitallist;

        public List<CapitallistBean> getCapitallist() {
            return capitallist;
        }

        public static class CapitallistBean {

            private String info;
            private String create_time;
            private String money_left;

            public String getInfo() {
                return info;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney_left() {
                return money_left;
            }
        }
    }
}
