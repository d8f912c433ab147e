/*
 * Read-only holder for a reply whose DataBean holds six strings, one int isCareFan and a list of
 * ViewpointlistBean entries. Nothing here assigns values, so omitted strings and the list read as
 * null.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class PersonalRes {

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

        private String touxiang;
        private String care_real_name;
        private String care_position;
        /**
         * care_fan, zan and click are Strings, so adding to one needs a parse and a conversion
         * back to text.
         */
        private String care_fan;
        private String zan;
        private String click;
        /**
         * A primitive int, so a missing value and 0 cannot be told apart.
         */
        private int isCareFan;
        /**
         * Reads null when absent; iterate only after a null check.
         */
        private List<ViewpointlistBean> viewpointlist;

        public String getTouxiang() {
            return touxiang;
        }

        public String getCare_real_name() {
            return care_real_name;
        }

        public String getCare_position() {
            return care_position;
        }

        public String getCare_fan() {
            return care_fan;
        }

        public String getZan() {
            return zan;
        }

        public String getClick() {
            return click;
        }

        public int getIsCareFan() {
            return isCareFan;
        }

        public List<ViewpointlistBean> getViewpointlist() {
            return viewpointlist;
        }

        public static class ViewpointlistBean {

            private String id;
            private String title;
            private String content;
            private String create_time;
            /**
             * case_click and like_num are Strings like the outer zan and click, with the same need
             * to parse before any arithmetic.
             */
            private String case_click;
            private String like_num;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCase_click() {
                return case_click;
            }

            public String getLike_num() {
                return like_num;
            }
        }
    }
}
