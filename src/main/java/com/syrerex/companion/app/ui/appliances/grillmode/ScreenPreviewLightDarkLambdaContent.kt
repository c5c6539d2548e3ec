/*
 * Drives ManualModeSliderScreen with remembered mutable state holding the given list, a fixed
 * title and callbacks that do nothing.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.model.ValveData

@Composable
fun ScreenPreviewLightDarkLambdaContent(list: List<ValveData>) {
    val flowState = remember { mutableStateOf(list) }
    ManualModeSliderScreen(
        flowState,
        "Manual Mode",
        {},
        {

        })
}
