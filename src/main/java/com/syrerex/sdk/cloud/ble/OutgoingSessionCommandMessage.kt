/*
 * Builds the payload of a session command (start, stop, remove or user confirmation) for one cook
 * program and plan, under the OUTGOING_SESSION_COMMAND header type. payloadBytes picks one of two
 * layouts by message version. From V11 on, command, session type, index and program id go out as
 * tag, length, value fields, followed by the plan id and the optional payloads. Older versions use
 * a packed layout with no tags.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToBytes
import com.syrerex.util.shortToBytes
import com.syrerex.util.uuidToBytes
import com.syrerex.version.MessageFormatVersion
import java.util.UUID

class OutgoingSessionCommandMessage(
    private val messageVersion: Int,
    val cookProgramId: UUID,
    val planId: UInt,
    val command: Command,
    val sessionType: SessionType,
    val index: Int,
    val firstPayload: UShort?,
    val secondPayload: UShort?,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage("OutgoingSessionCommandMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_SESSION_COMMAND, sequenceScheme
) {
    enum class Command(val value: Byte) {
        START(0x02),
        STOP(0x03),
        REMOVE(0x04),
        USER_CONFIRMATION(0x07);

        companion object
    }

    override fun payloadBytes(): ByteArray {
        return if (messageVersion >= MessageFormatVersion.V11.value) {
            // Tags 1 to 4 each carry a length byte. The plan id and the two payloads have no tag,
            // and a null payload adds zero bytes, so a receiver can only tell which payloads are
            // present from the total length.
            byteArrayOf(1, 1, command.value) +
            byteArrayOf(2, 1, sessionType.value.toByte()) +
            byteArrayOf(3, 1, index.toByte()) +
            byteArrayOf(4, 16) + cookProgramId.uuidToBytes() +
            byteArrayOf() +
            planId.toInt().intToBytes() +
            (firstPayload?.toShort()?.shortToBytes() ?: ByteArray(0)) +
            (secondPayload?.toShort()?.shortToBytes() ?: ByteArray(0))
        } else {
            // Legacy layout: toByte keeps only the low 8 bits of planId and index, so plan 300
            // (0x12C) is sent as 44 (0x2C).
            cookProgramId.uuidToBytes() + byteArrayOf(planId.toByte(), command.value, sessionType.value.toByte(), index.toByte())
        }
    }

    override fun toString(): String {
        return "OutgoingSessionCommandMessage(program=$cookProgramId, plan=$planId, command=$command, type=$sessionType, index=$index)"
    }

    companion object
}
