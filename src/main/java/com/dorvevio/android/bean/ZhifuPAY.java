/*
 * Read-only holder for a reply whose DataBean holds rechargetTypeList plus two nested beans,
 * BankBean and AlipayBean, of three strings each. Nothing here assigns fields, so an omitted
 * nested bean reads as null and must be checked before its getters are called.
 */
package com.dorvevio.android.bean;

public class ZhifuPAY {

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

        /**
         * A single String, not a list type, so any splitting into entries happens outside this
         * class.
         */
        private String rechargetTypeList;
        private BankBean bank;
        private AlipayBean alipay;

        public String getRechargetTypeList() {
            return rechargetTypeList;
        }

        public BankBean getBank() {
            return bank;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        public static class BankBean {

            private String bankname;
            private String account;
            private String adderss;

            public String getBankname() {
                return bankname;
            }

            public String getAccount() {
                return account;
            }

            public String getAdderss() {
                return adderss;
            }
        }

        public static class AlipayBean {

            private String alipayname;
            private String alipayaccount;
            /**
             * Held as plain text; this class neither decodes nor renders it.
             */
            private String alipayerQRcode;

            public String getAlipayname() {
                return alipayname;
            }

            public String getAlipayaccount() {
                return alipayaccount;
            }

            public String getAlipayerQRcode() {
                return alipayerQRcode;
            }
        }
    }
}
