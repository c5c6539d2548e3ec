package com.syrerex.model

/**
 * NB: bitPosition is used to lookup the enum value.
 */
enum class OtherApplianceCapabilities(val bitPosition: Int) {
    /**
     * Each bitPosition must stay unique and unchanged, since lookup by position returns the first
     * match.
     */
    RECHARGEABLE(0),
    // Whether the appliance can be restarted.
    SUPPORTS_RESTART(1),
    // Whether the appliance can be shut down.
    SUPPORTS_SHUTDOWN(2),
    SUPPORTS_PROBE_TEMPERATURE_RANGE_ALERT(3),
    // Whether the appliance supports requesting ignition.
    SUPPORTS_IGNITION_REQUEST(4),
    SUPPORTS_GRILL_COOK_MODE(5),
    SUPPORTS_SMOKE_BOOST_COOK_MODE(6),
    SUPPORTS_OBSERVE_COOK_MODE(7),
    SUPPORTS_INDIRECT_COOK_MODE(8),
    SUPPORTS_CUSTOM_COOK_MODE(9),
    SUPPORTS_SIMPLE_INTENSITY_COOK_MODE(10),
    REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST(11),
    SUPPORTS_BLE_OTA(12),
    SUPPORTS_WIFI_OTA(13),
    SUPPORTS_TIME_ZONE(14),
    SUPPORTS_DISPLAY_OPTIONS(15),
    SUPPORTS_MANUAL_COOK_MODE(16),
    SUPPORTS_SEAR_COOK_MODE(17),
    SUPPORTS_STEAM_COOK_MODE(18),
    SUPPORTS_WARM_COOK_MODE(19),
    SUPPORTS_TANK_SCALE_INSERT_TYPE(20),
    CAN_BE_REMOTE_DISPLAY(22),
    SUPPORTS_WIRELESS_PROBES(23),
    SUPPORTS_ACR_PROVISIONING(26);

    companion object {
        /**
         * Positions with no entry, such as 21, 24, 25 or anything above 26, give null.
         */
        fun fromBitPosition(bitPosition: Int): OtherApplianceCapabilities? =
            OtherApplianceCapabilities.entries.find { bitPosition == it.bitPosition }
    }
}
