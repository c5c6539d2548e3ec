/*
 * Names capability flags by bit position. Positions run from 0 to 13, and each position is used by
 * exactly one capability, so the index of a set bit maps to a single capability.
 */
package com.zensaro.model

enum class OtherApplianceCapabilities(val bitPosition: Int) {
    RECHARGEABLE(0),
    SUPPORTS_RESTART(1),
    SUPPORTS_SHUTDOWN(2),
    SUPPORTS_PROBE_TEMPERATURE_RANGE_ALERT(3),
    SUPPORTS_IGNITION_REQUEST(4),
    SUPPORTS_GRILL_COOK_MODE(5),
    SUPPORTS_SMOKE_BOOST_COOK_MODE(6),
    SUPPORTS_OBSERVE_COOK_MODE(7),
    SUPPORTS_INDIRECT_COOK_MODE(8),
    SUPPORTS_CUSTOM_COOK_MODE(9),
    SUPPORTS_SIMPLE_INTENSITY_COOK_MODE(10),
    REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST(11),
    SUPPORTS_BLE_OTA(12),
    SUPPORTS_WIFI_OTA(13);

    companion object {
        /**
         * Returns null for any position that has no listed capability, such as 14 or a negative
         * index.
         */
        fun fromBitPosition(bitPosition: Int): OtherApplianceCapabilities? {
            return values().firstOrNull { it.bitPosition == bitPosition }
        }
    }
}
