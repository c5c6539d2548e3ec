/*
 * Collects GtsResponse values for resetting fuel tank weights and mirrors them into Compose state:
 * LOADING shows the resetting message and raises the saving flag, SUCCESS lowers it and calls
 * onSaved, and FAIL lowers it and logs.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import com.syrerex.companion.app.ui.settings.GtsResponse
import com.syrerex.connect.R
import kotlinx.coroutines.flow.FlowCollector

internal class ResetFuelTankWeightsResponseCollector(
    private val onSaved: () -> Unit,
    private val isSaving: MutableState<Boolean>,
    private val saveMessage: MutableState<Int>
) : FlowCollector<GtsResponse> {
    override suspend fun emit(value: GtsResponse) {
        when (value) {
            GtsResponse.SUCCESS -> {
                isSaving.updateBoolState(false)
                onSaved()
            }

            GtsResponse.LOADING -> {
                saveMessage.updateIntState(R.string.resetting_fuel_tank_text)
                isSaving.updateBoolState(true)
            }

            GtsResponse.FAIL -> {
                isSaving.updateBoolState(false)
                // On FAIL, onSaved is not called and saveMessage keeps the resetting text.
                fuelTankLog.e {
                    "Failed to set tank weights"
                }
            }

            else -> Unit
        }
    }
}
