/*
 * Keeps the ActivityMonitor singleton pointed at the foreground activity through application-wide
 * lifecycle callbacks, which take effect once register is called. Each start and each resume
 * records the activity as current. A start first finishes the previously recorded activity when
 * that activity is a different ExcludedActivity. The other callbacks do nothing.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.ExcludedActivity;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Does nothing when the monitor singleton is null.
     */
    private void trackActivity(Activity activity) {
        ActivityMonitor monitor = ActivityMonitor.getInstance();
        if (monitor != null) {
            monitor.setCurrentActivity(activity);
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityMonitor monitor = ActivityMonitor.getInstance();
        if (monitor != null) {
            // This is read before trackActivity overwrites it. The identity check stops an
            // excluded activity that restarts from finishing itself.
            Activity previous = monitor.getCurrentActivity();
            if (previous instanceof ExcludedActivity && previous != activity) {
                previous.finish();
            }
            trackActivity(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
