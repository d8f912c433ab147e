/*
 * Read-only holder for a code, a message and a nested list of id/name entries. None of the classes
 * has setters or constructor arguments, so every field stays null unless something outside fills
 * it by reflection.
 */
package com.dorvevio.android.utils.XuanZeDiZhi;

import java.util.List;

public class Province {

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

        private List<ProvincelistBean> provincelist;

        public List<ProvincelistBean> getProvincelist() {
            return provincelist;
        }

        public static class ProvincelistBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
