/*
 * Wraps the probe temperature sample tile in a Surface, and probeTemperatureTileSurface in the
 * probe singleton object calls this.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

public object ProbeTemperatureTileSlot {
    @Composable
    public fun renderContent() {
        Surface(
            content = ComposableSingletonsProbeTemperatureTileMolecule.probeTemperatureTile,
        )
    }
}
