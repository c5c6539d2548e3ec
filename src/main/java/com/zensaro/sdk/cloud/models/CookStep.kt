/*
 * Immutable description of one heating step: target cavity temperature, optional broil intensity
 * and base duration, power levels for each heating bank and fan, exit criteria, and how the step
 * is presented.
 */
package com.zensaro.sdk.cloud.models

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
    /**
     * Nullable on the step, unlike presentationType, which is always set.
     */
    enum class PresentationMode {
        UNKNOWN, OFF, BAKE_STANDARD, BAKE_CONVECTION, ROAST_STANDARD, ROAST_CONVECTION,
        BROIL, TOAST, REHEAT, RAISE_CAVITY_TEMP, WARM, SLOW_COOK_HIGH, SLOW_COOK_LOW,
        DEHYDRATE, AIR_FRY_FROZEN, AIR_FRY_FRESH
    }

    enum class PresentationType { UNKNOWN, PREHEAT, PREHEAT_AND_HOLD, UNBOUND_COOK, BOUND_COOK, COMPLETE_AND_HOLD, COMPLETE_AND_OFF }

    /**
     * Each criterion pairs a kind with an integer value and always carries a probeType, with NONE
     * among its values.
     */
    data class ExitCriteria(
        val type: Type,
        val value: Int,
        val probeType: ProbeType
    ) {
        enum class Type { DURATION, CAVITY_TARGET, PROBE_TARGET, FOOD_PRESENT }
        enum class ProbeType { NONE, LEFT, RIGHT }

        /**
         * The empty companion lets extension members be called as ExitCriteria.name.
         */
        companion object
    }
}
