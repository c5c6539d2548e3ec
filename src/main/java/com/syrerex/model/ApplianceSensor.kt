/*
 * Names the sensor kinds an appliance can have; ordinals follow declaration order, so reordering
 * the entries changes them.
 */
package com.syrerex.model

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
    ;
}
