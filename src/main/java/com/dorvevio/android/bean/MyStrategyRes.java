/*
 * Read-only holder for a reply whose DataBean lists ListBean rows of ten strings and two ints
 * each. Nothing here assigns or converts fields: omitted strings read null and omitted ints read
 * 0.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class MyStrategyRes {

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

            private String id;
            private String productname;
            /**
             * nummoney, cordon, openline and expense are Strings, so arithmetic on them needs
             * parsing, and a null or non-numeric value fails at that parse, not here.
             */
            private String nummoney;
            private String cordon;
            private String openline;
            private String starttiem;
            private String endtiem;
            /**
             * status is text, unlike the two int fields below, so checks on it compare strings.
             */
            private String status;
            private String hs_user;
            private String expense;
            /**
             * canorcant and ischange are primitive ints, so an absent value and an explicit 0 look
             * the same to callers.
             */
            private int canorcant;
            private int ischange;

            public String getId() {
                return id;
            }

            public String getProductname() {
                return productname;
            }

            public String getNummoney() {
                return nummoney;
            }

            public String getCordon() {
                return cordon;
            }

            public String getOpenline() {
                return openline;
            }

            public String getStarttiem() {
                return starttiem;
            }

            public String getEndtiem() {
                return endtiem;
            }

            public String getStatus() {
                return status;
            }

            public String getHs_user() {
                return hs_user;
            }

            public String getExpense() {
                return expense;
            }

            public int getCanorcant() {
                return canorcant;
            }

            public int getIschange() {
                return ischange;
            }
        }
    }
}
