/*
 * Writes fixed pound defaults for fill and tare weight through the view model, handing each save
 * response to a collector that drives the saving flag and message.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.model.UnitMass
import androidx.compose.runtime.MutableState

// Restores the default 20 lb fill weight and 17 lb tare weight.
internal suspend fun resetFuelTankWeights(
    model: FuelTankViewModel,
    onSaved: () -> Unit,
    isSaving: MutableState<Boolean>,
    saveMessage: MutableState<Int>
) {
    // Suspends until the returned response flow finishes.
    model.saveTankWeights(
        UnitMass(UnitMass.toDecaGrams(20.0, UnitMass.Weight.POUND)),
        UnitMass(UnitMass.toDecaGrams(17.0, UnitMass.Weight.POUND)),
        premix = false
    ).collect(
        ResetFuelTankWeightsResponseCollector(
            onSaved = onSaved,
            isSaving = isSaving,
            saveMessage = saveMessage
        )
    )
}
