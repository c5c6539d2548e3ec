/*
 * Wraps cook plan payload chunks in outgoing appliance messages. createMessages puts a header in
 * front of each chunk, and the header layout depends on messageVersion; encodeBody then returns
 * that combined array as the message body.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.intToWireBytes
import com.zensaro.util.uuidToBytes
import com.zensaro.version.MessageFormatVersion
import java.util.UUID

/**
 * Outgoing appliance message carrying one chunk of a cook plan payload.
 */
class CookPlanPayloadMessage(
    messageVersion: Int,
    private val payload: ByteArray,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    "CookPlanPayloadMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_PLAN_PAYLOAD,
    sequenceScheme,
) {

    val payloadData: ByteArray get() = payload

    override fun encodeBody(): ByteArray = payload

    companion object {
        fun createMessages(
            messageVersion: Int,
            cookProgramId: UUID,
            cookPlanId: Int,
            sessionType: SessionType,
            sessionIndex: Int,
            payloadChunks: List<ByteArray>,
        ): List<CookPlanPayloadMessage> =
            payloadChunks.mapIndexed { index, chunk ->
                // Header: program id, plan id, chunk index, session type, session index
                val header = buildList {
                    addAll(uuidToBytes(cookProgramId).toList())
                    // From V11 the plan id is written with intToWireBytes. Older versions send a
                    // single byte that keeps only the low eight bits, so plan id 300 becomes 44.
                    if (messageVersion >= MessageFormatVersion.V11.version) {
                        addAll(intToWireBytes(cookPlanId).toList())
                    } else {
                        add(cookPlanId.toByte())
                    }
                    // The chunk's position in the list becomes its index byte, so callers must
                    // pass the chunks in send order.
                    add(index.toByte())
                    add(sessionType.value.toByte())
                    add(sessionIndex.toByte())
                }.toByteArray()

                // Only the chunk is limited here, not the header plus the chunk. A single
                // oversized chunk throws IllegalStateException, and no messages are returned.
                check(chunk.size <= 255) {
                    "Cook plan payload size exceeds 255 bytes (${chunk.size} bytes)"
                }

                CookPlanPayloadMessage(
                    messageVersion = messageVersion,
                    payload = header + chunk,
                )
            }
    }
}
