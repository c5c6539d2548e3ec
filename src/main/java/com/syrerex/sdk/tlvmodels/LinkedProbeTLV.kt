/*
 * One probe linked to an appliance slot; all three fields are required.
 */
package com.syrerex.sdk.tlvmodels

data class LinkedProbeTLV(
    val serialNumber: String,
    val sku: String,
    val slotIndex: UByte
)
