/*
 * Decodes an error message body from TLV bytes: tag 0 gives errorType as a byte and tag 1 the
 * appliance software version string, each null when absent.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_IncomingErrorMessageBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.zensaro.tlv.common.parseTlvMap
import com.zensaro.tlv.common.readByte
import com.zensaro.tlv.common.readString

fun ByteArray.decodeIncomingErrorMessageBody(): IncomingErrorMessageBody {
    val map = parseTlvMap()
    return IncomingErrorMessageBody(
        errorType = map[0]?.firstOrNull()?.readByte(),
        applianceSoftwareVersion = map[1]?.firstOrNull()?.readString(),
    )
}
