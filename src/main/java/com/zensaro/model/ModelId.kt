/*
 * Maps numeric model ids to models. Any unlisted value, such as 3 or 4, resolves to UNKNOWN.
 * deviceModel is null for UNKNOWN and DIGITAL_KEYCHAIN.
 */
package com.zensaro.model

enum class ModelId(val value: Int, val deviceModel: String?) {
    UNKNOWN(0, null),
    SABER(1, "saber"),
    FALCON(2, "smokefire"),
    PULSE_1000(5, "pulse1000"),
    PULSE_2000(6, "pulse2000"),
    SPIRIT(7, "spirit"),
    GENESIS(8, "genesis"),
    DIGITAL_KEYCHAIN(9, null),
    ;

    companion object {
        fun fromValue(value: Int): ModelId {
            return entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
