/*
 * Holds a reply with code, msg and a single entry under data. The entry carries tg_id, touxiang,
 * content, u_name, nickname, create_time, answercontent and hdcreate_time, all as strings. Fields
 * have getters only. When the entry is absent getList returns null, so check it before reading any
 * of its fields.
 */
package com.dorvevio.android.bean;

/**
 * data.list holds one entry, not a list.
 */
public class AnsRes {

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
         * Despite the getter's name, getList returns this one object, not a collection.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private String tg_id;
            private String touxiang;
            private String content;
            private String u_name;
            private String nickname;
            private String create_time;
            private String answercontent;
            private String hdcreate_time;

            public String getTg_id() {
                return tg_id;
            }

            public String getTouxiang() {
                return touxiang;
            }

            public String getContent() {
                return content;
            }

            public String getU_name() {
                return u_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAnswercontent() {
                return answercontent;
            }

            public String getHdcreate_time() {
                return hdcreate_time;
            }
        }
    }
}
