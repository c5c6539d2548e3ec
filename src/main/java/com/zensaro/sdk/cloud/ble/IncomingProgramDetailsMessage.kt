/*
 * Decodes the program details returned for a FetchProgramDetailsMessage. The public constructor
 * turns the envelope payload into a buffer and passes it to a private constructor. That
 * constructor reads, in order, a session type byte, a session index byte, a UUID and a plan id,
 * and gives the remainder to CookProgramPayload. The message version decides the width of the plan
 * id and is also passed on to CookProgramPayload.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.readUByte
import com.zensaro.util.readUInt
import com.zensaro.util.readUuid
import com.zensaro.util.toByteBuffer
import com.zensaro.version.MessageFormatVersion
import java.nio.ByteBuffer
import java.util.UUID

class IncomingProgramDetailsMessage
private constructor(
    override val sequenceNumber: Long,
    val originalRequest: FetchProgramDetailsMessage,
    val sessionType: SessionType,
    val sessionIndex: Int,
    val cookProgramId: UUID,
    val planId: UInt,
    val cookProgramPayload: CookProgramPayload,
    applianceMsgVersion: Int,
) : IncomingResponseMessage(
    loggerTag = "IncomingProgramDetailsMessage",
    messageFormatVersion = applianceMsgVersion,
) {
    // This is the only public constructor, because both of the other constructors are private.
    constructor(
        originalRequest: FetchProgramDetailsMessage,
        envelope: ApplianceMessageEnvelope
    ) : this(
        sequenceNumber = envelope.sequenceNumber,
        originalRequest = originalRequest,
        buffer = envelope.payload.toByteBuffer(),
        applianceMsgVersion = envelope.applianceHeader.messageVersion
    )

    // A single buffer is shared across the argument expressions, which run left to right, so each
    // read continues where the previous one ended.
    private constructor(
        sequenceNumber: Long,
        originalRequest: FetchProgramDetailsMessage,
        buffer: ByteBuffer,
        applianceMsgVersion: Int
    ) : this(
        sequenceNumber = sequenceNumber,
        originalRequest = originalRequest,
        sessionType = SessionType.fromValue(buffer.readUByte().toInt()),
        sessionIndex = buffer.readUByte().toInt(),
        cookProgramId = buffer.readUuid(),
        planId = if (applianceMsgVersion >= MessageFormatVersion.V11.version) {
            // From V11 onward, the plan id is read with readUInt.
            buffer.readUInt()
        } else {
            // Earlier versions store the plan id in one byte, widened to UInt, so a stored 200
            // gives planId 200.
            buffer.readUByte().toUInt()
        },
        cookProgramPayload = CookProgramPayload(buffer, applianceMsgVersion),
        applianceMsgVersion = applianceMsgVersion
    )

    // Leaves out sequenceNumber and originalRequest.
    override fun toString(): String {
        return "IncomingProgramDetailsMessage(sessionType=$sessionType,"+
                " sessionIndex=$sessionIndex,"+
                " cookProgramId=$cookProgramId,"+
                " planId=$planId,"+
                " cookProgramPayload=$cookProgramPayload)"
    }
}
