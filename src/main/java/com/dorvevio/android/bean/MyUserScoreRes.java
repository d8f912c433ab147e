/*
 * Read-only holder for a reply whose DataBean has score and coupon as strings; callers parse them
 * for arithmetic, and either reads null if not provided.
 */
package com.dorvevio.android.bean;

public class MyUserScoreRes {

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

        private String score;
        private String coupon;

        public String getScore() {
            return score;
        }

        public String getCoupon() {
            return coupon;
        }
    }
}
