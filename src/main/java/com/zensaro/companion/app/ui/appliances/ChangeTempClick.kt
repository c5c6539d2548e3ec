/*
 * Click handler that writes false to showAlert and then switches the shared primitive selection to
 * PrimitiveType.CHANGE_TEMP.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import j0.e1_2

internal class ChangeTempClick(private val showAlert: e1_2<Boolean>, private val primitiveState: e1_2<PrimitiveType>) : () -> Unit {
    override fun invoke() = onChangeTempClick()

    fun onChangeTempClick() {
        showAlert.value = false
        primitiveState.value = PrimitiveType.CHANGE_TEMP
    }
}
