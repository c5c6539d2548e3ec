/*
 * Callback for dismissing a dialog that hides the alert and resets the shared primitive state to
 * NONE, writing both Compose states it was given.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import androidx.compose.runtime.MutableState

internal class AlertDismissed(private val showAlert: MutableState<Boolean>, private val primitiveState: MutableState<PrimitiveType>) : () -> Unit {
    override fun invoke() = onDismissed()

    fun onDismissed() {
        showAlert.value = false
        primitiveState.value = PrimitiveType.NONE
    }
}
