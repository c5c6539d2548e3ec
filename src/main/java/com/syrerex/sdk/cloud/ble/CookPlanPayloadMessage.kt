/*
 * Builds outgoing plan-payload messages by splitting a cook plan into chunks and prefixing each
 * chunk with a header. The header holds the program UUID bytes, the plan id, the chunk index, the
 * session type and the session index. Each resulting CookPlanPayloadMessage sends that combined
 * array unchanged through payloadBytes.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToBytes
import com.syrerex.util.uuidToBytes
import com.syrerex.version.MessageFormatVersion
import java.util.UUID

class CookPlanPayloadMessage(
    messageVersion: Int,
    val payload: ByteArray,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "CookPlanPayloadMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_PLAN_PAYLOAD,
    sequenceScheme = sequenceScheme,
) {
    override fun payloadBytes(): ByteArray = payload

    companion object {
        fun buildChunkedMessages(
            messageVersion: Int,
            cookProgramId: UUID,
            cookPlanId: Int,
            sessionType: SessionType,
            sessionIndex: Int,
            payloadChunks: List<ByteArray>,
        ): List<CookPlanPayloadMessage> {
            return payloadChunks.mapIndexed { i, chunkBytes ->
                val header = buildList {
                    addAll(cookProgramId.uuidToBytes().toList())

                    // From V11 the plan id is written with toBytes. Older formats keep only
                    // the low byte, so a plan id of 300 is sent as 44.
                    if (messageVersion >= MessageFormatVersion.V11.value) {
                        addAll(cookPlanId.intToBytes().toList())
                    } else {
                        add(cookPlanId.toByte())
                    }

                    // The chunk position from mapIndexed is written as one byte, so the first
                    // chunk is 0 and the third is 2.
                    add(i.toByte())
                    add(sessionType.value.toByte())
                    add(sessionIndex.toByte())
                }.toByteArray()

                val payloadSize =
                    chunkBytes.size

                // The limit is checked on the chunk alone, with header bytes not counted. A
                // 255-byte chunk passes, but a 256-byte chunk throws IllegalStateException and no
                // list is returned.
                if (payloadSize > 255) {
                    error("Cook plan payload size exceeds 255 bytes (${payloadSize} bytes)")
                }

                val payload = header + chunkBytes
                // No sequenceScheme is passed here, so every chunk uses the default scheme.
                CookPlanPayloadMessage(messageVersion, payload)
            }
        }

    }

}
