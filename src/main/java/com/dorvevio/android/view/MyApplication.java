/*
 * Keeps app-wide state in statics: one Volley request queue and a stack of live activities, both
 * set up when the Application is created. Lifecycle callbacks push each activity on creation and
 * remove it on destruction, so the stack's top is the newest activity not yet destroyed. instance
 * and queues stay null until onCreate has run.
 */
package com.dorvevio.android.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Stack;

public class MyApplication extends Application {

    private static MyApplication instance = null;

    public static  final boolean DEBUG=false;

    /**
     * Ordered by creation time, oldest at the bottom; Stack extends Vector, so its methods are
     * synchronized.
     */
    private static Stack<Activity> mActivityStack = new Stack<>();

    private static RequestQueue queues;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        queues = Volley.newRequestQueue(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityStack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove(Object) drops only the first matching entry and keeps the order of the
                // rest.
                mActivityStack.remove(activity);
            }
        });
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
     * The last created activity that is not yet destroyed. lastElement() throws
     * NoSuchElementException when the stack is empty.
     */
    public static Activity getCurrentActivity() {
        return mActivityStack.lastElement();
    }

    public static void exitApp() {
        // Finishes every tracked activity, oldest first; entries leave the stack only through
        // onActivityDestroyed, not in this loop.
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
    }
}
