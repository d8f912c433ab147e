/*
 * Tracks a one-based page number with a fixed page size string of "8"; moving back stops at page
 * 1, and restoring resets the number to 1.
 */
package com.dorvevio.android.base;

public class PageBean {
    public int pageNum=1;
    public String pageSize="8";
    public void setNextPage(){
        pageNum++;
    }
    public void setBeforPage() {
        if (pageNum > 1) {
            pageNum--;
        }
    }
    public void restorePage(){
        pageNum=1;
    }
}
