/*
 * Holds a reply about a bank account: code and msg, plus data giving accountholder, bank,
 * bankCard, province and area as strings. Fields are private with getters only, so nothing here
 * changes them, and any left unfilled read as null.
 */
package com.dorvevio.android.bean;

public class AddBankRes {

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

        private String accountholder;
        private String bank;
        private String bankCard;
        private String province;
        private String area;

        public String getAccountholder() {
            return accountholder;
        }

        public String getBank() {
            return bank;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getProvince() {
            return province;
        }

        public String getArea() {
            return area;
        }
    }
}
