/*
 * Holds one burner's id, type and stop count, all of them required.
 */
package com.syrerex.sdk.tlvmodels

data class BurnerSpecTLV (

    val id: UByte,                      // 0x01

    val burnerType: UByte,              // 0x02

    val stops: UByte,                   // 0x03

)
