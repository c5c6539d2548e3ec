/*
 * Lists four tile lifecycle states; ordinals follow declaration order, OFFLINE first.
 */
package com.zensaro.companion.app.ui.appliances.tiles

internal enum class ApplianceTileLifecycle {
    OFFLINE,
    SHUTTING_DOWN,
    INACTIVE,
    ACTIVE
}
