/*
 * Reports whether the app has no foreground process by scanning running processes for one that has
 * foreground importance and carries the package name; a missing ActivityManager or an empty
 * process list counts as background.
 */
package app.util

import android.app.ActivityManager
import android.content.Context

internal fun Context.isAppInBackground(): Boolean {
    val activityManager =
        this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val packageName = this.packageName

    val runningProcesses = activityManager?.runningAppProcesses
    if (runningProcesses.isNullOrEmpty())
        return true

    val foregroundInfo = runningProcesses.find {
        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && it.processName == packageName
    }
    return foregroundInfo == null
}
