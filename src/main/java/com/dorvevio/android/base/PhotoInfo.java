/*
 * A plain data holder for a URL string and two int fields, w and h, with no logic.
 */
package com.dorvevio.android.base;

public class PhotoInfo {
    public String url;
    public int w;
    public int h;
}
