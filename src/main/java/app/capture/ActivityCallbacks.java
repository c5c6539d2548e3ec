package app.capture;

import android.app.Activity;

/**
 * This interface is a wrapper around Activity Callbacks in order to catch
 * Activity Lifecycle events in the application.
 */
public interface ActivityCallbacks {

    /**
     * This event is fired whenever the Activity resumes.
     *
     * @param act Activity that fires the event.
     */
    void onResume(Activity act);

    /**
     * This event is fired whenever the Activity pauses.
     *
     * @param act Activity that fires the event.
     */
    void onPause(Activity act);
}
