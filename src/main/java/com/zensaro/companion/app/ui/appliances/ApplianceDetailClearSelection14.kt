/*
 * Resets a shared selection to PrimitiveType.NONE when called as a plain () -> Unit callback;
 * invoke just forwards to clearSelection.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType
import androidx.compose.runtime.MutableState

private class ApplianceDetailClearSelection14(private val selectedType: MutableState<PrimitiveType>) : () -> Unit {
    override operator fun invoke() = clearSelection()

    fun clearSelection() {
        selectedType.value = PrimitiveType.NONE
    }
}
