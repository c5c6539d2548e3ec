/*
 * Pairs an exit condition type with an integer target, compared by value. Its nested Type enum
 * maps wire-name strings to types and defaults to UNKNOWN.
 */
package com.syrerex.recipe

class ExitTrigger(val type: Type, val targetValue: Int) {
    /**
     * Two triggers are equal only when both type and targetValue match. This uses the same two
     * fields as hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExitTrigger) return false
        if (type != other.type) return false
        return targetValue == other.targetValue
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The type's hash h and the target are combined with a multiplier of 31, so a target of 5
        // gives 31*h+5.
        result = 31 * result + targetValue
        return result
    }

    override fun toString(): String {
        return "ExitTrigger(type=$type, targetValue=$targetValue)"
    }

    /**
     * wireName is the exact text that fromWireName matches. ETA_TIME_REMAINING uses
     * "eta_remaining", which does not follow its constant name.
     */
    enum class Type(val wireName: String) {
        UNKNOWN("unknown"),
        DURATION("duration"),
        CAVITY("cavity"),
        CAVITY_TEMP_CEILING("cavity_temp_ceiling"),
        CAVITY_TEMP_FLOOR("cavity_temp_floor"),
        PROBE_TEMP_CEILING("probe_temp_ceiling"),
        PROBE_TEMP_FLOOR("probe_temp_floor"),
        USER_INTERACTION("user_interaction"),
        DOOR_EVENT("door_event"),
        FOOD_PRESENT("food_present"),
        PROBE_CONNECTED("probe_connected"),
        ETA_DURATION("eta_duration"),
        ETA_TIME_REMAINING("eta_remaining"),
        ETA_PROBE_TEMP_CEILING("eta_probe_temp_ceiling"),
        ACCESSORY("accessory");

        companion object {
            /**
             * Matching is exact and case-sensitive. Null, "DURATION" or unlisted text returns
             * UNKNOWN.
             */
            fun fromWireName(type: String?): Type =
                    values().firstOrNull { type == it.wireName } ?: UNKNOWN
        }
    }
}
