/*
 * Read-only holder for a reply whose DataBean lists MsglistBean entries, each a create_time and an
 * info string. No field is assigned here, so anything omitted reads as null, including the list
 * itself.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class MyMessageRes {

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

        private List<MsglistBean> msglist;

        public List<MsglistBean> getMsglist() {
            return msglist;
        }

        public static class MsglistBean {

            private String create_time;
            private String info;

            public String getCreate_time() {
                return create_time;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
