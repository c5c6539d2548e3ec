/*
 * Callbacks that identify activities, check tracking, and react to an activity's creation and
 * destruction.
 */
package app.lifecycle2;

import android.app.Activity;

public interface ActivityListener {
    String getActivityId(Activity activity);

    String getActivityName(Activity activity);

    boolean isActivityTracked(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
