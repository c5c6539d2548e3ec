/*
 * Callback that only writes false to showAlert and leaves all other state alone.
 */
package com.zensaro.companion.app.ui.appliances

import j0.e1_2

internal class HideDialog(private val showAlert: e1_2<Boolean>) : () -> Unit {
    override fun invoke() = hideDialog()

    fun hideDialog() {
        showAlert.value = false
    }
}
