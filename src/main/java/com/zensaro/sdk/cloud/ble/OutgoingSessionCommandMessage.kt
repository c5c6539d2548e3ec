/*
 * Encodes a command for a session on the connected appliance, choosing between two body layouts by
 * message version. The header type and sequence scheme are passed to OutgoingApplianceMessage, and
 * encodeBody supplies only the body bytes. Versions at or above V11 use a tagged layout, and older
 * versions use a packed one.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.intToBytes
import com.zensaro.util.numberToBytes
import com.zensaro.util.uuidToBytes
import com.zensaro.version.MessageFormatVersion
import java.util.UUID
import nt.e0_2

/**
 * This is an outgoing message that sends a session
 * [Command] to the connected appliance.
 */
class OutgoingSessionCommandMessage(
    private val messageVersion: Int,
    val cookProgramId: UUID,
    val planId: Int,
    val command: Command,
    val sessionType: SessionType,
    val index: Int,
    val primaryData: e0_2?,
    val secondaryData: e0_2?,
    sequenceScheme: SequenceScheme = SequenceScheme.Default
) :
    OutgoingApplianceMessage(
        "OutgoingSessionCommandMessage",
        messageVersion,
        ApplianceHeader.Type.OutgoingType.OUTGOING_SESSION_COMMAND,
        sequenceScheme
    ) {

    override fun encodeBody() : ByteArray {
        return when {
           // The first four fields are written as tag, length, value triples: tag 1 is the
           // command, tag 2 the session type, tag 3 the index, and tag 4 has length 0x10 (16) for
           // the UUID bytes. The plan ID and any optional data values follow with no tag. A null
           // primaryData or secondaryData adds no bytes, and index keeps only its low 8 bits, so
           // an index of 300 is sent as 44.
           messageVersion >= MessageFormatVersion.V11.version -> {
                byteArrayOf(1, 1, command.code, 2, 1, sessionType.value.toByte(), 3, 1, index.toByte()) +
                    byteArrayOf(4, 0x10) +
                    uuidToBytes(cookProgramId) +
                    byteArrayOf() +
                    intToBytes(planId) +
                    (primaryData?.let{ data ->
                        byteArrayOf() + numberToBytes(data.k())
                    } ?: byteArrayOf()) +
                    (secondaryData?.let{ data ->
                        byteArrayOf() + numberToBytes(data.k())
                    } ?: byteArrayOf())
            }
            else -> {
                // The older layout has no tags. The UUID bytes come first, followed by one byte
                // each for plan, command, type and index. planId is cut to its low 8 bits, so 258
                // is sent as 2.
                val bytes = mutableListOf<Byte>()
                for (byte in uuidToBytes(cookProgramId))
                    bytes.add(byte)
                bytes.add(planId.toByte())
                bytes.add(command.code)
                bytes.add(sessionType.value.toByte())
                bytes.add(index.toByte())
                bytes.toByteArray()
            }
        }
    }

    /**
     * Each code is a single byte written as is into both body layouts.
     */
    enum class Command(val code: Byte) {
        START(0x02),
        STOP(0x03),
        REMOVE(0x04),
        USER_CONFIRMATION(0x07);

        companion object
    }

    /**
     * The plan is printed as unsigned, so a negative planId such as -1 shows as 4294967295.
     */
    override fun toString() : String {
        return "OutgoingSessionCommandMessage(program=$cookProgramId, plan=${planId.toUInt()}, command=$command, type=$sessionType, index=$index)"
    }

    companion object

}
