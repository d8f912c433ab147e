/*
 * Holds a reply with code, msg and data.recommendList, whose entries carry uid, avatar,
 * care_real_name, care_certificate, care_position and isCareFan. Every field except isCareFan is a
 * string. That flag is an int and reads as 0 when absent. Fields are private with getters only.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class GuanRes {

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

        private List<RecommendListBean> recommendList;

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public static class RecommendListBean {

            /**
             * The entry is keyed by uid here, while the recommendList entries in
             * HallRecommendedRes use id, so the two entry types cannot stand in for each other.
             */
            private String uid;
            private String avatar;
            private String care_real_name;
            private String care_certificate;
            private String care_position;
            private int isCareFan;

            public String getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCare_real_name() {
                return care_real_name;
            }

            public String getCare_certificate() {
                return care_certificate;
            }

            public String getCare_position() {
                return care_position;
            }

            public int getIsCareFan() {
                return isCareFan;
            }
        }
    }
}
