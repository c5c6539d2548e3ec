/*
 * Wraps an ActivityScreen so one object is both the activity's tracked item and the container for
 * its child nodes. Identity and timing calls go to the delegate, child calls go to its own
 * ScreenRegistry, and the support FragmentManager, null for a non-FragmentActivity, goes to
 * ManagerHolder.
 */
package app.lifecycle2

import android.app.Activity
import androidx.fragment.app.FragmentManager

internal class FragmentScreen(
    private val delegate: TrackedItem,
    manager: FragmentManager?,
) : ManagerHolder(manager),
    NodeContainer by ScreenRegistry(),
    TrackedItem by delegate {

    object FragmentScreenFactory {
        fun create(activity: Activity): FragmentScreen {
            // The id is activity.hashCode(), the key ActivityLifecycleTracker later uses to find
            // this node.
            val host = ActivityScreen(
                id = activity.hashCode(),
                simpleName = activity.javaClass.simpleName,
                fullName = activity.javaClass.name,
            )
            return FragmentScreen(
                delegate = host,
                manager = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager,
            )
        }
    }
}
