/*
 * Produces a fixed 1024-byte payload: the array is handed to c_2.w.c once at construction, and
 * encodePayload returns that same array.
 */
package com.zensaro.sdk.cloud.ble

import du.c_2

class OutgoingRestartViaCharacteristicApplianceMessage(messageVersion: Int) :
    OutgoingPayloadMessage("OutgoingRestartViaCharacteristicApplianceMessage") {

    private val buffer = ByteArray(1024)
    init {
        c_2.w.c(buffer)
    }

    override fun encodePayload(): ByteArray {
        return buffer
    }

    companion object

}
