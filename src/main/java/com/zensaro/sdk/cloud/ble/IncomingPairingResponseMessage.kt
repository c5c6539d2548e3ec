/*
 * Decodes a pairing response from an envelope payload and keeps it alongside the request it
 * answers. The secondary constructor reads the fields in order, and toString prints the byte
 * arrays as hex.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.toHexString
import java.nio.ByteBuffer
import java.nio.ByteOrder

class IncomingPairingResponseMessage
constructor(
    override val sequenceNumber: Long,
    val originalRequest: PairingRequestMessage?,
    val applianceId: ByteArray,
    val appliancePublicKey: ByteArray,
    val status: PairingResponseStatus,
    applianceMsgVersion: Int
) : IncomingResponseMessage(
    loggerTag = "IncomingPairingResponseMessage",
    messageFormatVersion = applianceMsgVersion
) {
    // Payload layout in reading order: a 16-byte appliance id, a 64-byte public key, then one
    // status byte. A payload shorter than 81 bytes makes buffer.get throw
    // BufferUnderflowException.
    constructor(
        originalRequest: PairingRequestMessage?,
        envelope: ApplianceMessageEnvelope,
        buffer: ByteBuffer = ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN)
    ) : this(
        sequenceNumber = envelope.sequenceNumber,
        originalRequest = originalRequest,
        applianceId = ByteArray(16).also { buffer.get(it) },
        appliancePublicKey = ByteArray(64).also { buffer.get(it) },
        status =  PairingResponseStatus.fromCode(buffer.get()),
        applianceMsgVersion = envelope.applianceHeader.messageVersion
    )

    // Both byte arrays are rendered through toHexString; the message version is not printed.
    override fun toString(): String {
        return "IncomingPairingResponseMessage(sequence=$sequenceNumber, originalRequest=$originalRequest,"+
                " applianceId=${applianceId.toHexString()}, appliancePublicKey=${appliancePublicKey.toHexString()},"+
                " status=$status)"
    }
}
