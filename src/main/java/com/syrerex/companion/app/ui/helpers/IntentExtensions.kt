/*
 * Context extensions that start external screens: the store listing for a fixed package, and this
 * app's notification settings page.
 */
package com.syrerex.companion.app.ui.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.net.toUri

fun Context.openAppStore() {
    // Tries the market scheme first and falls back to the https store page when no activity
    // handles it.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "market://details?id=com.syrerex.connect".toUri()
            )
        )
    } catch (exception: ActivityNotFoundException) {
        // This fallback is not wrapped, so an ActivityNotFoundException here reaches the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=com.syrerex.connect".toUri()
            )
        )
    }
}

fun Context.openNotificationSettings() {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; the package is sent
    // under both the literal extra keys and Settings.EXTRA_APP_PACKAGE so either form is present.
    startActivity(
        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("app_package", packageName)
            .putExtra("app_uid", applicationInfo.uid)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    )
}
