package com.dorvevio.android.base;

/**
 * Fields are null until assigned; compare code with equals, not ==.
 */
public class Res {
    /**
     * code：String	code	返回状态码
     * msg：String	msg	返回提示	返回提示
     * time：String	time	系统时间	返回时间
     */
    public String code;
    public String msg;
    public String time;
}
