/*
 * Holds a reply with code and msg, then data with six lists: banner, platform, products, runtime,
 * notice and mediainquiries. Platform and mediainquiries entries extend NoticeBean and add
 * nothing, so they read as notices with image, title, create_time and url. Banner, products and
 * runtime entries each have their own fields. All fields are private with getters only, and any
 * list the reply lacks reads as null rather than empty.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class HomeData {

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

        /**
         * Banner entries carry title, url and image. Unlike notices they have no create_time.
         */
        private List<BannerBean> banner;
        private List<PlatformBean> platform;
        private List<ProductsBean> products;
        private List<RuntimeBean> runtime;
        private List<NoticeBean> notice;
        /**
         * Mediainquiries and platform entries are NoticeBean subclasses, so either can be passed
         * wherever a NoticeBean is expected.
         */
        private List<MediainquiriesBean> mediainquiries;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<RuntimeBean> getRuntime() {
            return runtime;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<MediainquiriesBean> getMediainquiries() {
            return mediainquiries;
        }

        public static class BannerBean {

            private String title;
            private String url;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }
        }

        /** The same fields as a notice. */
        public static class PlatformBean extends NoticeBean {
        }

        public static class ProductsBean {

            /**
             * Products use img rather than the image field that banner and notice entries have, so
             * shared image-loading code must pick the getter by entry type.
             */
            private String img;
            private String title;
            private String describe;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }
        }

        public static class RuntimeBean {

            private String id;
            /**
             * This entry matches HallRes's RutntimeBean field for field, apart from the extra uid.
             */
            private String uid;
            private String avatar;
            private String nickname;
            private String create_time;
            private String title;
            private String content;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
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

        /**
         * Base of PlatformBean and MediainquiriesBean, so a field added here appears in all three
         * entry types.
         */
        public static class NoticeBean {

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

        /** The same fields as a notice. */
        public static class MediainquiriesBean extends NoticeBean {
        }
    }
}
