/*
 * Holds one string field with a matching getter and setter, outside Res.
 */
package com.dorvevio.android.bean;

public class GoodResPhotoInfo {
    public String bei;

    public void setBei(String bei) {
        this.bei = bei;
    }

    public String getBei() {
        return bei;
    }
}
