/*
 * Builds a ComponentFirmwareVersionTLV from a raw TLV byte array; tags 0x0001 and 0x0002 are
 * required and raise IllegalStateException when absent, while 0x0003 and 0x0004 become null.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

fun ByteArray.parseComponentFirmwareVersion(): ComponentFirmwareVersionTLV {
    val tlv = parseTlv()

    // Only the first value stored under each tag is read, so any repeated value for a tag is
    // ignored.
    return ComponentFirmwareVersionTLV(
        type = tlv[0x0001]?.firstOrNull()?.firstUnsignedByte()
            ?: throw IllegalStateException("Non-nullable property `type` was null."),
        version = tlv[0x0002]?.firstOrNull()?.asString()
            ?: throw IllegalStateException("Non-nullable property `version` was null."),
        instanceId = tlv[0x0003]?.firstOrNull()?.let {
            it.firstUnsignedByte()
        },
        bootloaderVersion = tlv[0x0004]?.firstOrNull()?.asString()
    )
}
