package com.syrerex.connect.data.app

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version name, for example "2.4.1". */
val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/** The installed app's version code. */
val Context.versionCode: Long
    get() = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
