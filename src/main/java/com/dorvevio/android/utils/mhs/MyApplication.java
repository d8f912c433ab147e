package com.dorvevio.android.utils.mhs;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

public class MyApplication extends Application {

    private static MyApplication instance = null;

    public static  final boolean DEBUG=false;

    private static Stack<Activity> mActivityStack = new Stack<>();

    /**
     * Returns null until instance is assigned.
     */
    public static  MyApplication getInstance() {
        return instance;
    }

    /**
     * lastElement() throws NoSuchElementException when the stack is empty.
     */
    public static Activity getCurrentActivity() {
        return mActivityStack.lastElement();
    }

    public static void exitApp() {
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
    }
}
