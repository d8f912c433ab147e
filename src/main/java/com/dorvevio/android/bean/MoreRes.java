/*
 * Read-only holder for a reply with no msg field: code plus a DataBean list of ListBean rows, each
 * with image, title, create_time and url as strings.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class MoreRes {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply omits it; an empty list is a distinct case for callers that iterate.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String image;
            private String title;
            private String create_time;
            private String url;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
