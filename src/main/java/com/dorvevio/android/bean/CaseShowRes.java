/*
 * Holds a reply with code, msg and a single data.info object rather than a list. The info object
 * carries to_content, username, create_time, content and from as strings. Every field is private
 * with a getter only, so this class never changes an instance, and unfilled fields are null.
 */
package com.dorvevio.android.bean;

public class CaseShowRes {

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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String to_content;
            private String username;
            private String create_time;
            private String content;
            private String from;

            public String getTo_content() {
                return to_content;
            }

            public String getUsername() {
                return username;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getFrom() {
                return from;
            }
        }
    }
}
