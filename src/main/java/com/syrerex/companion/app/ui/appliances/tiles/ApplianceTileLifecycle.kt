package com.syrerex.companion.app.ui.appliances.tiles

/**
 * File-private; declaration order fixes ordinals, so reordering entries changes comparisons.
 */
internal enum class ApplianceTileLifecycle {
    OFFLINE,
    SHUTTING_DOWN,
    INACTIVE,
    ACTIVE
}
