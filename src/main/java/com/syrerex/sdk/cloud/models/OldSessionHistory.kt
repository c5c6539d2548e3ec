/*
 * Decodes one session-history record from a ByteBuffer by reading fields strictly in sequence,
 * each read advancing the buffer's position, so field order must match the byte layout.
 */
package com.syrerex.sdk.cloud.models

import com.syrerex.util.readJoslString
import com.syrerex.util.readU8
import com.syrerex.util.readUuid
import java.nio.ByteBuffer
import java.util.UUID

data class OldSessionHistory(
    val globalSessionId: UUID,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val snapshots: List<Snapshot>
) {
    data class Snapshot(
        val probeTempDc: Short,
        val cavityTempDc: Short
    ) {
        /**
         * Reads two shorts in the buffer's byte order, probe value first and cavity value second.
         */
        constructor(buffer: ByteBuffer) : this(buffer.short, buffer.short)
    }

    /**
     * After the id, title and two longs, a count from readU8 sets how many Snapshots follow; a
     * count of zero gives an empty list.
     */
    constructor(buffer: ByteBuffer) : this(
        buffer.readUuid(),
        buffer.readJoslString(),
        buffer.long,
        buffer.long,
        List(buffer.readU8().toInt()) { Snapshot(buffer) }
    )
}
