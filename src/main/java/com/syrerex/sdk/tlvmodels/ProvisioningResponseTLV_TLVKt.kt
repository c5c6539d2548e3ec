/*
 * Decodes a provisioning response from raw TLV bytes, taking tag 0x01 as an unsigned byte result
 * and tag 0x02 as an unsigned short checksum.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.unsignedShort

/**
 * Only the first entry under each tag is read. A tag that is absent or has no entries throws
 * IllegalStateException.
 */
internal fun ByteArray.parseProvisioningResponseTLV() =
    parseTlv().let {
        ProvisioningResponseTLV(
            result = it[0x01]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `result` was null."),
            checksum = it[0x02]?.firstOrNull()?.unsignedShort()
                ?: throw IllegalStateException("Non-nullable property `checksum` was null.")
        )
    }
