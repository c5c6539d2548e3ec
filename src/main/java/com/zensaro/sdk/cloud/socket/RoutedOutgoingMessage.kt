/*
 * Pairs an outgoing BLE message with the id bytes of the appliance it is addressed to, with
 * equality, hashing and printing all based on the id contents.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.util.bytesToString

data class RoutedOutgoingMessage(val toApplianceId: ByteArray, val message: OutgoingBleMessage) {
    // The appliance id is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutedOutgoingMessage

        if (!toApplianceId.contentEquals(other.toApplianceId)) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // The content hash keeps hashCode consistent with the content-based equals.
        var result = toApplianceId.contentHashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    /**
     * The id goes through bytesToString because a ByteArray's own toString shows only its type and
     * identity hash.
     */
    override fun toString() =
        "RoutedOutgoingMessage(" +
                "toApplianceId=${toApplianceId.bytesToString()}, " +
                "message=$message" +
                ")"
}
