/*
 * Session details; sessionStatus is required, while id and history stay raw bytes.
 */
package com.syrerex.sdk.tlvmodels

data class IncomingSessionDetailsBody(
    val sessionId: ByteArray?,
    val sessionStatus: ProbeSessionStatusTLV,
    val sessionHistory: ByteArray?,
)
