package com.syrerex.sdk.tlvmodels

/**
 * Data class for the up-going temperature spec TLV
 *
 * - [minDc] = minimum allowed Temperature
 * - [maxDc] = maximum allowed Temperature
 * - [defaultDc] = default Temperature
 * - [step] = allowed increments
 * - [id] = id of the temperature spec
 */
data class TemperatureSpecTLV(
    val minDc: Short,
    val maxDc: Short,
    val defaultDc: Short,
    val step: UByte,
    val id: UByte
)
