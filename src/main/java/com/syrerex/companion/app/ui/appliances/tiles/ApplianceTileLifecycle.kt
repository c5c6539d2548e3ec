package com.syrerex.companion.app.ui.appliances.tiles

/**
 * Declaration order fixes ordinals, so reordering entries changes comparisons.
 */
enum class ApplianceTileLifecycle {
    OFFLINE,
    SHUTTING_DOWN,
    INACTIVE,
    ACTIVE
}
