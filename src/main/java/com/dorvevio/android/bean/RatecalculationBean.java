/*
 * Read-only holder for a reply whose DataBean has five strings: manageexpense, couponnum, cordon,
 * openline and amount. No calculation happens here; the values come back exactly as received, so
 * any arithmetic needs parsing by the caller, and an omitted one reads null.
 */
package com.dorvevio.android.bean;

public class RatecalculationBean {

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

        private String manageexpense;
        private String couponnum;
        private String cordon;
        private String openline;
        private String amount;

        public String getManageexpense() {
            return manageexpense;
        }

        public String getCouponnum() {
            return couponnum;
        }

        public String getCordon() {
            return cordon;
        }

        public String getOpenline() {
            return openline;
        }

        public String getAmount() {
            return amount;
        }
    }
}
