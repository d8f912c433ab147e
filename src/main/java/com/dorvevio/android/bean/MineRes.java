/*
 * Read-only holder for a list reply: DataBean wraps a list of ListBean rows of eight strings each.
 * Nothing here assigns fields, so a missing list or value reads as null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class MineRes {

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
         * Null when the list is absent, so callers must check before iterating; an empty list is a
         * separate case.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * id and tg_id are Strings, so any numeric use parses them first, and two ids match
             * only through equals, not ==.
             */
            private String id;
            private String whether;
            private String content;
            private String avatar;
            private String care_real_name;
            private String hfcreate_time;
            private String atcontent;
            private String tg_id;

            public String getId() {
                return id;
            }

            public String getWhether() {
                return whether;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCare_real_name() {
                return care_real_name;
            }

            public String getHfcreate_time() {
                return hfcreate_time;
            }

            public String getAtcontent() {
                return atcontent;
            }

            public String getTg_id() {
                return tg_id;
            }
        }
    }
}
