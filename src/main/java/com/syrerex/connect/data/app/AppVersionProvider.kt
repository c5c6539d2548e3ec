package com.syrerex.connect.data.app

import android.content.Context

/** The version of the installed app. */
class AppVersionProvider(private val context: Context) {
    fun getAppVersion(): AppUpdateVersion =
        AppUpdateVersion(context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0")
}
