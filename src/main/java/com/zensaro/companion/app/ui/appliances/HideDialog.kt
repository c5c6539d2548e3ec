/*
 * Callback that only sets the alert flag to false and leaves any primitive state unchanged.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState

internal class HideDialog(private val showAlert: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = hideDialog()

    fun hideDialog() {
        showAlert.value = false
    }
}
