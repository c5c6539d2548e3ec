/*
 * Calls onConfirm, then sets showAlert to false; if onConfirm throws, showAlert keeps its value.
 */
package com.zensaro.companion.app.ui.appliances

import j0.e1_2

internal class ConfirmAndHide(private val onConfirm: () -> Unit, private val showAlert: e1_2<Boolean>) : () -> Unit {
    override fun invoke() = confirmAndHide()

    fun confirmAndHide() {
        onConfirm()
        showAlert.value = false
    }
}
