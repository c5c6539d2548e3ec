/*
 * Holds one burner's reported status. Index, type and state are required, and the intensity, flame
 * and lock fields are nullable.
 */
package com.syrerex.sdk.tlvmodels

data class BurnerStatusTLV(
      val index: UByte,                 // 0x01
      val burnerType: UByte,            // 0x02
      val burnerState: Byte,            // 0x03
      val targetIntensity: UByte?,      // 0x04
      val actualIntensity: UByte?,      // 0x05
      val flameSensed: Byte?,           // 0x06
      val locked: Byte?,                // 0x07
)
