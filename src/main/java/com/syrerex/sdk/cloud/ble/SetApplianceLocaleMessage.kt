package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString

/**
 * Set Appliance Locale message
 * 
 * Sets the appliance language.
 * 
 * @param messageVersion The message version
 * @property language Language code
 */
class SetApplianceLocaleMessage(
  messageVersion: Int,
  val language: String,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceLocaleMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  /**
   * No length byte follows the type here. The bytes from encodeJoslString are appended
   * right after it, so any framing comes from that encoding.
   */
  override fun payloadBytes(): ByteArray {
    val languageBytes = language.encodeJoslString()
    return byteArrayOf(ApplianceStatusType.LOCALE.value.toByte()) +
           languageBytes
  }

  override fun toString(): String {
    return "SetApplianceLocaleMessage(language='$language')"
  }

  companion object
}
