/*
 * Gets a native primitive-builder handle from the Rust library when constructed, and defines the
 * numeric trigger type codes.
 */
package com.zensaro.rustlib

import com.syrerex.sdk.cloud.util.Logr

class PrimitiveFactory {
  /**
   * The native Int is reinterpreted as UInt, so -1 would become 4294967295.
   */
  private val primitiveHandle: UInt = RustInterface.createPrimitiveBuilder().toUInt()

  init {
    Logr.logDebug("ApplianceCompanionSDK", "Primitive created: $primitiveHandle")
  }

  enum class TriggerType(val value: Int) {
    UNKNOWN(0),
    DURATION(1),
    CAVITY_TEMP_CEILING(2),
    PROBE_TEMP_CEILING(3),
    FOOD_PRESENT(4),
    USER_INTERACTION(5),
    PROBE_CONNECTED(6),
    REMAINING(7),
    CAVITY_TEMP_FLOOR(8),
    PROBE_TEMP_FLOOR(9),
    DOOR_EVENT(10),
    AT_TEMP(11),
    ETA_DURATION(224),
    ETA_PROBE_TEMP_CEILING(225),
    ETA_REMAINING(226);

    companion object {
      /**
       * Finds the code by a linear scan. Codes with no entry, such as 12 to 223, map to UNKNOWN
       * instead of throwing.
       */
      fun fromValue(value: Int): TriggerType =
        values().firstOrNull { it.value == value } ?: UNKNOWN
    }
  }
}
