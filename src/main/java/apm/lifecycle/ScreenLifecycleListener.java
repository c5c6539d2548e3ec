/*
 * Declares optional hooks for app start and stop and for activity lifecycle events, most of which
 * pass a TimeCapture along with the Activity. Every method has an empty default body, so an
 * implementer overrides only the events it cares about.
 */
package apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.network.log.TimeCapture;

public interface ScreenLifecycleListener {
    default void onActivityPreCreated(Activity activity, TimeCapture capture) {

    }

    default void onAppStarted() {

    }

    default void onAppStopped() {

    }

    default void onActivityStarted(Activity activity, TimeCapture capture) {

    }
    default void onActivityCreated(Activity activity, Bundle savedInstanceState, TimeCapture capture) {

    }

    /**
     * onActivityCreatedAt, onActivityPostCreatedAt and onActivityStoppedAt take an explicit atTime
     * in addition to the TimeCapture.
     */
    default void onActivityCreatedAt(Activity activity, Bundle savedInstanceState, TimeCapture capture, long atTime) {

    }

    default void onActivityResumed(Activity activity, TimeCapture capture) {

    }

    default void onActivityPostCreatedAt(Activity activity, Bundle savedInstanceState, TimeCapture capture, long atTime) {

    }

    default void onActivityPaused(Activity activity, TimeCapture capture) {

    }

    default void onActivityStopped(Activity activity, TimeCapture capture) {

    }
    default void onActivityStoppedAt(Activity activity, TimeCapture capture, long atTime) {

    }

    /**
     * Focus changes, destruction and state saving get no TimeCapture, unlike the other activity
     * callbacks.
     */
    default void onActivityFocusChanged(Activity activity, boolean isWindowFocused) {

    }

    default void onActivityDestroyed(Activity activity) {

    }

    default void onActivitySaveInstanceState(Activity activity, Bundle state) {

    }

    default void onActivityFinished(Activity activity, TimeCapture capture) {
        
    }

}
