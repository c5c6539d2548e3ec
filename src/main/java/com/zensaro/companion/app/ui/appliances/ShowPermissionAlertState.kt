/*
 * Each call creates a new, unshared Compose flag for alert visibility that starts as false.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowPermissionAlertState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
