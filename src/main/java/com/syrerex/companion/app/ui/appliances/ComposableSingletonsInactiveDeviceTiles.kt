/*
 * Pairs sample appliance tiles with surface fields. Each content field either calls a Render
 * function directly or reuses an existing lambda. Each field ending in Surface calls a slot
 * object, and that slot's Surface takes one of this object's content fields back as its content.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Tile contents and the surfaces that wrap them, kept as single shared lambda instances.
internal object ComposableSingletonsInactiveDeviceTiles {
    val offlinePortableTileColumn: @Composable (() -> Unit) = { RenderOfflinePortableTileContent() }
    /**
     * Because this field already wraps the column in a Surface, offlinePortableTileSurface draws
     * two nested Surfaces, with InactiveTileSlot adding the outer one.
     */
    val offlinePortableTileContent: @Composable (() -> Unit) = { Surface(content = offlinePortableTileColumn) }
    val offlinePortableTileSurface: @Composable (() -> Unit) = { InactiveTileSlot.renderContent() }
    /**
     * Reuses the lambda already held by ComposableSingletonsInactiveDeviceTilesKt1 rather than
     * creating a new one.
     */
    val inactiveTileContent: @Composable (() -> Unit) = ComposableSingletonsInactiveDeviceTilesKt1.render
    val inactiveTileSurface: @Composable (() -> Unit) = { TileDefaultSlot.renderContent() }
    val connectHubTile: @Composable (() -> Unit) = { RenderConnectHubOfflineApplianceTileContent() }
    val connectHubTileSurface: @Composable (() -> Unit) = { ConnectHubTileSlot.renderContent() }
    val smokeFireTile: @Composable (() -> Unit) = { RenderSmokeFireApplianceTileContent() }
    val smokeFireTileSurface: @Composable (() -> Unit) = { SmokeFireTileSlot.renderContent() }
    val connectHubShuttingDownTile: @Composable (() -> Unit) = { RenderConnectHubShuttingDownTileContent() }
    val connectHubShuttingDownTileSurface: @Composable (() -> Unit) = { ConnectHubBadgeSlot.renderContent() }
}
