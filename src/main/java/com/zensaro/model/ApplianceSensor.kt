/*
 * Lists ten appliance sensor kinds, none of which carries an attached value.
 */
package com.zensaro.model

enum class ApplianceSensor {
    CAVITY_TEMPERATURE,
    US_TANK_SCALE,
    GLOBAL_TANK_SCALE,
    HOPPER_LEVEL,
    BATTERY_LEVEL,
    WALL_POWER,
    DOOR_SWITCH,
    SECONDARY_CAVITY_TEMPERATURE,
    FLAME_SENSE,
    LOW_FUEL,
}
