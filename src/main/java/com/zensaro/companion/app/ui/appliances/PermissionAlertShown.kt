package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState

/**
 * Sets whether the permission alert is shown.
 */
internal fun updatePermissionAlertShown(alertShown: MutableState<Boolean>, shown: Boolean) {
    alertShown.value = shown
}
