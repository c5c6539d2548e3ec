/*
 * Shows six ValveSlider rows in a full-width column as a preview, all sharing the caller's params
 * and one value range. Each row gets a literal intensity and index and a change callback that does
 * nothing. Nothing is fed back to these rows, so each keeps the intensity written here. The rows
 * are spaced 20dp apart and centered horizontally.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SimpleIntensityPreviewContent(
    params: ValveSliderParams
) {
    // One shared range for every slider, so the rows differ only in intensity and valve number.
    val range = 1f..10f

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The rows cover both ends of the range (1 and 10), values between them, and valve numbers one
        // to three.
        ValveSlider(
            intensity = 1,
            index = 0,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        // Both callback arguments are discarded, so this row keeps showing intensity 2 whatever
        // the slider reports.
        ValveSlider(
            intensity = 2,
            index = 0,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 3,
            index = 1,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 5,
            index = 1,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 9,
            index = 1,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 10,
            index = 2,
            params = params,
            valueRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
    }
}
