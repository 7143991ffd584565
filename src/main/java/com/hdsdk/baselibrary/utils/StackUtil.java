/*
 * register hooks the application's activity callbacks. Each created activity is appended as a weak
 * reference and removed when it is destroyed, so the list runs from oldest to newest.
 * getTopActivity walks from the end and returns the newest activity still reachable. All list
 * access holds the StackUtil class lock, the same lock that the static synchronized methods take.
 */
package com.hdsdk.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's live activities, kept from the lifecycle callbacks once registered.
 */
public class StackUtil {

    private static final List<WeakReference<Activity>> stack = new ArrayList<>();
    private static boolean registered;

    public static synchronized void register(Application application) {
        // Second and later calls return at once, so the callbacks are added only once.
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (StackUtil.class) {
                    stack.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (StackUtil.class) {
                    // Walks backwards so that removing index i does not shift entries still to be
                    // visited; cleared references are pruned along the way.
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        Activity a = stack.get(i).get();
                        if (a == null || a == activity) stack.remove(i);
                    }
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    public static synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null) return activity;
        }
        return null;
    }
}
