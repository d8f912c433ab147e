/*
 * Holds a reply with code, msg and data.rutntime, whose entries carry id, avatar, nickname,
 * create_time, title and content as strings. HomeData's RuntimeBean has the same fields plus uid,
 * so an entry from here has no uid to pass on. All fields are private with getters only, and a
 * list that was not filled reads as null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class HallRes {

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

        private List<RutntimeBean> rutntime;

        public List<RutntimeBean> getRutntime() {
            return rutntime;
        }

        public static class RutntimeBean {

            private String id;
            private String avatar;
            private String nickname;
            private String create_time;
            private String title;
            private String content;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
