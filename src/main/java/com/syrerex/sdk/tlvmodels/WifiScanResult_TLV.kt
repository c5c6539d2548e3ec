/*
 * Decodes a TLV-encoded WifiScanResult: tag 1 is the security value, tag 2 the signal strength and
 * tag 3 the SSID text.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

internal fun ByteArray.toWifiScanResult() = parseTlv().run {
    // Only the first value under each tag is used. If any tag is absent or has no value, an
    // IllegalStateException is thrown, so no partial result is returned.
    WifiScanResult(
        security = get(1)?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `security` was null."),
        signalStrength = get(2)?.firstOrNull()?.firstByte()
            ?: throw IllegalStateException("Non-nullable property `signalStrength` was null."),
        ssid = get(3)?.firstOrNull()?.asString()
            ?: throw IllegalStateException("Non-nullable property `ssid` was null.")
    )
}
