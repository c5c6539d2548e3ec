/*
 * Lays out a static preview of the valve slider widgets in a full-width row with 20 dp gaps. The
 * first column stacks two thumbs above one slider, and five more sliders follow with varied
 * intensity, index and range. Every slider shares the same ValveSliderParams and gets a no-op
 * onValueChange, so dragging changes nothing. invoke is the entry point and wraps the row in a
 * Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

// Preview content showing the valve thumbs and several valve slider variants.
internal class ValveSliderPreviewContent(private val params: ValveSliderParams) {
    @Composable
    private fun renderSliderPreview() {
        // Surface paints the theme's surface color and sets a matching content color behind the
        // row, so the sliders do not draw straight onto whatever lies beneath.
        Surface {
            renderPreviewContent()
        }
    }

    @Composable
    private fun renderPreviewContent() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Column {
                // Both thumbs use the same 92x42 dp size; only the second sets isFirst
                // explicitly.
                Thumb(
                    size =
                        DpSize(
                            92.dp,
                            42.dp,
                        ),
                )
                Thumb(
                    size =
                        DpSize(
                            92.dp,
                            42.dp,
                        ),
                    isFirst = false,
                )
                // This slider sits under the two thumbs in the same column, at intensity 5 and
                // index 0, and keeps the default value range.
                ValveSlider(
                    intensity = 5,
                    index = 0,
                    params = params,
                    onValueChange = { _, _ -> },
                )
            }
            // This is the only variant given an explicit value range, 1.0f..10.0f, with intensity
            // 1.
            ValveSlider(
                intensity = 1,
                index = 1,
                params = params,
                valueRange = 1.0f..10.0f,
                onValueChange = { _, _ -> },
            )
            // intensity = 0 covers the zero case.
            ValveSlider(
                intensity = 0,
                index = 1,
                params = params,
                onValueChange = { _, _ -> },
            )
            // Indexes 2 and 3 continue the sequence, while index 1 is shared by the two sliders
            // above.
            ValveSlider(
                intensity = 3,
                index = 2,
                params = params,
                onValueChange = { _, _ -> },
            )
            ValveSlider(
                intensity = 10,
                index = 3,
                params = params,
                onValueChange = { _, _ -> },
            )
            // This is the only variant that passes isFirst explicitly.
            ValveSlider(
                intensity = 5,
                index = 4,
                params = params,
                isFirst = true,
                onValueChange = { _, _ -> },
            )
        }
    }

    /**
     * invoke is not marked operator, so callers must call invoke() by name rather than calling the
     * instance like a function.
     */
    @Composable
    fun invoke() {
        renderSliderPreview()
    }
}
