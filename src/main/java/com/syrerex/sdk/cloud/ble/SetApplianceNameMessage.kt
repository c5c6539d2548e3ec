package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString

/**
 * Set Appliance Name message
 * 
 * Sets the appliance name.
 * 
 * @param messageVersion The message version
 * @property applianceName The appliance name
 */
class SetApplianceNameMessage(
  messageVersion: Int,
  val applianceName: String,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceNameMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  override fun payloadBytes(): ByteArray {
    // The name is encoded with a 248-byte cap, not the default encoding the locale message uses.
    // The type byte is prepended with no separate length byte.
    val nameBytes = applianceName.encodeJoslString(maxByteLength = 248)
    
    return byteArrayOf(ApplianceStatusType.DISPLAY_NAME.value.toByte()) + nameBytes
  }

  override fun toString(): String {
    return "SetApplianceNameMessage(applianceName='$applianceName')"
  }

  companion object
}
