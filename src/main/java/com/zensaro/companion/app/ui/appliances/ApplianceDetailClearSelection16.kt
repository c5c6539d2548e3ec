/*
 * Clears the selectedType state back to PrimitiveType.NONE on each call; the object stands
 * wherever a () -> Unit is accepted.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType
import androidx.compose.runtime.MutableState

private class ApplianceDetailClearSelection16(private val selectedType: MutableState<PrimitiveType>) : () -> Unit {
    override operator fun invoke() = clearSelection()

    fun clearSelection() {
        selectedType.value = PrimitiveType.NONE
    }
}
