/*
 * Static wrappers around android.util.Log at info, debug, error and verbose levels, using a fixed
 * tag unless the caller passes one; there is no switch to silence output and no filter for empty
 * messages.
 */
package com.dorvevio.android.utils.mhs;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "wycd";

    /**
     * Throws so the class stays a static-only holder, even if constructed through reflection.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    public static void I(String msg){
        Log.i(TAG,msg);
    }
    
    public static void D(String msg){
        Log.d(TAG,msg);
    }
    
    public static void E(String msg){
        Log.e(TAG,msg);
    }
    
    public static void V(String msg){
        Log.v(TAG,msg);
    }
    
    public static void I(String tag,String msg) {
        Log.i(tag, msg);
    }

    public static void D(String tag,String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag,String msg) {
        Log.e(tag, msg);
    }

    public static void V(String tag,String msg) {
        Log.v(tag, msg);
    }
}
