/*
 * Assigns each appliance status field a fixed integer code, read through value. The codes are not
 * contiguous (3, 12 and 27 are unused), so any lookup from a received code has to match on value
 * rather than on ordinal position.
 */
package com.zensaro.sdk.cloud.ble

enum class ApplianceStatusType(val value: Int) {

    BATTERY_LEVEL(1),
    IS_CHARGING(2),
    CLOUD_CONNECTION_STATUS(4),
    OTA_STATUS(5),
    TEMPERATURE_UNIT(6),
    DISPLAY_NAME(7),
    TEMPERATURE_PRECISION(8),
    SERIAL_NUMBER(9),
    WIFI_SIGNAL_STRENGTH(10),
    HARDWARE_ERROR(11),
    HARDWARE_SERIAL_NUMBER(13),
    HARDWARE_VERSION(14),
    WIFI_CONNECTION_STATUS(15),
    WIFI_NETWORK_NAME(16),
    DEVICE_STATE(17),
    LOCALE(18),
    SOFTWARE_VERSION(19),
    FUEL_LEVEL(20),
    SYSTEM_TIMESTAMP(21),
    DISPLAY_OPTIONS(22),
    TOGGLE_LED(23),
    OTA_PROGRESS(24),
    STAGED_OTA_VERSION(25),
    WIFI_OTA_ENABLED(26),
    TARE_WEIGHT(28),
    FILL_WEIGHT(29),
    AVAILABLE_HEATERS(136) // 136 == 0x80 | 8
    ;
}
