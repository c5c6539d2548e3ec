/*
 * Pairs an IncomingBleMessage with the raw id bytes of the appliance that sent it. It overrides
 * equals and hashCode together, so that equal ids also produce equal hashes.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.sdk.cloud.ble.IncomingBleMessage

internal data class RoutedIncomingMessage(
    val fromApplianceId: ByteArray,
    val message: IncomingBleMessage,
) {
    // Compares the appliance id by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutedIncomingMessage

        if (!fromApplianceId.contentEquals(other.fromApplianceId)) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Uses contentHashCode to match contentEquals, unlike the default array hash.
     */
    override fun hashCode(): Int {
        var result = fromApplianceId.contentHashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
