package com.zensaro.sdk.cloud.ble

/**
 * Describes the constraints of a setting which controls what temperature a
 * probe is set to.  [minDc] indicates the lowest value this setting can be,
 * [maxDc] indicates the highest, [defaultDc] indicates the default or starting
 * value, and [step] indicates the increment the setting moves in.
 */
data class ProbeTemperatureSpecTLV(
    val minDc: Short,
    val maxDc: Short,
    val defaultDc: Short,
    val step: UByte
)
