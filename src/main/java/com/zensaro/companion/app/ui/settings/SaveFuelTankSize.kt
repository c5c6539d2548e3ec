/*
 * Parses the fill and tare inputs in the chosen unit and saves them as non-premix tank weights,
 * routing each response to a collector that updates the saving flag and message.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.model.UnitMass
import com.zensaro.model.WeightUnit
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun saveFuelTankSize(
    fillWeightInput: State<String>,
    weightUnit: State<WeightUnit>,
    tareWeightInput: State<String>,
    model: FuelTankViewModel,
    onSaved: () -> Unit,
    isSaving: MutableState<Boolean>,
    saveMessage: MutableState<Int>
) {
    // Nothing is saved unless both inputs parse to a mass.
    val unit: UnitMass = parseUnitMass(weightUnit.currentWeightUnit(), fillWeightInput.value) ?: return
    // Both inputs use the same unit; a null parse returns early, so isSaving and saveMessage stay
    // untouched.
    val tareUnit: UnitMass = parseUnitMass(weightUnit.currentWeightUnit(), tareWeightInput.value) ?: return
    model.saveTankWeights(unit, tareUnit, premix = false).collect(
        SaveFuelTankSizeResponseCollector(
            onSaved = onSaved,
            isSaving = isSaving,
            saveMessage = saveMessage
        )
    )
}
