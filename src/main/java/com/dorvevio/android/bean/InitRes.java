/*
 * Read-only holder for a reply with text code and msg and a DataBean of enforce, upgradetext and
 * downloadurl. Nothing here assigns the fields, so any the reply leaves out read as null, and
 * enforce, being text, is checked by string comparison.
 */
package com.dorvevio.android.bean;

public class InitRes {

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

        private String enforce;
        private String upgradetext;
        private String downloadurl;

        public String getEnforce() {
            return enforce;
        }

        public String getUpgradetext() {
            return upgradetext;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
