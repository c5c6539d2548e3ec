package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController

/**
 * Set Appliance Temperature Units message
 * 
 * Sets the temperature units.
 * 
 * @param messageVersion The message version
 * @property unit Temperature unit setting
 */
class SetApplianceTemperatureUnitMessage(
  messageVersion: Int,
  val unit: ApplianceController.TemperatureUnit,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceTemperatureUnitMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  /**
   * A three-byte type-length-value entry. toByte() truncates unit.code to its low 8 bits, so codes
   * above 255 would wrap.
   */
  override fun payloadBytes(): ByteArray {
    return byteArrayOf(
      ApplianceStatusType.TEMPERATURE_UNIT.value.toByte(),  // Type
      0x01,  // Length (1 byte)
      unit.code.toByte()  // Value
    )
  }

  override fun toString(): String {
    return "SetApplianceTemperatureUnitMessage(unit=$unit)"
  }

  companion object
}
