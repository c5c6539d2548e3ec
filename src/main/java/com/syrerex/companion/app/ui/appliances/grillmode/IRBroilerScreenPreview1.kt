/*
 * Preview that drives broilerScreen with a given valve list held in remembered state, a fixed
 * title and no-op back and confirm callbacks.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.model.ValveData

@Composable
private fun IRBroilerScreenPreview(
    valveData: List<ValveData>
) {
    broilerScreen(
        valveDataSate = remember {
            mutableStateOf(valveData)
        },
        title = "Infrared Broiler",
        onBack = remember {
            {}
        },
        onConfirmClicked = remember {
            {}
        }
    )
}
