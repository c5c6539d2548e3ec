/*
 * Identifies each kind of appliance action that a Primitive can stand for.
 */
package com.zensaro.companion.app.ui.helpers

enum class PrimitiveType {
    OVEN_BAKE,
    OVEN_ROAST,
    OVEN_WARM,
    SMOKE_BOOST,
    CHANGE_TEMP,
    TEMP_ALERT,
    RANGE_ALERT,
    SET_TIMER,
    SHUT_DOWN,
    KNOB_LIGHTS,
    PREHEAT,
    IR_BROILER,
    MANUAL_MODE,
    NONE,
}
