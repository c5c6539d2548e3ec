package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToU32Bytes

/**
 * Set Appliance System Timestamp message
 * 
 * Sets the system timestamp for the appliance in epoch time (seconds since 1970-01-01).
 * 
 * @param messageVersion The message version
 * @property epochTimeInSeconds Epoch time in seconds since 1970-01-01
 */
class SetApplianceSystemTimeMessage(
  messageVersion: Int,
  val epochTimeInSeconds: Long,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceSystemTimeMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  override fun payloadBytes(): ByteArray {
    // Convert Long to U32 by truncating to Int
    val timeAsInt = epochTimeInSeconds.toInt()
    // toInt() keeps only the low 32 bits, so values above Int.MAX_VALUE turn negative as an Int.
    // The four bytes still hold the unsigned value: 2^31 becomes -2147483648, sent as 0x80000000.
    // The length byte 0x04 below relies on exactly four bytes here.
    val timeBytes = timeAsInt.intToU32Bytes()
    return byteArrayOf(ApplianceStatusType.SYSTEM_TIMESTAMP.value.toByte()) + 
           byteArrayOf(0x04) +  // Length (4 bytes)
           timeBytes
  }

  override fun toString(): String {
    return "SetApplianceSystemTimeMessage(epochTimeInSeconds=$epochTimeInSeconds)"
  }

  companion object
}
