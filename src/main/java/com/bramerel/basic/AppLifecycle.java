/*
 * Tracks every created, not-yet-destroyed activity in creation order, so getTopActivity and
 * finishAll work across screens; only onActivityCreated and onActivityDestroyed change the list,
 * and the other callbacks do nothing.
 */
package com.bramerel.basic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the living activities in the order they were created; the application registers it.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getDefault, so every caller shares this one instance and its list.
     */
    private static AppLifecycle sDefault;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized AppLifecycle getDefault() {
        if (sDefault == null) {
            sDefault = new AppLifecycle();
        }
        return sDefault;
    }

    /**
     * The last created activity that is not destroyed yet, or null when there is none.
     */
    public Activity getTopActivity() {
        // The list is in creation order, so this is the newest live activity, whether or not it is
        // the one currently shown.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishAll() {
        // Loops over a copy, so entries removed by onActivityDestroyed cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes one matching entry; an activity that was never added leaves the list unchanged.
        mActivities.remove(activity);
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
}
