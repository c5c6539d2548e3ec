/*
 * Builds a timer command payload: timer index byte, action byte, then the duration as
 * little-endian bytes.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToLittleEndianBytes

class OutgoingTimerCommandMessage(
    messageVersion: Int,
    val timerIndex: Int,
    val action: Action,
    val durationMs: Int? = null,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    "OutgoingTimerCommandMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_TIMER_COMMAND, sequenceScheme
) {
    enum class Action(val value: Byte) {
        START(0x1),
        RESET(0x2)
    }

    override fun payloadBytes(): ByteArray {
        return mutableListOf<Byte>().also {
            // toByte keeps the low 8 bits, so index 256 is sent as 0.
            it.add(timerIndex.toByte())
            it.add(action.value)
            // A null duration is sent as 0, so the payload has the same length for every action.
            it.addAll((durationMs ?: 0).intToLittleEndianBytes().toList())
        }.toByteArray()
    }

    override fun toString(): String {
        return "OutgoingTimerCommandMessage(timerIndex=$timerIndex, action=$action, durationMs=$durationMs)"
    }

    companion object
}
