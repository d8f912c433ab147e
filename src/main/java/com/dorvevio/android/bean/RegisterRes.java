/*
 * Same shape as LoginRes minus freezingamount: a serializable Res subclass whose inner Data holds
 * public String fields.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

import java.io.Serializable;

public class RegisterRes extends Res implements Serializable{

    public Data data;

    /**
     * As an inner class, Data can only be created through a RegisterRes instance.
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
        public String strategicsum;
        public String totalmoney;

    }

}
