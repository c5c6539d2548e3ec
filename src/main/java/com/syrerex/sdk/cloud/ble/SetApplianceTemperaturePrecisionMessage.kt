package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController

/**
 * Set Appliance Temperature Precision message
 * 
 * Sets the precision with which temperature is displayed.
 * 
 * @param messageVersion The message version
 * @property precision Temperature precision setting
 */
class SetApplianceTemperaturePrecisionMessage(
  messageVersion: Int,
  val precision: ApplianceController.TemperaturePrecision,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceTemperaturePrecisionMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  /**
   * One three-byte type-length-value entry. Only the low 8 bits of precision.code survive
   * toByte(), so codes above 255 wrap.
   */
  override fun payloadBytes(): ByteArray {
    return byteArrayOf(
      ApplianceStatusType.TEMPERATURE_PRECISION.value.toByte(),  // Type
      0x01,  // Length (1 byte)
      precision.code.toByte()   // Value
    )
  }

  override fun toString(): String {
    return "SetApplianceTemperaturePrecisionMessage(precision=$precision)"
  }

  companion object
}
