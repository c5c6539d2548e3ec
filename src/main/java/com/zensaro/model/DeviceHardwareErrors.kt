/*
 * Pairs each hardware error with a bit position and the code displayed for it. fromBitPosition
 * scans the constants for a matching position and returns UNKNOWN_ERROR when none matches.
 */
package com.zensaro.model

enum class DeviceHardwareErrors(private val bitPosition:Int, private val displayCode:String) :
    ErrorValues {
    AUGER_JAM(0,"E1"),
    FAN_ERROR (1,"E2"),
    GRILL_LOSS_OF_FLAME (2,"E3"),
    COMMUNICATION_FAILURE (3,"E4"),
    GRILL_TOO_HOT (4,"E5"),
    START_UP_FAILURE (5,"E6"),
    MOTOR_FAILURE (6,"E7"),
    THERMOCOUPLE_ERROR (7,"E8"),
    FUEL_GAUGE_NOT_WORKING (8,"E9"),
    IN_COMPLETE_PRIOR_SHUTDOWN (9,"E10"),
    /**
     * Display codes are not unique: E6 repeats START_UP_FAILURE, and E11 is shared with
     * GLOW_PLUG_FAILURE, so a display code cannot be mapped back to one error.
     */
    FLAME_CAN_NOT_START (12,"E6"),
    UNCLEARABLE_AUGER_JAM (13,"E1b"),
    EEPROM_SPI_FAILURE (14,"E15"),
    GRILL_TEMPERATURE_DROP (16,"E18"),
    GFCI_ERROR (17,"ER1"),
    OVER_CURRENT_ERROR (18,"ER2"),
    MCU_SELF_CHECK_ERROR (19,"ER3"),
    TRIAC_ERROR (20,"ER4"),
    GRILL_IDENTIFICATION_ERROR (21,"E16"),
    SYSTEM_DATA_UNAVAILABLE (22,"E11"),
    GLOBAL_GAS_TANK_SCALE_ERROR (23,"E12"),
    IGNITION_FLAME_SENSE_MODULE_FAILURE (24,"E13"),
    AMBIENT_TEMPERATURE_ERROR (25,"E14"),
    GLOW_PLUG_FAILURE (26,"E11"),
    PROBE_HUB_ERROR (27,"E17"),
    SMART_BUTTON_ERROR (28,"E28"),
    /**
     * Position -1 matches this entry, and positions 10, 11 and 15 have no entry, so all of these
     * resolve to UNKNOWN_ERROR.
     */
    UNKNOWN_ERROR(-1, "UNKNOWN");

    fun getBitPosition():Int = bitPosition
    fun getDisplayCode():String = displayCode

    companion object {
        fun fromBitPosition(bitPosition: Int): DeviceHardwareErrors =
            values().firstOrNull { bitPosition == it.bitPosition } ?: UNKNOWN_ERROR
    }

}
