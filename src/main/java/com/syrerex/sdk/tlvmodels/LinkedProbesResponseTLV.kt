package com.syrerex.sdk.tlvmodels

/**
 * Null when tag 1 never appears, which differs from an empty list.
 */
data class LinkedProbesResponseTLV(
    val probes: List<LinkedProbeTLV>?,
)
