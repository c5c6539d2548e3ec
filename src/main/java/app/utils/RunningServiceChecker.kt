/*
 * Asks ActivityManager for every running service and checks whether any foreground service is
 * running, or a foreground instance of a given class. Both checks return false when
 * ActivityManager is unavailable or the list is null or empty.
 */
package app.utils

import android.app.ActivityManager
import android.content.Context

object RunningServiceChecker {

    @JvmStatic
    fun isForegroundServiceRunning(context: Context): Boolean {
        val runningServices = getRunningServices(context)
        return if (runningServices.isNullOrEmpty()) {
            false
        } else {
            runningServices.any { it.foreground }
        }
    }

    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val runningServices = getRunningServices(context)
        return if (runningServices.isNullOrEmpty()) {
            false
        } else {
            runningServices.any {
                // Matches on the fully qualified class name and also needs the foreground flag, so
                // a background instance of the class gives false.
                it.service.className == serviceClass.name && it.foreground
            }
        }
    }

    @JvmStatic
    private fun getRunningServices(context: Context): List<ActivityManager.RunningServiceInfo>? =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.getRunningServices(Integer.MAX_VALUE)
}
