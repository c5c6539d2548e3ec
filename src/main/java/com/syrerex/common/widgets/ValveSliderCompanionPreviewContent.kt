/*
 * Renders five valve sliders with fixed values for the IDE preview. ValveSliderTestParamsProvider
 * supplies the parameter sets, and ValveSliderCompanionPreview wraps the content in the app theme
 * and a Surface. Every slider gets a callback that ignores changes.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.CommonTheme

internal class ValveSliderTestParamsProvider : PreviewParameterProvider<ValveSliderParams> {
    /**
     * The sequence holds one entry, so each preview using this provider renders once, with the
     * standard parameters.
     */
    override val values =
        sequenceOf(
            ValveSliderParams.standard,
        )
}

/**
 * A compact preview of five valve sliders with the values 0, 3, 6, 8, and 10,
 * laid out in a fixed-size row.
 */
@Composable
internal fun ValveSliderCompanionPreviewContent(params: ValveSliderParams) {
    // Padding comes before the size modifiers, so the 375 by 408 dp box is the area inside the
    // padding. With no horizontal arrangement given, the sliders sit packed from the start.
    Row(
        modifier =
            Modifier
                .padding(CommonTheme.dimensions.padding)
                .height(408.dp)
                .width(375.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // index runs 0 to 4 and sets each slider's position, while intensity sets its shown value.
        // From the second slider on, the two differ, for example index 1 with value 3.
        ValveSlider(
            intensity = 0,
            index = 0,
            params = params,
            onValueChange = { _, _ -> },
        )
        ValveSlider(
            intensity = 3,
            index = 1,
            params = params,
            onValueChange = { _, _ -> },
        )
        ValveSlider(
            intensity = 6,
            index = 2,
            params = params,
            onValueChange = { _, _ -> },
        )
        ValveSlider(
            intensity = 8,
            index = 3,
            params = params,
            onValueChange = { _, _ -> },
        )
        ValveSlider(
            intensity = 10,
            index = 4,
            params = params,
            onValueChange = { _, _ -> },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ValveSliderCompanionPreview(
    @PreviewParameter(ValveSliderTestParamsProvider::class) params: ValveSliderParams,
) {
    ApplianceTheme {
        Surface {
            ValveSliderCompanionPreviewContent(params)
        }
    }
}
