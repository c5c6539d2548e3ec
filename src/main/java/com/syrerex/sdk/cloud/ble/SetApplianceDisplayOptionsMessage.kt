package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController

/**
 * Set Appliance Display Options message
 * 
 * Sets the appliance display options.
 * 
 * @param messageVersion The message version
 * @property option Display options
 */
class SetApplianceDisplayOptionsMessage(
  messageVersion: Int,
  val option: ApplianceController.DisplayOptions,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceDisplayOptionsMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  /**
   * A single type-length-value entry of three bytes. toByte() keeps only the low 8 bits of the
   * code, so 0x101 would go out as 0x01.
   */
  override fun payloadBytes(): ByteArray {
    return byteArrayOf(
      ApplianceStatusType.DISPLAY_OPTIONS.value.toByte(),  // Type
      0x01,  // Length (1 byte)
      option.code.toByte()   // Value
    )
  }

  override fun toString(): String {
    return "SetApplianceDisplayOptionsMessage(option=$option)"
  }

  companion object
}
