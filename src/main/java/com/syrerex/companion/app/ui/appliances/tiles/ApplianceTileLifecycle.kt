package com.syrerex.companion.app.ui.appliances.tiles

/**
 * File-private; declaration order fixes ordinals, so reordering entries changes comparisons.
 */
private enum class ApplianceTileLifecycle {
    OFFLINE,
    SHUTTING_DOWN,
    INACTIVE,
    ACTIVE
}
