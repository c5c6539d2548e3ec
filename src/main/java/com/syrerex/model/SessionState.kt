package com.syrerex.model

/**
 * Represents the current logic state of a session.
 */
enum class SessionState(
    val value: Byte,
    val hasCookProgram: Boolean,
) {
    /**
     * State can't be determined
     */
    UNKNOWN(0x00, false),

    /**
     * The unit is idle
     */
    IDLE(0x01, false),

    /**
     * The probe is inserted but the unit is in an idle state (not "Automatic Method").
     */
    PROBED(0x02, false),

    /**
     * The unit is "Automatic Method" and it prompts for the user to insert a probe.
     */
    PRIMED(0x03, true),

    /**
     * The unit is "Automatic Method" and is waiting to be started.
     * Cook temperature has been chosen, and meat preset selected, etc.
     */
    READY(0x04, true),

    /**
     * The unit is "Automatic Method" and is actively cooking.
     * Cooking target was chosen t be [CookTarget.Program].
     */
    ACTIVE(0x05, true),

    /**
     * Cooking has been manually paused.
     */
    PAUSED(0x06, true),

    /**
     * The unit is "Automatic Method" and cooking has been concluded
     */
    COMPLETE(0x07, true),

    /**
     * Something went wrong and is now in an undefined state
     */
    ERROR(0x08, false),

    /**
     * Cooking is currently active but cooking target is [CookTarget.FixedOutput]
     */
    ACTIVE_FIXED(0x09, true),

    /**
     * When the hub preheats the grill prior to cooking a recipe
     */
    PREHEAT(0x0a, true),
    ;

    /**
     * Codes are unique per entry, so lookup by value finds at most one match.
     */
    companion object {
        /**
         * An unrecognised code maps to UNKNOWN instead of throwing.
         */
        fun fromCode(value: Byte) =
            values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
