/*
 * Reads the app's version name from the package manager, choosing the flags-object overload on
 * Android 13 (TIRAMISU) and newer and the int-flags overload on older versions.
 */
package com.syrerex.util

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

class AndroidAppVersionRepository(private val application: Application) : AppVersionRepository {

  fun getVersionName(): String {
    return try {
      val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        application.packageManager.getPackageInfo(
            application.packageName,
            PackageManager.PackageInfoFlags.of(0)
        )
      } else {
        application.packageManager.getPackageInfo(
            application.packageName,
            0
        )
      }
      // A null versionName gives "Unknown" and a missing package gives "Unknown (Error)", so the
      // caller always receives a string.
      packageInfo.versionName ?: "Unknown"
    } catch (e: PackageManager.NameNotFoundException) {
      "Unknown (Error)"
    }
  }
}
