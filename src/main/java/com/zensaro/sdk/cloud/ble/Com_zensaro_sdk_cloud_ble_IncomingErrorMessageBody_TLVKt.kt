/*
 * Decodes a TLV error message body, taking the first value under tag 0 as errorType and under tag
 * 1 as the version string.
 */
@file:JvmName("Com_zensaro_sdk_cloud_ble_IncomingErrorMessageBody_TLVKt")

package com.zensaro.sdk.cloud.ble

import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.asString

internal fun ByteArray.decodeIncomingErrorMessageBody(): IncomingErrorMessageBody {
    val map = parseTlv()
    // Either field stays null when its tag is absent.
    return IncomingErrorMessageBody(
        errorType = map[0]?.firstOrNull()?.firstByte(),
        applianceSoftwareVersion = map[1]?.firstOrNull()?.asString(),
    )
}
