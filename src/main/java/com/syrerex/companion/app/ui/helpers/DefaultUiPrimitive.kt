/*
 * Kinds of UI primitive; each Primitive built for appliances carries one as its type.
 */
package com.syrerex.companion.app.ui.helpers

enum class DefaultUiPrimitive {
    TEMP_ALERT,
    RANGE_ALERT,
    SET_TIMER,
    SHUT_DOWN,
    KNOB_LIGHTS,
    GRILL_MODES,
    RECIPES,
    DONENESS_GUIDE,
    SETUP_PROBE,
    SETUP_REMOTE_DISPLAY
}
