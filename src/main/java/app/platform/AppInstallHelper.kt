package app.platform

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Helper for app installation and foreground detection.
 */
object AppInstallHelper {
    /**
     * Retrieves the package name of the app that installed the specified application context.
     *
     * @param context The application context to inspect.
     * @return The package name of the installer, or null if it cannot be determined.
     */
    @JvmStatic
    fun getInstallerPackageName(context: Context?): String? {
        if (context == null) return null
        val pm = context.packageManager ?: return null

        // getInstallSourceInfo exists from API 30 (R); older versions use the deprecated lookup.
        return if (AppContext.sdkVersion() >= Build.VERSION_CODES.R) {
            getInstallerFromSourceInfo(pm, context)
        } else {
            getLegacyInstallerPackageName(pm, context)
        }
    }

    /**
     * Any exception here, such as an unknown package, falls back to the legacy lookup instead of
     * returning null.
     */
    private fun getInstallerFromSourceInfo(pm: PackageManager, context: Context) = runCatching {
        @Suppress("NewApi") // try-catch will handle this.
        pm.getInstallSourceInfo(context.packageName).installingPackageName
    }.getOrElse {
        getLegacyInstallerPackageName(pm, context)
    }

    // Looks up the installer by the application context's package name rather than
    // the passed-in context's.

    /** Used below API 30, and as a fallback when the install source info can't be read. */
    private fun getLegacyInstallerPackageName(pm: PackageManager, context: Context) =
        pm.getInstallerPackageName(
            context.applicationContext.packageName,
        )

    /**
     * Checks whether the application is currently in foreground.
     *
     * @param context The application context used to access system services.
     * @return `true` if the application is in foreground, otherwise `false`.
     */
    @JvmStatic
    fun isAppInForeground(context: Context?): Boolean {
        // A null context yields a null manager, so the result is false.
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val packageName = context?.packageName

        val processes = activityManager?.runningAppProcesses ?: return false

        // Only a process named exactly as the package matches, so a foreground process with a
        // suffixed name is not counted.
        return processes.any { process ->
            process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                process.processName == packageName
        }
    }
}
