package com.zensaro.companion.app.ui.recipe

/**
 * Enum class defining the options of the guidance "more options" menu.
 */
enum class GuidanceMoreMenuOptions {
    /**
     * Declaration order fixes each option's ordinal and its position in values().
     */
    CLASSIC_RECIPE_SESSION,
    OTHER_RECIPE_SESSION,
    ADD_TEMP_OR_RECIPE,
    ADD_TEMP_RANGE_RECIPE,
    ADJUST_TEMP,
    ADJUST_TEMP_RANGE,
    ADJUST_TIMER,
    NONE
}
