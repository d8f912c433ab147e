/*
 * Holds a reply with code, msg and data.recommendList, whose entries carry id, care_real_name,
 * sum_like_num and avatar as strings. The list shares its name with the one in GuanRes but not its
 * fields. sum_like_num is text and needs parsing before arithmetic.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class HallRecommendedRes {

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

            private String id;
            private String care_real_name;
            private String sum_like_num;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getCare_real_name() {
                return care_real_name;
            }

            public String getSum_like_num() {
                return sum_like_num;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
