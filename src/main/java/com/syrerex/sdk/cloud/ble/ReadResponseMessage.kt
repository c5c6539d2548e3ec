package com.syrerex.sdk.cloud.ble

/**
 * Generated equals and hashCode compare only originalRequest, which may be null; commandName
 * and isResponseExpected are fixed.
 */
public data class ReadResponseMessage(
    public val originalRequest: OutgoingBleMessage?,
) : OutgoingBleMessage(
    commandName = "ReadResponseMessage",
    isResponseExpected = true,
) {
    public companion object
}
