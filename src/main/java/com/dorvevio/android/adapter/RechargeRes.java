/*
 * Holds a recharge reply: code and msg, then data with a balance string and two lists of payment
 * choices. Online entries carry name, an int type and url. Underline entries carry only name and
 * type. All fields are private with getters only, so nothing in the class changes them, and
 * unfilled lists stay null.
 */
package com.dorvevio.android.adapter;

import java.util.List;

/**
 * OnlineBean and UnderlineBean are also created empty by the recharge screens.
 */
public class RechargeRes {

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

        private String balance;
        private List<OnlineBean> online;
        private List<UnderlineBean> underline;

        public String getBalance() {
            return balance;
        }

        public List<OnlineBean> getOnline() {
            return online;
        }

        public List<UnderlineBean> getUnderline() {
            return underline;
        }

        public static class OnlineBean {

            private String name;
            /**
             * type is an int, unlike the string fields beside it, so a missing value reads as 0
             * rather than null.
             */
            private int type;
            private String url;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class UnderlineBean {

            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
