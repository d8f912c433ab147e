/*
 * Holds a content detail reply: code and msg, then data describing one item and its comment
 * thread. The item carries id, title, shareItUrl, touxiang, nickname, uid, case_click, count,
 * content and two int flags, isPraised and isCareFan. Comments nest two levels: each
 * OpinionCommentBean has its own like_num, isPraised and a list of OpinionCommentReplyBean
 * replies, and replies do not nest further. All fields are private with getters only.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class ContentRes {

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

        private String id;
        private String title;
        private String shareItUrl;
        private String touxiang;
        private String nickname;
        private String create_time;
        private String case_click;
        private String count;
        private String uid;
        /**
         * isPraised and isCareFan are ints while the counters are strings. An absent flag reads as
         * 0, and counters such as case_click and count need parsing before arithmetic.
         */
        private int isPraised;
        private String content;
        private int isCareFan;
        /**
         * Null when no comment list was filled, so check it before iterating.
         */
        private List<OpinionCommentBean> opinion_comment;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShareItUrl() {
            return shareItUrl;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCase_click() {
            return case_click;
        }

        public String getCount() {
            return count;
        }

        public String getUid() {
            return uid;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public String getContent() {
            return content;
        }

        public int getIsCareFan() {
            return isCareFan;
        }

        public List<OpinionCommentBean> getOpinion_comment() {
            return opinion_comment;
        }

        public static class OpinionCommentBean {

            private String id;
            private String opinion_id;
            private String thumb_img;
            private String from_name;
            private String create_time;
            private String content;
            /**
             * like_num is a string, so counting with it means parsing. This entry's own isPraised
             * is separate from the item-level isPraised above.
             */
            private String like_num;
            private int isPraised;
            /**
             * Replies hang off each comment, not off data, so finding a reply means walking
             * opinion_comment first.
             */
            private List<OpinionCommentReplyBean> opinion_comment_reply;

            public String getId() {
                return id;
            }

            public String getOpinion_id() {
                return opinion_id;
            }

            public String getThumb_img() {
                return thumb_img;
            }

            public String getFrom_name() {
                return from_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getLike_num() {
                return like_num;
            }

            public int getIsPraised() {
                return isPraised;
            }

            public List<OpinionCommentReplyBean> getOpinion_comment_reply() {
                return opinion_comment_reply;
            }

            public static class OpinionCommentReplyBean {

                private String id;
                /**
                 * reply_type is kept as a string, and this class does not interpret its values.
                 */
                private String reply_type;
                private String from_name;
                private String content;

                public String getId() {
                    return id;
                }

                public String getReply_type() {
                    return reply_type;
                }

                public String getFrom_name() {
                    return from_name;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
