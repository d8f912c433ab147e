/*
 * Static typed accessors for the "app" SharedPreferences file, which is separate from the file
 * SPreferenceUtil uses. Each method takes a Context and looks the file up on every call instead of
 * holding a handle. Getters come in pairs: one with a fixed default and one that takes the
 * caller's default. Putters write a single key and commit synchronously, discarding the result.
 */
package com.dorvevio.android.utils.mhs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据储存
 *
 */
public class SpUtils {

    private static final String spFileName = "app";

    //String类型
    public static String getString(Context context, String key) {
        // A missing key yields "", so callers cannot tell an absent value from a stored empty
        // string; the three-argument overload with a null default can tell them apart.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // commit() blocks until the write finishes, and its boolean result is discarded here.
        editor.commit();
    }


    // Boolean 类型
    public static Boolean getBoolean(Context context,String key){
        return  context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE).getBoolean(key,false);
    }
    /**
     * defValue is unboxed for SharedPreferences.getBoolean, so passing null throws
     * NullPointerException.
     */
    public static Boolean getBoolean(Context context,String key,Boolean defValue){

        return  context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE).getBoolean(key,defValue);
    }
    /**
     * A null value is unboxed for putBoolean and throws NullPointerException.
     */
    public static void  putBoolean(Context context,String key,Boolean value){
        SharedPreferences preference = context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean(key,value);
        edit.commit();
    }

    //Int 类型
    public static int getInt(Context context,String key) {
        // A missing key yields -1, which looks the same as a stored -1.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
                .getInt(key, -1);
    }
    public static int getInt(Context context,String key,int defValue){
        return  context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE).getInt(key,defValue);
    }
    public static void  putInt(Context context,String key,int value){
        SharedPreferences preference = context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putInt(key,value);
        edit.commit();
    }

    //Long 类型

    public static long getLong(Context context, String key) {
        // The -1 here is an int literal widened to long; as with getInt, a stored -1 cannot be
        // told apart from a missing key.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
                .getLong(key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preference = context.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(key, value);
        editor.commit();
    }

}
