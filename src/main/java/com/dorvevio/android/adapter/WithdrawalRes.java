/*
 * Holds the withdrawal reply: code and msg, with data giving balance, bankname and bankcard as
 * strings. Fields are private and read through getters only, and any left unfilled are null.
 */
package com.dorvevio.android.adapter;

public class WithdrawalRes {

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
        private String bankname;
        private String bankcard;

        public String getBalance() {
            return balance;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBankcard() {
            return bankcard;
        }
    }
}
