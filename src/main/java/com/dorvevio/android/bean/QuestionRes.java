/*
 * Read-only holder for a reply whose DataBean lists ListBean rows of seven strings each. Nothing
 * here assigns fields, so omitted values, and an omitted list, read as null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class QuestionRes {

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
            private String content;
            private String touxiang;
            private String u_name;
            private String create_time;
            /**
             * answercontent is a String separate from content and may be null on its own, so a row
             * without it needs its own check before use.
             */
            private String answercontent;
            /**
             * tg_id is text like id; equality checks use equals, not ==.
             */
            private String tg_id;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getTouxiang() {
                return touxiang;
            }

            public String getU_name() {
                return u_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAnswercontent() {
                return answercontent;
            }

            public String getTg_id() {
                return tg_id;
            }
        }
    }
}
