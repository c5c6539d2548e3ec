package com.syrerex.common.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlin.text.startsWith

/** Resolves the APK style from the application package name and keeps it across recreation. */
@Composable
fun rememberApkStyle(): ApkStyle {
    val appContext = LocalContext.current
    // rememberSaveable keeps the result across recreation, so detection runs only on first
    // composition.
    return rememberSaveable {
        detectApkStyle(context = appContext)
    }
}

private fun detectApkStyle(context: Context): ApkStyle {
    val packageName = context.applicationContext.packageName

    // Any package under this prefix is APPLIANCE. Every other name falls back to COMPANION.
    if (packageName.startsWith(prefix = "com.syrerex.device")) {
        return ApkStyle.APPLIANCE
    }
    return ApkStyle.COMPANION
}
