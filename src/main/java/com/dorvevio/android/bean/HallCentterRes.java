/*
 * Holds a reply with code, msg and data.opinion_comment, a list whose entry type declares no
 * fields, so only the list's presence and size can be read. Its OpinionCommentBean is a separate
 * type from the one in ContentRes.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class HallCentterRes {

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

        private List<OpinionCommentBean> opinion_comment;

        public List<OpinionCommentBean> getOpinion_comment() {
            return opinion_comment;
        }

        public static class OpinionCommentBean {
        }
    }
}
