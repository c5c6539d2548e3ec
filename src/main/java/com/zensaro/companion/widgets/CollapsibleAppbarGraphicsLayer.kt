/*
 * Callable that passes 1 minus alphaFactor to d_2.h; for example, an alphaFactor of 0.25 gives
 * 0.75.
 */
package com.zensaro.companion.widgets

import androidx.compose.ui.graphics.d_2

internal class CollapsibleAppbarGraphicsLayer(
    private val alphaFactor: Float
) : (d_2) -> Unit {
    private fun applyAlphaLayer(graphicsLayer: d_2) {
        graphicsLayer.h(1f - alphaFactor)
    }

    override fun invoke(p1: d_2) {
        applyAlphaLayer(p1)
    }
}
