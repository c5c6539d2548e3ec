/*
 * Turns the weight reset into a plain callback: each invoke launches a new coroutine in the given
 * scope and returns at once, so repeated calls can run several resets together.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetFuelTankWeightsAction(
    private val scope: CoroutineScope,
    private val model: FuelTankViewModel,
    private val onSaved: () -> Unit,
    private val isSaving: MutableState<Boolean>,
    private val saveMessage: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Cancelling this scope stops the reset and its collection.
        scope.launch {
            resetFuelTankWeights(
                model = model,
                onSaved = onSaved,
                isSaving = isSaving,
                saveMessage = saveMessage
            )
        }
    }
}
