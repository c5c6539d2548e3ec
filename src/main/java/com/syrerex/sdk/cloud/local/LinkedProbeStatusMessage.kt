package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType
import com.syrerex.util.encodeJoslString

/**
 * Linked probe status sent to the appliance (0x12): the probe's serial/SKU/firmware and
 * whether it is currently connected.
 *
 * [temperatureReadingStruct] is only appended when [connected] is true.
 */
internal data class LinkedProbeStatusMessage(
    val serialNumber: String,
    val sku: String,
    val firmwareRevision: String,
    val connected: Boolean,
    /** Pre-encoded temperature reading struct. Only used when [connected] is true. */
    val temperatureReadingStruct: ByteArray,
) {
    /**
     * Bytes in order: type 0x12, serial, SKU and firmware as JOSL strings, a 0x01/0x00 connected
     * flag, then the reading struct. A disconnected status ends at the flag byte, so any
     * temperatureReadingStruct is not sent.
     */
    fun toOutgoingMessage(): OutgoingUnixSocketMessage =
        OutgoingUnixSocketMessage(
            type = UnixSocketMessageType.Control,
            value = byteArrayOf(LocalApplianceControlMessageType.OUTGOING_LINKED_PROBE_STATUS.value) +
                serialNumber.encodeJoslString() +
                sku.encodeJoslString() +
                firmwareRevision.encodeJoslString() +
                (if (connected) 0x01 else 0x00).toByte() +
                if (connected) temperatureReadingStruct else byteArrayOf(),
        )
}
