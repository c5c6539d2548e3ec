package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme

/**
 * Displays six valve sliders in a single row for a full-system preview.
 *
 * Layout:
 * - sliders 0..2 with their index as value
 * - sliders 3..5 with twice their index as value
 *
 * Sliders are spaced 20 dp apart.
 */
@Composable
internal fun ValveSliderAllPreviewContent(params: ValveSliderParams) {
    // Valve numbers run 0 to 5. The first group has values 0, 1, 2 and the second has (index + 3)
    // * 2, giving 6, 8, 10. Each onValueChange does nothing, so dragging notifies no one outside
    // the slider.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first 3 sliders
        repeat(3) { index ->
            ValveSlider(
                intensity = index,
                index = index,
                onValueChange = { _, _ -> },
                params = params,
            )
        }

        // The next set of sliders
        repeat(3) { index ->
            ValveSlider(
                intensity = (index + 3) * 2,
                index = index + 3,
                onValueChange = { _, _ -> },
                params = params,
            )
        }
    }
}

/**
 * Renders once for each params value the provider yields. The theme and Surface give the row
 * themed colors and a background.
 */
@Preview(showBackground = true)
@Composable
private fun ValveSliderAllPreview(
    @PreviewParameter(ValveSliderTestParamsProvider::class) params: ValveSliderParams,
) {
    ApplianceTheme {
        Surface {
            ValveSliderAllPreviewContent(params)
        }
    }
}
