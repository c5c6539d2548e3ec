/*
 * Graphics-layer block that fades a collapsible app bar element, setting its alpha to one minus
 * the given factor.
 */
package com.zensaro.companion.widgets

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CollapsibleAppbarGraphicsLayer(
    private val alphaFactor: Float
) : (GraphicsLayerScope) -> Unit {
    private fun applyAlphaLayer(graphicsLayer: GraphicsLayerScope) {
        // Inverse mapping: factor 0 is fully opaque, 1 fully transparent, and 0.25 gives alpha
        // 0.75.
        graphicsLayer.alpha = 1f - alphaFactor
    }

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        applyAlphaLayer(graphicsLayer)
    }
}
