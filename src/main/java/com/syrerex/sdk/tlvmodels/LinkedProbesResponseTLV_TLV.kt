/*
 * Decodes each tag-1 entry as a linked probe; one incomplete probe makes the whole call throw.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.parseTlv

fun ByteArray.parseLinkedProbesResponseTLV(): LinkedProbesResponseTLV {
    val probes = parseTlv()[1]?.mapNotNull { it?.parseLinkedProbeTLV() }
    return LinkedProbesResponseTLV(
        probes = probes
    )
}
