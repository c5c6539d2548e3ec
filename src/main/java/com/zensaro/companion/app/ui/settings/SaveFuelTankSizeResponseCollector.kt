/*
 * Turns GtsResponse values from saving a tank size into Compose state. The saving flag is true
 * only from LOADING until the next SUCCESS or FAIL, and only SUCCESS calls onSaved.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import com.syrerex.companion.app.ui.settings.GtsResponse
import com.syrerex.connect.R
import kotlinx.coroutines.flow.FlowCollector

internal class SaveFuelTankSizeResponseCollector(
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
                // The message is written only on LOADING, so it stays set through a later FAIL.
                saveMessage.updateIntState(R.string.setting_tank_size_text)
                isSaving.updateBoolState(true)
            }

            GtsResponse.FAIL -> {
                isSaving.updateBoolState(false)
                fuelTankLog.e {
                    "Failed to set tank weights"
                }
            }

            else -> Unit
        }
    }
}
