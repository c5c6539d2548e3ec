/*
 * Close-button callback that makes the same two writes as AlertDismissed: it hides the alert and
 * resets the primitive to NONE.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import androidx.compose.runtime.MutableState

internal class CloseClick(private val showAlert: MutableState<Boolean>, private val primitiveState: MutableState<PrimitiveType>) : () -> Unit {
    override fun invoke() = onCloseClick()

    fun onCloseClick() {
        showAlert.value = false
        primitiveState.value = PrimitiveType.NONE
    }
}
