/*
 * Used as a no-argument callback: each call opens the app's settings screen and then hands a
 * shared Compose boolean state to a helper.
 */
package com.zensaro.companion.app.ui.appliances

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrerex.companion.app.ui.widgets.openApplicationSettings

private class ApplianceDetailRequestPermission(
    private val context: Context,
    private val alertShown: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() = requestPermission()

    fun requestPermission() {
        context.openApplicationSettings()
        // Called only after the settings screen is requested, passing the caller's alert state
        // together with false.
        updatePermissionAlertShown(alertShown, false)
    }
}
