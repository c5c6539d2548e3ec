/*
 * Nests three enums under the Cook interface: cooking modes, actions on a cook, and setting
 * changes; they hold constants with no behavior, and the companion object is empty.
 */
package com.zensaro.sdk.cloud.models

interface Cook {
    /** The primitive cooking modes */
    enum class Primitive {
        /**
         * UNKNOWN is declared first, so its ordinal is 0.
         */
        UNKNOWN,
        BAKE,
        ROAST,
        BROIL,
        REHEAT,
        TOAST,
        WARM,
        SLOW_COOK,
        DEHYDRATE,
        AIR_FRY
    }

    enum class Action {
        START_COOK,
        STOP_COOK,
        CHANGE_CONVECTION_MODE,
        CHANGE_POWER_LEVEL,
        CHANGE_CAVITY_TEMP,
        CHANGE_TARGET_PROBE_TEMP,
        CHANGE_TARGET_TIMER,
    }

    enum class SettingChangeAction {
        STOP_COOKING,
        ADJUST_CAVITY_TEMPERATURE,
        ADD_NEW_TIMER,
        REPLACE_EXISTING_TIMER,
        ADD_NEW_PROBE_TARGET,
        REPLACE_EXISTING_PROBE_TARGET,
        CONVECTION_FANS_ON,
        CONVECTION_FANS_OFF,
    }

    companion object {
    }
}
