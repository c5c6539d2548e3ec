package com.syrerex.sdk.cloud.ble

/**
 * Scan Wi-Fi Networks command
 *
 * Requests a list of available Wi-Fi networks from the appliance.
 * No payload data is required.
 *
 * @param messageVersion The message version
 */
class ScanWifiNetworks(
  messageVersion: Int,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
  commandName = "ScanWifiNetworks",
  messageVersion = messageVersion,
  type = ApplianceHeader.Type.OutgoingType.OUTGOING_SCAN_WIFI_NETWORKS,
  sequenceScheme = sequenceScheme,
) {
  /**
   * The command has no body; the header type alone identifies the scan request.
   */
  override fun payloadBytes(): ByteArray = byteArrayOf()

  companion object
}
