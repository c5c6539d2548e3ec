package com.syrerex.recipe.data

/**
 * Two grill modes: plain grill mode and accessory grill mode.
 */
enum class GrillModeType {
    GRILL_MODE, ACCESSORY_GRILL_MODE
}
