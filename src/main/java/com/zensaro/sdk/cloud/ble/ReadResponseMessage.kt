package com.zensaro.sdk.cloud.ble

/**
 * The reply to a read message over BLE, referring
 * back to the [originalRequest] it answers.
 */
data class ReadResponseMessage(
    val originalRequest: OutgoingBleMessage?
) : OutgoingBleMessage(
    "ReadResponseMessage",
    true
) {

    companion object

}
