/*
 * Decodes session details from TLV: tags 1 and 3 stay raw bytes, and tag 2 is parsed as a probe
 * session status.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.parseTlv

fun ByteArray.parseSessionDetailsBody(): IncomingSessionDetailsBody {
    val tlv = parseTlv()

    return IncomingSessionDetailsBody(
        sessionId = tlv[1]?.firstOrNull(),
        sessionStatus = checkNotNull(tlv[2]?.firstOrNull()?.parseProbeSessionStatus()) {
            "Non-nullable property `sessionStatus` was null."
        },
        sessionHistory = tlv[3]?.firstOrNull(),
    )
}
