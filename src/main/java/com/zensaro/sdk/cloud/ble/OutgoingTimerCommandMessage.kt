/*
 * Encodes a timer command body with the timer index in one byte and the action code in one byte,
 * then the duration in little-endian order.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.intToLittleEndianBytes

/**
 * This is an outgoing message to start or
 * reset a timer on the appliance.
 */
class OutgoingTimerCommandMessage(
    messageVersion: Int,
    val timerIndex: Int,
    val action: Action,
    val durationMs: Int? = null,
    sequenceScheme: SequenceScheme = SequenceScheme.Default
) :
    OutgoingApplianceMessage(
        "OutgoingTimerCommandMessage",
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_TIMER_COMMAND,
        sequenceScheme
    ) {

    /**
     * A null durationMs is encoded as 0, so the body length does not depend on whether a duration
     * was given. timerIndex keeps only its low 8 bits.
     */
    override fun encodeBody() : ByteArray {
        return listOf(timerIndex.toByte(), action.code)
            .toMutableList()
            .apply{ addAll((durationMs ?: 0).intToLittleEndianBytes().asList()) }
            .toByteArray()
    }

    enum class Action(val code: Byte) {
        START(0x01),
        RESET(0x02)
    }

    override fun toString() : String {
        return "OutgoingTimerCommandMessage(timerIndex=$timerIndex, action=$action, durationMs=$durationMs)"
    }

    companion object

}
