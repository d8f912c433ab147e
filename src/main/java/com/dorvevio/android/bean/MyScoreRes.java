/*
 * Holder for a reply whose DataBean carries two lists, integral and couponnumlist, each of its own
 * bean type. Both lists read as null when omitted, and no code here links an IntegralBean to a
 * CouponnumlistBean.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class MyScoreRes {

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

        private List<IntegralBean> integral;
        private List<CouponnumlistBean> couponnumlist;

        public List<IntegralBean> getIntegral() {
            return integral;
        }

        public List<CouponnumlistBean> getCouponnumlist() {
            return couponnumlist;
        }

        public static class IntegralBean {

            private String id;
            private String coupon_money;
            private String integral;
            /**
             * status is an int here but a String in CouponnumlistBean, so the two are not directly
             * comparable; an unset int reads 0.
             */
            private int status;

            public String getId() {
                return id;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getIntegral() {
                return integral;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class CouponnumlistBean {

            private String id;
            private String coupon_money;
            private String end_time;
            private String status;
            /**
             * Public with no getter and false by default; nothing in these classes sets it, so it
             * holds whatever a caller writes into it.
             */
            public boolean isClick;

            public String getId() {
                return id;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
