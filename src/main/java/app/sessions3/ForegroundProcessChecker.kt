/*
 * Reports the feature as enabled unless ActivityManager lists a process that is in the foreground
 * and whose name equals the app's package name.
 */
package app.sessions3

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import app.device.info.AppContextHolder

object ForegroundProcessChecker : FeatureCheck {
    // True unless the app's own process is found running in the foreground
    override fun isEnabled(): Boolean {
        val context = getContext()
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val processes = manager?.runningAppProcesses?.takeIf { it.isNotEmpty() }
        // A null context, a missing manager, or an empty or null process list leaves `processes`
        // null, so the result is true. The lambda only runs when a context exists.
        return processes?.find { isCurrentProcess(it, getContext()!!) } == null
    }

    private fun isCurrentProcess(runningAppProcess: RunningAppProcessInfo, context: Context): Boolean {
        // Both conditions must hold, so foreground processes with a name other than the package
        // name do not count.
        return runningAppProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcess.processName == context.packageName
    }

    private fun getContext() = AppContextHolder.getApplicationContext()
}
