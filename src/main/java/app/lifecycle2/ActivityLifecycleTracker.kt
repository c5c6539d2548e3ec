/*
 * Mirrors activity lifecycle events into the screen tree for every activity that is not an
 * ExcludedActivity. Create builds a FragmentScreen, adds it under the root and registers its
 * callbacks. Pause deactivates the node, resume refreshes it, and destroy unregisters its
 * callbacks and then removes it. Lookups use activity.hashCode(), the id FragmentScreenFactory
 * gives the node, so events for an activity with no node are skipped.
 */
package app.lifecycle2

import android.app.Activity
import android.os.Bundle
import app.ui.ExcludedActivity
import app.lifecycle.ActivityLifecycleListener

internal class ActivityLifecycleTracker(
    private val screensRoot: NodeContainer
) : ActivityLifecycleListener {

    private fun isExcluded(activity: Activity): Boolean = activity is ExcludedActivity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isExcluded(activity)) return

        FragmentScreen
            .FragmentScreenFactory
            .create(activity)
            .also {
                screensRoot.addChild(it)
                FragmentHost.NodeCallbacks.registerCallbacks(it)
            }

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isExcluded(activity)) return

        // Callbacks are unregistered before removal, because after removeChildById the node can no
        // longer be found by id; nodes that are not a FragmentHost are left alone.
        screensRoot.findChildById(activity.hashCode())
            ?.let { (it as? FragmentHost)?.let { holder -> FragmentHost.NodeCallbacks.unregisterCallbacksRecursively(holder) } }
        screensRoot.removeChildById(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (!isExcluded(activity)) {
            screensRoot.findChildById(activity.hashCode())?.deactivate()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isExcluded(activity)) {
            screensRoot.findChildById(activity.hashCode())?.refresh()
        }
    }

}
