/*
 * Wraps an appliance envelope carrying Wi-Fi scan results and passes the envelope header's message
 * version to the parent response type. The secondary constructor decodes the payload once, so
 * getScanResults only maps data that is already parsed into callback objects.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.sdk.tlvmodels.WifiScanResult
import com.syrerex.sdk.tlvmodels.WifiScanResultsBody
import com.syrerex.sdk.tlvmodels.toWifiScanResultsBody

internal data class IncomingWifiScanResultsMessage(
    private val sequence: Long,
    private val body: WifiScanResultsBody,
    private val envelope: ApplianceMessageEnvelope
) : IncomingResponseMessage("IncomingWifiScanResultsMessage", envelope.header.messageVersion) {

    /**
     * Builds the message from a single envelope, taking both the sequence number and the decoded
     * body from it so the three fields always match.
     */
    constructor(envelope: ApplianceMessageEnvelope) : this(
        envelope.sequenceNumber,
        envelope.payload.toWifiScanResultsBody(),
        envelope
    )

    override val sequenceNumber: Long get() = sequence

    // Maps the decoded scan results to callback results, sorted by SSID; empty when no list was sent.
    fun getScanResults(): List<WifiScanResultsCallback.WifiScanResult> {
        return body.list?.results
            ?.map { result: WifiScanResult ->
                WifiScanResultsCallback.WifiScanResult(
                    result.ssid,
                    result.signalStrength.toInt(),
                    WifiSecurityType.fromCode(result.security.toByte())
                )
            }?.sortedBy { it.ssid } ?: emptyList()
    }

    companion object
}
