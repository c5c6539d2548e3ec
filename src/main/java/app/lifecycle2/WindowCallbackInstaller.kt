/*
 * Swaps an activity window's callback for a WindowCallbackWrapper around it, and later swaps the
 * original back. Activity hashCodes are recorded in a list, so install and uninstall each act at
 * most once per recorded activity.
 */
package app.lifecycle2

import android.app.Activity

// Tracks which activities have the wrapper installed to avoid double wrapping.
object WindowCallbackInstaller {

    private val installedActivities = mutableListOf<Int>()

    @JvmStatic
    fun installCallback(activity: Activity) {
        val window = activity.window ?: return
        val callback = window.callback ?: return
        if (callback is WindowCallbackWrapper) return
        // Install is skipped when the window or callback is missing, the callback is already
        // wrapped, or the hash is already recorded.
        if (installedActivities.contains(activity.hashCode())) return

        activity.window?.callback = WindowCallbackWrapper(callback)
        installedActivities.add(activity.hashCode())
    }

    @JvmStatic
    fun uninstallCallback(activity: Activity) {
        if (!installedActivities.contains(activity.hashCode())) return

        installedActivities.remove(activity.hashCode())
        // The original is restored only if the current callback is still the wrapper; otherwise
        // the hash is dropped and the window is left as it is.
        val original = (activity.window?.callback as? WindowCallbackWrapper)?.getCallback()
        original?.let {
            activity.window?.callback = it
        }
    }
}
