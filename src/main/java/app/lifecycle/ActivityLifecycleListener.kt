/*
 * Gives empty default bodies for the started, save-state, paused and stopped activity callbacks,
 * so implementers override only the remaining ones.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
