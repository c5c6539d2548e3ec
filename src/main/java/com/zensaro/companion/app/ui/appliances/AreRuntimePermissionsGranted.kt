/*
 * Each call creates a new Compose boolean state starting at false, so separate calls never share a
 * value.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AreRuntimePermissionsGranted : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
