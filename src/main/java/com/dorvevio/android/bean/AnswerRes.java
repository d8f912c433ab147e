/*
 * Holds a reply with code, msg and data.list, whose entries each carry id, to_content and content
 * as strings. All fields are private and read through getters only. A list that was not filled
 * reads as null, not as empty.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class AnswerRes {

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
            private String to_content;
            private String content;

            public String getId() {
                return id;
            }

            public String getTo_content() {
                return to_content;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
