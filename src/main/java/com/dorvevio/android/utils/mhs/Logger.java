/*
 * Gated logging front end over android.util.Log: each call first checks one shared enabled flag,
 * and all but the throwable variant also drop null or empty messages before writing. The
 * one-argument overloads forward to the two-argument ones with the fixed tag, so both checks run
 * once per message.
 */
package com.dorvevio.android.utils.mhs;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    private Logger() {
    }

    private static final String LOG_TAG = "LOGGER";

    /**
     * Volatile so a setEnabled call on one thread is seen by logging calls on other threads; it
     * starts true, so messages are written until it is turned off.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * The parameter shadows the class constant, so the caller's tag is the one used here.
     */
    public static void i(final String LOG_TAG, final String msg) {
        if (!Logger.enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Log.i(LOG_TAG, msg);
    }

    public static void v(final String LOG_TAG, final String msg) {
        if (!Logger.enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Log.v(LOG_TAG, msg);
    }

    public static void d(final String LOG_TAG, final String msg) {
        if (!Logger.enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Log.d(LOG_TAG, msg);
    }

    public static void w(final String LOG_TAG, final String msg) {
        if (!Logger.enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Log.w(LOG_TAG, msg);
    }

    public static void e(final String LOG_TAG, final String msg) {
        if (!Logger.enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Log.e(LOG_TAG, msg);

    }

    public static void d(final String msg) {
        Logger.d(Logger.LOG_TAG, msg);
    }

    public static void e(final String msg) {
        Logger.e(Logger.LOG_TAG, msg);
    }

    public static void i(final String msg) {
        Logger.i(Logger.LOG_TAG, msg);
    }

    public static void w(final String msg) {
        Logger.w(Logger.LOG_TAG, msg);
    }

    /**
     * Skips the empty-message check, so the throwable is still logged when msg is empty.
     */
    public static void w(final String msg, final Throwable e) {
        if (!Logger.enabled) {
            return;
        }

        Log.w(Logger.LOG_TAG, msg, e);
    }
}
