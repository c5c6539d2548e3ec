/*
 * Decodes session details from TLV bytes. Tags 3 and 1 are kept as their raw first values. Tag 2
 * goes through parseProbeSessionStatus and is required: if it is absent or parses to null,
 * decoding throws IllegalStateException.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_IncomingSessionDetailsBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.sdk.cloud.models.saber.parseProbeSessionStatus
import com.zensaro.tlv.common.parseTlvMap

fun ByteArray.decodeIncomingSessionDetailsBody(): IncomingSessionDetailsBody {
    val map = parseTlvMap()
    return IncomingSessionDetailsBody(
        sessionHistory = map[3]?.firstOrNull(),
        sessionId = map[1]?.firstOrNull(),
        sessionStatus = map[2]?.firstOrNull()?.parseProbeSessionStatus()
            ?: throw IllegalStateException("Non-nullable property `sessionStatus` was null."),
    )
}
