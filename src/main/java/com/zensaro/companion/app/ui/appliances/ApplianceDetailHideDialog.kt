/*
 * Callback that hands alertShown and false to updatePermissionAlertShown; invoke forwards to
 * hideDialog.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState

private class ApplianceDetailHideDialog(
    private val alertShown: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() = hideDialog()

    fun hideDialog() {
        updatePermissionAlertShown(alertShown, false)
    }
}
