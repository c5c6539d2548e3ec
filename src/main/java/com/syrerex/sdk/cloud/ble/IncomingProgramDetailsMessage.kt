/*
 * Decodes an appliance envelope's payload into program details: session type and index, program
 * id, plan id and the cook program payload. The public constructor wraps the payload in one
 * ByteBuffer and passes it, with the sequence number and header version, to the private
 * constructor. Each named argument there consumes the buffer left to right, so the order of the
 * arguments must match the layout of the bytes.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readUByte
import com.syrerex.util.readUInt
import com.syrerex.util.readUuid
import com.syrerex.util.toByteBuffer
import com.syrerex.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.util.UUID

internal data class IncomingProgramDetailsMessage(
    override val sequenceNumber: Long,
    val sessionType: SessionType,
    val sessionIndex: Int,
    val cookProgramId: UUID,
    val cookPlanId: UInt,
    val cookProgramPayload: CookProgramPayload,
    val msgVersion: Int
) : IncomingResponseMessage("IncomingProgramDetailsMessage", msgVersion) {
    constructor(msg: ApplianceMessageEnvelope) : this(
        msg.sequenceNumber,
        msg.payload.toByteBuffer(),
        msg.header.messageVersion
    )

    /**
     * The header version picks how wide the plan id is. That shifts where CookProgramPayload
     * starts reading, so it receives the same buffer and version to stay aligned with the bytes.
     */
    private constructor(
        sequenceNumber: Long,
        buffer: ByteBuffer,
        applianceMsgVersion: Int
    ) : this(
        sequenceNumber,
        sessionType = SessionType.fromValue(buffer.readUByte().toInt()),
        sessionIndex = buffer.readUByte().toInt(),
        cookProgramId = buffer.readUuid(),
        // The plan id is a full UInt from V11 on and a single byte before that.
        cookPlanId =
        if (applianceMsgVersion >= MessageFormatVersion.V11.value) {
            buffer.readUInt()
        } else {
            buffer.readUByte().toUInt()
        },
        cookProgramPayload = CookProgramPayload(buffer, applianceMsgVersion),
        msgVersion = applianceMsgVersion
    )

    /**
     * The output leaves out sequenceNumber and msgVersion and labels the plan id as planId.
     */
    override fun toString(): String =
        "IncomingProgramDetailsMessage(sessionType=$sessionType, sessionIndex=$sessionIndex, " +
            "cookProgramId=$cookProgramId, planId=$cookPlanId, cookProgramPayload=$cookProgramPayload)"

    companion object
}
