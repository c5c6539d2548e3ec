package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

// Probe tile content and the surface that wraps it, kept as single shared lambda instances.
public object ComposableSingletonsProbeTemperatureTileMolecule {
    public val probeTemperatureTile: @Composable (() -> Unit) = { RenderProbeTemperatureTileContent() }
    /**
     * Goes through ProbeTemperatureTileSlot, whose Surface renders probeTemperatureTile above, so
     * both resolve to one shared lambda.
     */
    public val probeTemperatureTileSurface: @Composable (() -> Unit) = { ProbeTemperatureTileSlot.renderContent() }
}
