/*
 * Wraps inactiveTileContent in a Surface, and inactiveTileSurface calls this. Unlike the other
 * slot objects, this one is internal.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object TileDefaultSlot {
    @Composable
    fun renderContent() {
        Surface(
            content = ComposableSingletonsInactiveDeviceTiles.inactiveTileContent,
        )
    }
}
