package com.dorvevio.android.view;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Stack;

public class MyApplication extends Application {

    private static MyApplication instance = null;

    public static  final boolean DEBUG=false;

    private static Stack<Activity> mActivityStack = new Stack<>();

    private static RequestQueue queues;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        queues = Volley.newRequestQueue(this);
    }

    /**
     * The app's one Volley queue.
     */
    public static RequestQueue getHttpQueues() {
        return queues;
    }

    /**
     * Set in onCreate.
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
