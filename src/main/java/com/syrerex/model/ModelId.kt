/*
 * Lists known appliance models with their codes and optional device-model strings; fromCode falls
 * back to UNKNOWN for unlisted codes such as 3 or 0x12.
 */
package com.syrerex.model

enum class ModelId(
    val code: Int,
    val deviceModel: String?
) {
    UNKNOWN(0, null),
    SABER(1, "saber"),
    FALCON(2, "smokefire"),

    PULSE_1000(5, "pulse1000"),
    PULSE_2000(6, "pulse2000"),
    SPIRIT(7, "spirit"),
    GENESIS(8, "genesis"),
    DIGITAL_KEYCHAIN(9, null),

    WASP(0x10,"smart_probe"),
    BATWOMAN(0x11,"smart_wireless_probe");


    companion object {
        fun fromCode(value: Int) = entries.firstOrNull { it.code == value } ?: UNKNOWN
    }
}
