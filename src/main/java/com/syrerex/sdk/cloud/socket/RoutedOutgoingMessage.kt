/*
 * Pairs an outgoing BLE message with the appliance id it is addressed to. Equality, hashing and
 * text are overridden so the id array is compared, hashed and printed by its contents rather than
 * by reference.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.util.toHexString

data class RoutedOutgoingMessage(val toApplianceId: ByteArray, val message: OutgoingBleMessage) {
    override fun toString(): String {
        return "RoutedOutgoingMessage(toApplianceId=${toApplianceId.toHexString()}, message=$message)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutedOutgoingMessage

        // Arrays compare by reference by default, so contentEquals is what lets two messages to
        // the same appliance id match.
        if (!toApplianceId.contentEquals(other.toApplianceId)) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toApplianceId.contentHashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
