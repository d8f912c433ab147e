/*
 * Holds a task reply: code and msg, plus data with two lists, growthtask and completed. Growthtask
 * entries carry id, task and score. Completed entries carry only task and score. Scores are
 * strings, so any arithmetic on them needs parsing first. All fields are read through getters
 * only.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class CenterTaskRes {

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

        private List<GrowthtaskBean> growthtask;
        private List<CompletedBean> completed;

        public List<GrowthtaskBean> getGrowthtask() {
            return growthtask;
        }

        public List<CompletedBean> getCompleted() {
            return completed;
        }

        public static class GrowthtaskBean {

            private String id;
            private String task;
            private String score;

            public String getId() {
                return id;
            }

            public String getTask() {
                return task;
            }

            public String getScore() {
                return score;
            }
        }

        public static class CompletedBean {

            private String task;
            private String score;

            public String getTask() {
                return task;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
