/*
 * Persists session-replay metadata in the session_replay_metadata table, mapping each row's suuid,
 * start_time, partial_id and status columns to SRSessionMetadata and back. Every operation runs
 * inside runCatching and does nothing when the database is null: reads fall back to an empty list,
 * and writes only log a failure. Status updates can target one session or, conditionally, a group
 * of sessions moving from one status to another.
 */
package app.replay

import app.database.ContentValuesBuilder
import app.database.Cursor2
import app.database.Database
import app.database.QueryArg
import app.database.placeholders
import app.database.query
import app.database.toQueryArgs
import app.extensions.getOrFallback
import app.extensions.logFailure
import app.extensions.readLongByName
import app.extensions.readStringByName

internal class SessionMetadataDao(
    private val database: Database?
) : MetadataHandler {

    /**
     * partial_id is read as a Long and narrowed with toUInt, which keeps the low 32 bits; values
     * written by toContentValues round-trip because UInt.toLong is never negative.
     */
    private fun Cursor2.toMetadata() = SRSessionMetadata(
        readStringByName("suuid"),
        readLongByName("start_time"),
        readLongByName("partial_id").toUInt(),
        readStringByName("status")
    )

    private fun Cursor2.readAll(): List<SRSessionMetadata> {
        val result = mutableListOf<SRSessionMetadata>()
        while (moveToNext()) {
            result += toMetadata()
        }
        return result
    }

    private fun SRSessionMetadata.toContentValues() = ContentValuesBuilder().apply {
        put("suuid", uuid, true)
        put("start_time", startTime, true)
        put("partial_id", partialId.toLong(), true)
        put("status", status, true)
    }

    /**
     * Builds an IN clause over the status column, paired with one query argument per status in the
     * given order.
     */
    private fun selectionByStatus(vararg statuses: String) = statuses.toList().let { list ->
        "${"status"} IN ${list.placeholders()}" to list.toQueryArgs()
    }

    override fun getItems(): List<SRSessionMetadata> {
        return runCatching {
            // use closes the cursor after reading, even when mapping a row throws.
            database?.query("session_replay_metadata")?.use {
                it.readAll()
            } ?: emptyList()
        }.getOrFallback(emptyList(), "Failed to query SR sessions")
    }

    override fun remove(uuid: String) {
        runCatching {
            database?.delete(
                "session_replay_metadata",
                "suuid = ?",
                listOf(QueryArg(uuid, true))
            )
        }.logFailure("Failed to delete SR session metadata")
    }

    override fun updateStatus(uuid: String, status: String) {
        runCatching {
            val values = ContentValuesBuilder().apply { put("status", status, true) }
            database?.update(
                "session_replay_metadata",
                values,
                "suuid = ?",
                listOf(QueryArg(uuid, true))
            )
        }.logFailure("Failed to update SR session metadata status")
    }

    override fun updateStatuses(uuids: List<String>, from: String, to: String) {
        runCatching {
            val values = ContentValuesBuilder().apply { put("status", to, true) }
            // Only rows that still have the from status change, so sessions already moved to
            // another status are left as they are.
            val whereClause = "suuid in ${uuids.placeholders()} and status = ?"
            database?.let { db ->
                val whereArgs = mutableListOf<QueryArg>().apply {
                    // Arguments follow the clause order: every uuid for the IN placeholders, then
                    // from for the status test.
                    addAll(uuids.map { QueryArg(it, true) })
                    add(QueryArg(from, true))
                }
                db.update("session_replay_metadata", values, whereClause, whereArgs)
            }
        }.logFailure("Something went wrong when updating v3 sync status")
    }

    override fun filter(vararg statuses: String): List<SRSessionMetadata> {
        return runCatching {
            val selection = selectionByStatus(*statuses)
            database?.query("session_replay_metadata", whereClause = selection)?.use {
                it.readAll()
            } ?: emptyList()
        }.getOrFallback(emptyList(), "Failed to query SR sessions metadata by status")
    }

    override fun insert(metadata: SRSessionMetadata) {
        runCatching {
            database?.insert("session_replay_metadata", null, metadata.toContentValues())
        }.logFailure("Failed to insert SR session metadata")
    }
}
