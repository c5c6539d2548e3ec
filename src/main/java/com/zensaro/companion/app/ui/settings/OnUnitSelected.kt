/*
 * Wraps a Compose MutableState as a (WeightUnit) -> Unit callback that stores the chosen unit.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import com.syrerex.model.WeightUnit

private class OnUnitSelected(private val unitSelection: MutableState<WeightUnit?>) : (WeightUnit) -> Unit {
    override fun invoke(unit: WeightUnit) {
        // Replaces any earlier choice, so the state becomes non-null after the first call.
        unitSelection.value = unit
    }
}
