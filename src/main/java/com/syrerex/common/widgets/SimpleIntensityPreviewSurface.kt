/*
 * Wraps the intensity preview rows in a Material 3 Surface, which draws their background.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun SimpleIntensityPreviewSurface(
    params: ValveSliderParams
) {
    Surface {
        SimpleIntensityPreviewContent(params = params)
    }
}
