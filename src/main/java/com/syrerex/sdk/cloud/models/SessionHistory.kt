/*
 * Decodes a binary session history record from a ByteBuffer: a version byte, three UUIDs, plan and
 * probe bytes, then a count-prefixed list of snapshots. Named arguments are evaluated in written
 * order, so the argument order must match the byte layout.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.util.readU32
import com.syrerex.util.readU8
import com.syrerex.util.readUuid
import java.nio.ByteBuffer
import java.util.UUID

data class SessionHistory(
    val version: Int,
    val deviceId: UUID,
    val sessionId: UUID,
    val programId: UUID,
    val planId: Int,
    val probe: Int,
    val snapshots: List<Snapshot>,
) {
    /**
     * Each snapshot reads an unsigned 32-bit timestamp widened to Long, then two signed shorts in
     * the buffer's byte order.
     */
    data class Snapshot(val timestampEpochSec: Long, val probeTempDc: Short, val cavityTempDc: Short) {
        constructor(buffer: ByteBuffer) : this(
            buffer.readU32().toLong(),
            buffer.short,
            buffer.short
        )
    }

    constructor(buffer: ByteBuffer) : this(
        version = buffer.readU8().toInt(),
        deviceId = buffer.readUuid(),
        sessionId = buffer.readUuid(),
        programId = buffer.readUuid(),
        planId = buffer.readU8().toInt(),
        probe = buffer.readU8().toInt(),
        snapshots = buffer.readSnapshots(),
    )

    companion object {
        // Reads a count followed by that many snapshots
        private fun ByteBuffer.readSnapshots() = (1..readU8().toInt()).map {
            // The count byte is read once, so a count of 0 gives the empty range 1..0 and an empty
            // list.
            Snapshot(
                this
            )
        }
    }
}
