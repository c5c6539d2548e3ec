/*
 * Wraps the tank size save as a plain callback: each invoke launches a coroutine in the supplied
 * scope and returns immediately. Inputs are held as State objects, so their current values are
 * read when the coroutine runs, not when the action is built.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zensaro.model.WeightUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveFuelTankSizeAction(
    private val scope: CoroutineScope,
    private val fillWeightInput: State<String>,
    private val weightUnit: State<WeightUnit>,
    private val tareWeightInput: State<String>,
    private val model: FuelTankViewModel,
    private val onSaved: () -> Unit,
    private val isSaving: MutableState<Boolean>,
    private val saveMessage: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Cancelling the scope stops the save.
        scope.launch {
            saveFuelTankSize(
                fillWeightInput = fillWeightInput,
                weightUnit = weightUnit,
                tareWeightInput = tareWeightInput,
                model = model,
                onSaved = onSaved,
                isSaving = isSaving,
                saveMessage = saveMessage
            )
        }
    }
}
