/*
 * Response extending Res with a nested Data of account strings, including token; both classes
 * implement Serializable.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

import java.io.Serializable;

public class LoginRes extends Res implements Serializable{

    public Data data;

    /**
     * Data is a non-static inner class, so serializing it also writes its enclosing LoginRes.
     */
    public class Data implements Serializable {
        public String username;
        public String mobile;
        public String token;
        public String avatar;
        public String nickname;
        public String score;
        public String balance;
        public String couponnum;
        public String freezingamount;
        public String totalmoney;
        public String strategicsum;
    }

}
