package com.syrerex.sdk.cloud.ble

/**
 * Generated equals and hashCode compare only originalRequest, which may be null; transmissionId
 * and canFail are fixed.
 */
public data class ReadResponseMessage(
    public val originalRequest: OutgoingBleMessage?,
) : OutgoingBleMessage(
    transmissionId = "ReadResponseMessage",
    canFail = true,
) {
    public companion object
}
