/*
 * Pairs an unsigned result byte with an unsigned 16-bit checksum.
 */
package com.syrerex.sdk.tlvmodels

data class ProvisioningResponseTLV(
    val result: UByte,
    val checksum: UShort
)
