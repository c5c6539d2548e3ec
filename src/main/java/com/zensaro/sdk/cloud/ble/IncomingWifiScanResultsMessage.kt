package com.zensaro.sdk.cloud.ble

import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.connectivity.WifiSecurityType

/**
 * @param sequence The sequence number of the incoming message.
 * @param body The message body.
 * @param envelope The envelope containing this message.
 */
data class IncomingWifiScanResultsMessage(
    val sequence: Long,
    val body: WifiScanResultsBody,
    val envelope: ApplianceMessageEnvelope
) :
    IncomingResponseMessage("IncomingWifiScanResultsMessage", envelope.applianceHeader.messageVersion) {
  /**
   * The sequence number is copied from the envelope, and the payload is decoded when the message
   * is built.
   */
  constructor(
      envelope: ApplianceMessageEnvelope
  ) : this(envelope.sequenceNumber, decodeWifiScanResultsBody(envelope.payload), envelope)

  override val sequenceNumber: Long
    get() = sequence

  /**
   * This is recomputed on every access. A missing list or missing results gives an empty list.
   * Entries are sorted by SSID, and equal SSIDs keep their decoded order.
   */
  val scanResults: List<WifiScanResultsCallback.WifiScanResult>
    get() {
      return body.list
          ?.results
          ?.map {
            WifiScanResultsCallback.WifiScanResult(
                it.ssid, it.signalStrength, WifiSecurityType.fromValue(it.security))
          }
          ?.sortedBy { it.ssid }
          ?: emptyList()
    }

  companion object
}
