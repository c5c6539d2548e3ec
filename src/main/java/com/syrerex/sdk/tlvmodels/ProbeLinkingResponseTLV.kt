package com.syrerex.sdk.tlvmodels

/**
 * Tags 1 to 4 are required when parsed; tag 5 may be absent.
 */
data class ProbeLinkingResponseTLV(
    val status: UByte,          // Tag 1
    val link: UByte,            // Tag 2
    val serialNumber: String,   // Tag 3
    val sku: String,            // Tag 4
    val slotIndex: UByte?       // Tag 5 - optional
)
