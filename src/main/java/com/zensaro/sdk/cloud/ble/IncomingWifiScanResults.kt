/*
 * Decodes a Wi-Fi scan response from nested TLV data, using the header version at every level,
 * into a list of scan results sorted by network name. Each result takes its security type from key
 * 1, signal strength from key 2 and SSID from key 3. A missing field keeps a default, so a partial
 * record still yields an entry. Top-level keys other than 1 are ignored.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.controller.WifiScanResultsCallback
import com.zensaro.sdk.cloud.controller.WifiSecurityType
import com.zensaro.sdk.cloud.util.readU8
import com.zensaro.sdk.cloud.util.toBuffer
import com.zensaro.sdk.cloud.util.toTLVMap

internal data class IncomingWifiScanResults(
    override val sequence: Long,
    val envelope: ApplianceMessageEnvelope,
    val scanResults: List<WifiScanResultsCallback.WifiScanResult>
): IncomingResponseMessage(envelope.header.version) {

    /**
     * The superclass receives the header version, and the sequence is copied from the envelope.
     */
    constructor(envelope: ApplianceMessageEnvelope): this(
        envelope.sequence,
        envelope,
        scanResultsFromEnvelope(envelope)
    )

    companion object {
        // Results are nested TLV records: key 1 holds the result list, whose key 1 entries hold single results
        private fun scanResultsFromEnvelope(envelope: ApplianceMessageEnvelope): List<WifiScanResultsCallback.WifiScanResult> {
            val version = envelope.header.version
            val scanResults = mutableListOf<WifiScanResultsCallback.WifiScanResult>()
            envelope.payload.toTLVMap(version).forEach { (mainKey, mainValue) ->
                if (mainKey == 1) {
                    mainValue.forEach { data ->
                        data.toTLVMap(version).forEach { (dataKey, values) ->
                            if (dataKey == 1) {
                                values.forEach { value ->
                                    val scanResultFields = value.toTLVMap(version)

                                    // Starts as the UNKNOWN code when key 1 is absent; only the
                                    // first value under the key is used, and only its first byte
                                    // is read.
                                    var wifiSecurityType = WifiSecurityType.UNKNOWN.value
                                    scanResultFields[1]?.get(0)?.let { wifiSecType ->
                                        wifiSecurityType = wifiSecType.toBuffer().readU8().toInt()
                                    }
                                    // 0x7F (127) is the fallback when no signal strength is
                                    // present. Otherwise the first byte is taken as a signed
                                    // value, so 0xC4 becomes -60.
                                    var rssi: Byte = 0x7F
                                    scanResultFields[2]?.get(0)?.let { signalStrength ->
                                        rssi = signalStrength.toBuffer().get()
                                    }
                                    // A missing SSID gives an empty name. Present bytes are
                                    // decoded as UTF-8, with malformed sequences replaced rather
                                    // than raising an error.
                                    var ssid: String = ""
                                    scanResultFields[3]?.get(0)?.let { rawSsid ->
                                        ssid = rawSsid.toString(Charsets.UTF_8)
                                    }

                                    // A code that matches no WifiSecurityType falls back to
                                    // UNKNOWN, so an unrecognised code does not stop the parse.
                                    val matchingSecurityType = WifiSecurityType.values().firstOrNull {
                                        it.value == wifiSecurityType
                                    } ?: WifiSecurityType.UNKNOWN
                                    scanResults.add(WifiScanResultsCallback.WifiScanResult(ssid, rssi, matchingSecurityType))
                                }
                            }
                        }
                    }
                }
            }
            // sortBy is stable, so names "b", "" and "a" become "", "a", "b", and equal SSIDs keep
            // their received order. The size check only skips sorting lists of zero or one item.
            if (scanResults.size > 1) {
                scanResults.sortBy { it.name }
            }

            return scanResults
        }
    }
}
