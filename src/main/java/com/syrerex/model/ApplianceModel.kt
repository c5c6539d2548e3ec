/*
 * Maps device model strings to appliance models, each carrying a default wired probe count and a
 * flag for remote cavity-temperature setting, which is false unless the entry passes true.
 */
package com.syrerex.model

enum class ApplianceModel(
    val deviceModel: String,
    val defaultWiredProbeCount: Int,
    val allowRemoteSetCavityTemp: Boolean = false
) {
    UNKNOWN("", 4),
    SABER("saber", 4),
    FALCON("smokefire", 4),
    PULSE_1000("pulse1000", 2),
    PULSE_2000("pulse2000", 4),
    SPIRIT("spirit", 2, true),
    GENESIS("genesis", 2, true),
    SMART_VALVE("apollo_smartvalve", 4),
    JOURNEY("journey", 2),
    /**
     * This entry reuses GENESIS's string, and lookup returns the first match, so
     * fromDeviceModel("genesis") yields GENESIS; the spirit keychain entry below resolves to
     * SPIRIT in the same way.
     */
    DIGITAL_KEYCHAIN_IRON_MAN_GENESIS("genesis", 2, true),
    DIGITAL_KEYCHAIN_MARVEL_SPIRIT("spirit", 2, true),
    GD_GENESIS_SMART("genesis-gd", 1),
    GD_SPIRIT_SMART("spirit-gd", 1),
    GD_WEBERQ_SMART("weber-q", 1),
    WASP("smart_probe", 0),
    BATWOMAN("smart_wireless_probe", 0),
    LUMIN("lumin-smart", 2),
    GREEN_DAY("greenday", 2),
    MODEL_2("model2", 2),
    MODEL_3("model3", 2),
    SNORKEL("snorkel", 2),
    TAKE_5("performer-smart", 2),
    STORM("smart-hub", 2);

    companion object {
        fun fromDeviceModel(deviceModel: String): ApplianceModel {
            // Scans entries in declaration order for an exact, case-sensitive string match, and an
            // unmatched string yields UNKNOWN rather than null.
            return entries.find { deviceModel == it.deviceModel } ?: UNKNOWN
        }
    }
}
