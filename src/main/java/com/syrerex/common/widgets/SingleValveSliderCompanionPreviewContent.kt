/*
 * Previews one ValveSlider at intensity 3 on valve index 0, centered in a fixed 375 by 408 dp
 * column, with a change callback that does nothing.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

@Composable
internal fun SingleValveSliderCompanionPreviewContent(
    params: ValveSliderParams
) {
    // The padding comes before the size modifiers, so it lies outside the fixed box: with a 16dp
    // contentPadding the column takes 407 by 440 dp in all.
    Column(
        modifier = Modifier
            .padding(CommonTheme.dimensions.contentPadding)
            .height(408.dp)
            .width(375.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Valve index 0, with no valueRange, so the slider's default range is used.
        ValveSlider(
            intensity = 3,
            index = 0,
            params = params,
            onValueChange = remember { { _: Int, _: Int -> } }
        )
    }
}
