/*
 * Extends Res with a Data holding two lists: Couponnumlist entries with public String fields, and
 * Integral entries with private ints and no accessors.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

import java.util.List;

public class ScoreRes extends Res {

    public Data data;

    public class Data{
        public List<Couponnumlist> couponnumlist;
        public List<Integral> integral;

    }

    /**
     * Both entry types are inner classes of ScoreRes, not of Data, so each needs a ScoreRes
     * instance.
     */
    public class Couponnumlist {
        public String id;
        public String status;
        public String end_time;
        public String coupon_money;
    }

    public class Integral {
        private int coupon_money;
        private int integral;
        private int status;
    }
}
