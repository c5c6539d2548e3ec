/*
 * Supplies the version name by asking the package manager for this application's own package info.
 */
package com.zensaro.util

import android.app.Application

class AndroidAppVersionRepository(private val application: Application) : AppVersionRepository {
    override val versionName: String
        get() =
            application.packageManager
                .getPackageInfo(application.packageName, 0)
                .versionName
}
