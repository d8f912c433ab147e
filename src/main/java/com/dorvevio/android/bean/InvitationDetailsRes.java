/*
 * Read-only holder for a reply whose DataBean carries a list of InvitationlistBean entries, each a
 * title and a createtime string; nothing here assigns them.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class InvitationDetailsRes {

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
         * Reads as null when the reply omits it, so a present but empty list and a missing one are
         * separate cases for any caller that iterates.
         */
        private List<InvitationlistBean> invitationlist;

        public List<InvitationlistBean> getInvitationlist() {
            return invitationlist;
        }

        public static class InvitationlistBean {

            private String title;
            private String createtime;

            public String getTitle() {
                return title;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
