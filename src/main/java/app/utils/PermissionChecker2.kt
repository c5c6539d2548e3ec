package app.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.device.info.DeviceInfo

object PermissionChecker2 {

    private fun getRequestedPermissions(context: Context): Array<String>? {
        val packageInfo: PackageInfo? =
            (context.packageManager)?.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )
        // Returns null when package info is unavailable; requestedPermissions itself is null when
        // the manifest declares no permissions.
        if (packageInfo != null) {
            return packageInfo.requestedPermissions
        }
        return null
    }

    /**
     * Checks if the given permission is declared in the app's manifest.
     *
     * @param context The context for retrieving package information
     * @param permission The name of the permission to check for
     * @return true if permission exists, false otherwise
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        // A missing permission list counts as not declared. The match is exact and case-sensitive.
        val permissions = getRequestedPermissions(context) ?: return false
        return permissions.any { it == permission }
    }

    /**
     * Checks for foreground service permission. This permission only exists on Android 14+
     */
    fun hasForegroundServiceMediaProjectionPermission(context: Context): Boolean =
        if (!DeviceInfo.isAndroid14OrNewer()) {
            true // Permission doesn't exist before Android 14
        } else {

            // This only checks the manifest declaration, not any runtime grant.
            hasPermission(
                context,
                "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"
            )
        }
}
