/*
 * Grill cook modes; passing any to defaultPrimitives adds the grill modes entry.
 */
package com.syrerex.companion.app.ui.helpers

enum class GrillModePrimitive {
    DIRECT,
    SMOKE_BOOST,
    PREHEAT,
    INDIRECT,
    CUSTOM,
    SIMPLE_INTENSITY,
    IR_BROILER,
    MANUAL,
    SEAR,
    STEAM,
    WARM,
    UNKNOWN
}
