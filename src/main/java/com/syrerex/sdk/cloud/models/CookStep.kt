/*
 * Describes one cook step as plain data: its cavity temperature, optional broil intensity and base
 * duration, heater and fan power levels, the conditions that end it, and how it is presented.
 * Nothing here checks the values.
 */
package com.syrerex.sdk.cloud.models

data class CookStep(
    val id: Int,
    val broilIntensity: Int?,
    val cavityTemperature: Int,
    val baseDuration: Int?,
    val bottomBankPower: Int,
    val topOuterBankPower: Int,
    val topInnerBankPower: Int,
    val leftConvectionFanPower: Int,
    val rightConvectionFanPower: Int,
    val exitCriteria: List<ExitCriteria>,
    val presentationType: PresentationType,
    val presentationMode: PresentationMode?
) {
    enum class PresentationMode {
        UNKNOWN,
        OFF,
        BAKE_STANDARD,
        BAKE_CONVECTION,
        ROAST_STANDARD,
        ROAST_CONVECTION,
        BROIL,
        TOAST,
        REHEAT,
        RAISE_CAVITY_TEMP,
        WARM,
        SLOW_COOK_HIGH,
        SLOW_COOK_LOW,
        DEHYDRATE,
        AIR_FRY_FROZEN,
        AIR_FRY_FRESH
    }

    enum class PresentationType {
        UNKNOWN,
        PREHEAT,
        PREHEAT_AND_HOLD,
        UNBOUND_COOK,
        BOUND_COOK,
        COMPLETE_AND_HOLD,
        COMPLETE_AND_OFF
    }

    /**
     * Pairs an exit-condition kind with one integer value and a probe selector. A step can hold
     * several of these.
     */
    data class ExitCriteria(
        val type: Type,
        val value: Int,
        val probeType: ProbeType,
    ) {
        /**
         * This empty companion lets other code declare extension functions on
         * ExitCriteria.Companion.
         */
        companion object {}

        enum class Type {
            DURATION,
            CAVITY_TARGET,
            PROBE_TARGET,
            FOOD_PRESENT
        }

        enum class ProbeType {
            NONE,
            LEFT,
            RIGHT
        }
    }
}
