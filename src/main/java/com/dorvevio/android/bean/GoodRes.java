/*
 * Holds a response that extends Res with one nested Data object of fee strings and int money
 * amounts. Data's fields are public and also have getters and setters, so field access and the
 * accessors read and write the same storage, with no logic or validation.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

public class GoodRes extends Res {

    public Data data;

    /**
     * Data is a non-static inner class, so creating one needs an enclosing GoodRes instance.
     */
    public class Data {
        public String day_fee;
        public String month_fee;
        public String interest_free;

        /**
         * defaultmoney has no accessor; like the other int fields it reads 0 when never set.
         */
        public int defaultmoney;

        public void setMaxmoney(int maxmoney) {
            this.maxmoney = maxmoney;
        }

        public int getMaxmoney() {
            return maxmoney;
        }

        public void setInterestmoney(int interestmoney) {
            this.interestmoney = interestmoney;
        }

        public int getInterestmoney() {
            return interestmoney;
        }

        public int maxmoney;
        public int interestmoney;

        public void setDayFee(String day_fee) {
            this.day_fee = day_fee;
        }
        public String getDayFee() {
            return day_fee;
        }

        public void setMonthFee(String month_fee) {
            this.month_fee = month_fee;
        }
        public String getMonthFee() {
            return month_fee;
        }

        public void setInterestFree(String interest_free) {
            this.interest_free = interest_free;
        }
        public String getInterestFree() {
            return interest_free;
        }

    }
}
