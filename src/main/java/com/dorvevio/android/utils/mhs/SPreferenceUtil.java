/*
 * Lazily created singleton wrapping one private SharedPreferences file, with constant key names
 * for stored user and app data and typed get and set helpers for string, int and boolean values.
 * The first getInstance() call opens the file through the application instance, and later calls
 * reuse it. The setters commit synchronously and return the commit result; removeKey and clear
 * also commit but ignore that result.
 */
package com.dorvevio.android.utils.mhs;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferenceUtil {

    private static final String SP_NAME = "gushen";

    public static final String FIRST_OPEN = "first_open";
    public static final String COMMENT_ID = "comment_id";

    public static final String MOBILE = "mobile";
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String BALANCE = "balance";
    public static final String USERNAME = "username";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String STRATE_GICSUM = "strategicsum";
    public static final String SCORE = "score";
    public static final String TOTAL_MONEY = "totalmoney";
    public static final String COUPON_NUM = "couponnum";
    public static final String FREE_ZING_AMOUNT = "freezingamount";
    public static final String URL = "url";
    public static final String OPEN = "open";
    public static final String URL_NAME = "name";
    public static final String TYPE = "type";

    /**
     * The one preference handle that every accessor uses; it is set once in the constructor.
     */
    private SharedPreferences sp;
    private SharedPreferences share;
    private SharedPreferences.Editor edit;
    private Context context;

    private static SPreferenceUtil mInstance;

    private SPreferenceUtil() {
        // Needs a non-null com.dorvevio.android.view.MyApplication instance at first
        // getInstance(), otherwise this throws NullPointerException.
        sp = com.dorvevio.android.view.MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create just one instance; every call takes the class
     * lock, even after the instance exists.
     */
    public static synchronized SPreferenceUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SPreferenceUtil();
        }
        return mInstance;
    }

    /**
     * Reading a key that was stored with another type, such as getValue(TOKEN, 0) after a string
     * was set, throws ClassCastException from SharedPreferences.
     */
    public String getValue(String key, String defValues) {
        return sp.getString(key, defValues);
    }

    public boolean setValue(String key, String value) {
        // commit() writes to disk on the calling thread and returns false if the write fails.
        return sp.edit().putString(key, value).commit();
    }

    public int getValue(String key, int defValues) {
        return sp.getInt(key, defValues);
    }

    public boolean setValue(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean setValue(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean getValue(String key, boolean defValues) {
        return sp.getBoolean(key, defValues);
    }

    public void removeKey(String key) {
        sp.edit().remove(key).commit();
    }

    public void clear() {
        sp.edit().clear().commit();
    }

}
