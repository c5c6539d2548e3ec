/*
 * Runs the supplied confirm action and then hides the alert. If the action throws, the alert stays
 * shown.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState

internal class ConfirmAndHide(private val onConfirm: () -> Unit, private val showAlert: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = confirmAndHide()

    fun confirmAndHide() {
        onConfirm()
        showAlert.value = false
    }
}
