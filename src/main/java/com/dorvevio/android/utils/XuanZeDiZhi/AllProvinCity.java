/*
 * Read-only holder for a two-level reply: DataBean lists ArealistBean entries, each a name plus a
 * list of CityBean names. Either list reads null when omitted, so walking the outer entries and
 * then their cities needs a null check at each level.
 */
package com.dorvevio.android.utils.XuanZeDiZhi;

import java.util.List;

public class AllProvinCity {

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

        private List<ArealistBean> arealist;

        public List<ArealistBean> getArealist() {
            return arealist;
        }

        public static class ArealistBean {

            private String name;
            private List<CityBean> city;

            public String getName() {
                return name;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public static class CityBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
