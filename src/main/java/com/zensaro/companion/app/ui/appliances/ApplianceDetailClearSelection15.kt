/*
 * Callable as a () -> Unit, it writes PrimitiveType.NONE into the held selectedType state, and
 * invoke delegates straight to clearSelection.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType
import androidx.compose.runtime.MutableState

private class ApplianceDetailClearSelection15(private val selectedType: MutableState<PrimitiveType>) : () -> Unit {
    override operator fun invoke() = clearSelection()

    fun clearSelection() {
        selectedType.value = PrimitiveType.NONE
    }
}
