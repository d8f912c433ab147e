/*
 * Read-only holder for a one-level reply: DataBean lists CitylistBean entries that carry only a
 * name, and the list reads null when omitted.
 */
package com.dorvevio.android.utils.XuanZeDiZhi;

import java.util.List;

public class City {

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

        private List<CitylistBean> citylist;

        public List<CitylistBean> getCitylist() {
            return citylist;
        }

        public static class CitylistBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
