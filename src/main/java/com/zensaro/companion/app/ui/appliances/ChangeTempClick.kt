/*
 * Callback that hides the alert and sets the shared primitive state to CHANGE_TEMP. It selects a
 * primitive instead of clearing it as the close handlers do.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import androidx.compose.runtime.MutableState

internal class ChangeTempClick(private val showAlert: MutableState<Boolean>, private val primitiveState: MutableState<PrimitiveType>) : () -> Unit {
    override fun invoke() = onChangeTempClick()

    fun onChangeTempClick() {
        showAlert.value = false
        primitiveState.value = PrimitiveType.CHANGE_TEMP
    }
}
