/*
 * Holds a reply with code, msg and data.list, whose entries pair a problem string with a url
 * string. Fields are private with getters only, and an unfilled list or field reads as null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class HelpRes {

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

            private String url;
            private String problem;

            public String getUrl() {
                return url;
            }

            public String getProblem() {
                return problem;
            }
        }
    }
}
