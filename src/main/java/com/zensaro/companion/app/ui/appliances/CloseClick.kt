/*
 * Close handler with the same effect as AlertDismissed: showAlert becomes false, then
 * primitiveState becomes PrimitiveType.NONE.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import j0.e1_2

internal class CloseClick(private val showAlert: e1_2<Boolean>, private val primitiveState: e1_2<PrimitiveType>) : () -> Unit {
    override fun invoke() = onCloseClick()

    fun onCloseClick() {
        showAlert.value = false
        primitiveState.value = PrimitiveType.NONE
    }
}
