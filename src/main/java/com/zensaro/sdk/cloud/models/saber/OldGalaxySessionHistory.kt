/*
 * Decodes a stored session history record from a ByteBuffer: a UUID, a string, start and end
 * times, then a list of probe and cavity temperature snapshots. The buffer constructor reads its
 * arguments in order, so each read advances the position for the next. readSnapshots runs last and
 * consumes the snapshot list.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.util.readJoslString
import com.zensaro.util.readU8
import com.zensaro.util.readUuid

import java.nio.ByteBuffer
import java.util.UUID

data class OldGalaxySessionHistory (
    val globalSessionId: UUID,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val snapshots: List<Snapshot>
) {
    constructor(buffer: ByteBuffer):this(
        buffer.readUuid(),
        buffer.readJoslString(),
        buffer.long,
        buffer.long,
        readSnapshots(buffer)
    )

    data class Snapshot(
        val probeTempDc: Short,
        val cavityTempDc: Short
    ){
        constructor(buffer: ByteBuffer): this(
            buffer.short,
            buffer.short
        )
    }

    companion object {
        private fun readSnapshots(buffer: ByteBuffer): List<Snapshot> {
            // The count comes first; with zero, the list is empty and no snapshot bytes are read.
            val length = buffer.readU8().toInt()

            val list = ArrayList<Snapshot>(length)

            repeat(length){
                list.add(Snapshot(buffer))
            }

            return list
        }
    }
}
