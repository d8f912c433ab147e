/*
 * Response extending Res whose nested Data carries profile and account values as public String
 * fields, with no accessors or logic.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

public class IndexRes extends Res {

    public Data data;

    /**
     * Numeric-looking values such as balance stay strings, so callers must parse them; Data needs
     * an enclosing IndexRes.
     */
    public class Data {
        public String username;
        public String mobile;
        public String transaction;
        public String realName;
        public String avatar;
        public String nickname;
        public String score;
        public String balance;
        public String couponnum;
        public String freezingamount;
        public String totalmoney;
        public String strategicsum;
        public String bandbak;


    }

}
