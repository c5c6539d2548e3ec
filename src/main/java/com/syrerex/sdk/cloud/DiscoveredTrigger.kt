package com.syrerex.sdk.cloud

/**
 * A typed trigger read out of a discovery payload.
 */
sealed class DiscoveredTrigger {
    /**
     * Floor and ceiling bounds are nullable, so a trigger may be read without its threshold; only
     * DurationMs always carries a value.
     */
    data class CavityFloor(val cavityFloorDc: Int?) : DiscoveredTrigger()
    data class CavityCeiling(val cavityCeilingDc: Int?) : DiscoveredTrigger()
    data class DurationMs(val durationsMillis: Int) : DiscoveredTrigger()
    /**
     * No fields; carries no caller-supplied values.
     */
    data object UserConfirmation : DiscoveredTrigger()
    data object FoodPresence : DiscoveredTrigger()
    data object CavityAtTemp : DiscoveredTrigger()
    data class ProbeFloor(val probeFloorDc: Int?) : DiscoveredTrigger()
    data class ProbeCeiling(val probeCeilingDc: Int?) : DiscoveredTrigger()

}
