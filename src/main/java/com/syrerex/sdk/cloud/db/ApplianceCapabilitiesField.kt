/*
 * Names 24 capability fields, each at its own bit of a Long, so several fields can be combined
 * into one bitmask and tested by masking.
 */
package com.syrerex.sdk.cloud.db

/**
 * Capability field at the bit given by [bitPosition], where [mask] = `1L shl bitPosition`.
 */
enum class ApplianceCapabilitiesField(
    val bitPosition: Int,
) {
    /**
     * Positions run 0 to 23 without gaps or repeats, so every mask is distinct and fits in a Long.
     */
    WIRED_PROBE_COUNT(0),
    BURNER_COUNT(1),
    SKU(2),
    GRILL_SERIAL_NUMBER(3),
    FINAL_ASSEMBLY_DATE(4),
    REGION(5),
    THERMAL_PROFILE(6),
    CONTROL_INTERFACES(7),
    SENSOR_INTERFACES(8),
    LED_BUTTON_LAYOUT(9),
    BURNER_LAYOUT(10),
    DEVICE_CLASS(11),
    PROBE_TEMPERATURE_SPECS(12),
    CAVITY_TEMPERATURE_SPECS(13),
    MAX_STEP_COUNT(14),
    MAX_PROMPT_COUNT(15),
    BURNER_SPECS(16),
    MAX_PROBED_SESSION_SLOT_COUNT(17),
    MAX_TIMED_SESSION_SLOT_COUNT(18),
    MAX_TIMER_SESSION_SLOT_COUNT(19),
    CAPABILITIES_BITS(20),
    STOP_COOKING_DURATION(21),
    FUEL_TYPE(22),
    MAX_WIRELESS_PROBES(23),
    ;

    /**
     * REGION at bit 5 gives mask 32; MAX_WIRELESS_PROBES at bit 23 gives 8388608.
     */
    val mask: Long get() = 1L shl bitPosition
}
