/*
 * Pairs an incoming BLE message with the id bytes of the appliance that sent it.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.IncomingBleMessage

data class RoutedIncomingMessage(val fromApplianceId: ByteArray, val message: IncomingBleMessage) {
    // The appliance id is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutedIncomingMessage

        if (!fromApplianceId.contentEquals(other.fromApplianceId)) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, not its reference, so equal instances land in the same bucket
        // of a hash set or map, matching equals.
        var result = fromApplianceId.contentHashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
