package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

// Preview content showing the valve thumbs and several valve slider variants.
internal class ValveSliderPreviewContent(private val params: ValveSliderParams) {
    /**
     * Surface supplies the background and content colour that the thumbs and sliders draw against.
     */
    @Composable
    private fun renderSliderPreview() {
        Surface {
            renderPreviewContent()
        }
    }

    @Composable
    private fun renderPreviewContent() {
        // Each variant sits in its own slot, 20 dp apart, so all of them can be compared side by
        // side.
        Row(
            modifier = v0_2.f(Modifier, 0.0f, 1, null),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Column {
                // Both thumbs use the same 92x42 dp size; only the second sets isHorizontalFlip
                // explicitly.
                ValveThumb(
                    size =
                        DpSize(
                            92.dp,
                            42.dp,
                        ),
                )
                ValveThumb(
                    size =
                        DpSize(
                            92.dp,
                            42.dp,
                        ),
                    isHorizontalFlip = false,
                )
                // The callbacks here and below ignore both arguments, so nothing in this preview
                // reacts to a change.
                ValveSlider(
                    divisions = 5,
                    track = 0,
                    params = params,
                    onValueChanged = { _, _ -> },
                )
            }
            // This is the only variant given an explicit value range, 1.0f..10.0f, paired with a
            // single division.
            ValveSlider(
                divisions = 1,
                track = 1,
                params = params,
                value = 1.0f..10.0f,
                onValueChanged = { _, _ -> },
            )
            // divisions = 0 covers the zero case.
            ValveSlider(
                divisions = 0,
                track = 1,
                params = params,
                onValueChanged = { _, _ -> },
            )
            ValveSlider(
                divisions = 3,
                track = 2,
                params = params,
                onValueChanged = { _, _ -> },
            )
            ValveSlider(
                divisions = 10,
                track = 3,
                params = params,
                onValueChanged = { _, _ -> },
            )
            // This is the only variant that passes enabled explicitly.
            ValveSlider(
                divisions = 5,
                track = 4,
                params = params,
                enabled = true,
                onValueChanged = { _, _ -> },
            )
        }
    }

    @Composable
    fun invoke() {
        renderSliderPreview()
    }
}
