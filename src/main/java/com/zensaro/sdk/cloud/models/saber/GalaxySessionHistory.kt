/*
 * Reads a session history record in sequence from a buffer: a version byte, then the device,
 * session and program UUIDs, then plan and probe bytes, then a one-byte count followed by that
 * many snapshots.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.util.readU32
import com.zensaro.util.readU8
import com.zensaro.util.readUuid
import java.nio.ByteBuffer
import java.util.UUID

public data class GalaxySessionHistory(
    public val version: Int,
    public val deviceId: UUID,
    public val sessionId: UUID,
    public val programId: UUID,
    public val planId: Int,
    public val probe: Int,
    public val snapshots: List<Snapshot>
) {
    /**
     * The count is read before List builds its elements, so a count of 3 reads three snapshots
     * back to back from the same buffer.
     */
    public constructor(buffer: ByteBuffer) : this(
            version = buffer.readU8().toInt(),
            deviceId = buffer.readUuid(),
            sessionId = buffer.readUuid(),
            programId = buffer.readUuid(),
            planId = buffer.readU8().toInt(),
            probe = buffer.readU8().toInt(),
            snapshots = List(buffer.readU8().toInt()) { Snapshot(buffer) }
    )

    public data class Snapshot(
        public val timestampEpochSec: Long,
        public val probeTempDc: Short,
        public val cavityTempDc: Short
    ) {
        // Reads the timestamp with readU32 and widens it to Long, then reads two shorts in
        // whatever byte order the caller set on the buffer.
        public constructor(buffer: ByteBuffer) : this(
                timestampEpochSec = buffer.readU32().toLong(),
                probeTempDc = buffer.short,
                cavityTempDc = buffer.short
        )
    }
}
