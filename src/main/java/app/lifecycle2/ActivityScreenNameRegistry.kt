/*
 * Keeps the simple and full class name of each live activity, keyed by identity hash, so names can
 * be read later without the activity's class. Create adds an entry, destroy removes it, and the
 * getters return an empty string for unknown activities. The default map is a ConcurrentHashMap.
 */
package app.lifecycle2

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap

class ActivityScreenNameRegistry(
    private val activityMetaDataMap: MutableMap<Int, ActivityInfo> = ConcurrentHashMap()
) : ActivityListener {

    override fun onActivityCreated(activity: Activity) {
        activity
            .key()
            .also {
                // The first entry wins; a repeated create for the same key keeps the stored info.
                if (!activityMetaDataMap.containsKey(it)) {
                    activityMetaDataMap[it] = ActivityInfo.create(activity)
                }
            }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityMetaDataMap.remove(activity.key())
    }

    override fun getActivityName(activity: Activity): String =
        activityMetaDataMap[activity.key()]?.getActivityName().orEmpty()

    /**
     * True only when this activity is the sole entry, so with two live activities it is false for
     * both.
     */
    override fun isActivityTracked(activity: Activity): Boolean =
        activityMetaDataMap.size == 1 && activityMetaDataMap.containsKey(activity.key())

    override fun getActivityId(activity: Activity): String =
        activityMetaDataMap[activity.key()]?.getSimpleName().orEmpty()

    /**
     * identityHashCode ignores any hashCode override, unlike the hashCode ids that the screen tree
     * uses.
     */
    private fun Activity.key(): Int = System.identityHashCode(this)

    class ActivityInfo(
        private val simpleName: String,
        private val activityName: String
    ) {

        fun getActivityName(): String = activityName

        fun getSimpleName(): String = simpleName

        companion object {
            fun create(activity: Activity): ActivityInfo {
                return ActivityInfo(
                    activity::class.java.simpleName, activity::class.java.name
                )
            }
        }


    }

}
