/*
 * Feeds the given list, held in remembered state, to ManualModeSliderScreen with a fixed title and
 * empty back and confirm callbacks.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.model.ValveData

@Composable
fun ScreenPreviewSingleBurnerLightDarkLambdaContent(
    list: List<ValveData>
) {
    val flowState = remember { mutableStateOf(list) }
    ManualModeSliderScreen(
        flowState,
        "Manual Mode",
        {},
        {

        })
}
