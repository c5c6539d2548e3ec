/*
 * Outcomes of linking or unlinking a probe. Most cases carry the serial number they concern, while
 * UNKNOWN and NotSupported carry none. LinkSuccess and UnlinkSuccess also carry an isLinked flag.
 */
package com.syrerex.linking

sealed class LinkingResult {
    data object UNKNOWN: LinkingResult()
    data class SendFailed(val serialNumber: String) : LinkingResult()
    data class InternalError(val serialNumber: String) : LinkingResult()
    data class TimeOutError(val serialNumber: String) : LinkingResult()
    data object NotSupported: LinkingResult()
    data class MaxLinkagesExceeded(val serialNumber: String): LinkingResult()
    data class UnlinkSuccess(val serialNumber: String, val isLinked: Boolean) : LinkingResult()
    data class LinkSuccess(val serialNumber: String, val isLinked: Boolean) : LinkingResult()
    data class InProgress(val serialNumber: String) : LinkingResult()
    data class UnsupportedProbeModel(val serialNumber: String) : LinkingResult()
}
