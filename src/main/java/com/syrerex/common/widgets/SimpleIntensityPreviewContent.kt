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
    // One shared range for every slider, so the rows differ only in intensity and valve count.
    val range = 1f..10f

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The rows cover both ends of the range (1 and 10), values between them, and one to three
        // valves.
        ValveSlider(
            intensity = 1,
            numValves = 1,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 2,
            numValves = 1,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 3,
            numValves = 2,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 5,
            numValves = 2,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 9,
            numValves = 2,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
        ValveSlider(
            intensity = 10,
            numValves = 3,
            params = params,
            progressRange = range,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
    }
}
