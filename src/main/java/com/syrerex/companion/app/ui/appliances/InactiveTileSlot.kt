/*
 * Adds an outer Surface around offlinePortableTileContent, which holds its own Surface, so the
 * tile sits in two.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

public object InactiveTileSlot {
    @Composable
    public fun renderContent() {
        Surface(
            content = ComposableSingletonsInactiveDeviceTiles.offlinePortableTileContent,
        )
    }
}
