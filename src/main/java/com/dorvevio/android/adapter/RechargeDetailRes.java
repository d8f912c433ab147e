/*
 * Holds the recharge records reply: a code and msg, plus data.list, whose entries each carry
 * title, statename and create_time strings. Every field is private with only a getter, so
 * instances are only read, and getData or getList return null where nothing was filled.
 * WithdrawalDetailRes reuses this shape by extending it.
 */
package com.dorvevio.android.adapter;

import java.util.List;

public class RechargeDetailRes {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String statename;
            private String create_time;

            public String getTitle() {
                return title;
            }

            public String getStatename() {
                return statename;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
