/*
 * Names the options a guidance more-menu can carry, with NONE among them.
 */
package com.syrerex.companion.app.ui.recipe

enum class GuidanceMoreMenuOptions {
    CLASSIC_RECIPE_SESSION,
    PRIMITIVE_RECIPE_SESSION,
    OTHER_RECIPE_SESSION,
    ADD_TEMP_OR_RECIPE,
    ADD_TEMP_RANGE_RECIPE,
    ADJUST_TEMP,
    ADJUST_TEMP_RANGE,
    ADJUST_TIMER,
    NONE,
}
