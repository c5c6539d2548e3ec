/*
 * Supplies emphasis alphas for content, choosing one of two values for each level from the current
 * content color and the active theme. All three getters go through one resolver that reads
 * composition locals, so they can only be read during composition.
 */
package com.syrerex.common.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance
import com.syrerex.common.theme.CommonTheme

object ContentAlpha {

    /** Disabled emphasis */
    val disabled: Float
        @Composable get() = resolveAlpha(materialAlpha = 0.38f, commonAlpha = 0.38f)

    /** High emphasis */
    val high: Float
        @Composable get() = resolveAlpha(materialAlpha = 1f, commonAlpha = 0.87f)

    /** Medium emphasis */
    val medium: Float
        @Composable get() = resolveAlpha(materialAlpha = 0.74f, commonAlpha = 0.60f)

    /**
     * Chooses between the two alphas from the luminance of the current content color
     * and [CommonTheme.useDarkTheme].
     */
    @Composable
    private fun resolveAlpha(materialAlpha: Float, commonAlpha: Float): Float {
        val contentColor = LocalContentColor.current
        // In a light theme a bright content color (luminance above 0.5) gets the first alpha, and
        // in a dark theme a dim one (below 0.5) does. A luminance of exactly 0.5 takes the second
        // alpha in both themes. For example, medium with white content in a light theme gives
        // 0.74.
        return if (!CommonTheme.useDarkTheme()) {
            if (contentColor.luminance() > 0.5) materialAlpha else commonAlpha
        } else {
            if (contentColor.luminance() < 0.5) materialAlpha else commonAlpha
        }
    }
}
