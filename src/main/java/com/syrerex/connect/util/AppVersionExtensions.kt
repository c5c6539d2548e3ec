package com.syrerex.connect.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version name, such as "2.4.1". */
fun Context.getAppVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/** The installed app's version code. */
fun Context.getAppVersionCode(): Long =
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
