/*
 * Decodes a pairing reply from the envelope payload, which has a fixed layout: a 16-byte appliance
 * ID, a 64-byte public key and one status byte. Named arguments are evaluated in the order they
 * are written, so the reads follow that layout. A payload shorter than 81 bytes makes
 * ByteBuffer.get throw BufferUnderflowException. The sequence number and message version come from
 * the envelope, and the request that triggered the reply is carried along unchanged.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHexString
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class IncomingPairingResponseMessage(
    private val sequence: Long,
    val originalRequest: PairingRequestMessage?,
    val applianceId: ByteArray,
    val appliancePublicKey: ByteArray,
    val status: PairingResponseStatus,
    applianceMsgVersion: Int,
) : IncomingResponseMessage("IncomingPairingResponseMessage", applianceMsgVersion) {

    override val sequenceNumber: Long get() = sequence

    // Constructor for parsing using ByteBuffer
    constructor(
        originalRequest: PairingRequestMessage?,
        envelope: ApplianceMessageEnvelope,
        buffer: ByteBuffer = ByteBuffer.wrap(envelope.payload).order(ByteOrder.LITTLE_ENDIAN)
    ) : this(
        sequence = envelope.sequenceNumber,
        originalRequest = originalRequest,
        applianceId = ByteArray(16).also { buffer.get(it) },
        appliancePublicKey = ByteArray(64).also { buffer.get(it) },
        status = PairingResponseStatus.fromValue(buffer.get()),
        applianceMsgVersion = envelope.header.messageVersion
    )

    /**
     * The appliance ID is shown in hex, but the public key is replaced by ****, so this text never
     * contains the key bytes.
     */
    override fun toString(): String {
        return "IncomingPairingResponseMessage(sequence=$sequenceNumber, originalRequest=$originalRequest, " +
                "applianceId=${applianceId.toHexString()}, appliancePublicKey=****, status=$status)"
    }

    companion object
}
