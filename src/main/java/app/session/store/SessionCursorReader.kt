/*
 * Builds session entries from a cursor over sessions joined with their attributes. Each time the
 * id changes, a new entry is created, and it gets a fresh attribute map. Later rows with the same
 * id add their non-null key/value pairs to that map, and the entry is already in the result list
 * when this happens.
 */
package app.session.store

import android.database.Cursor
import app.extensions.readBoolean
import app.session.model.SessionEntry
import transform.Transformer

/**
 * Reads sessions joined with their attributes; consecutive rows with the same id
 * belong to one session and add its key/value attributes.
 */
internal class SessionCursorReader : Transformer<Cursor?, List<SessionEntry>?> {

    override fun transform(cursor: Cursor?): List<SessionEntry>? {
        // A null cursor and a cursor with no rows both give null, not an empty list.
        if (cursor == null || !cursor.moveToFirst()) return null

        val sessions = mutableListOf<SessionEntry>()

        // -1 stands for "no session read yet", so the first row normally opens a new entry.
        var lastSessionId = -1L
        var sessionAttributes: MutableMap<String, String>? = null

        // Column indices are looked up once, before the loop; a missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        val idIndex = cursor.getColumnIndexOrThrow("id")
        val nameIndex = cursor.getColumnIndexOrThrow("name")
        val startTimeStampMuIndex = cursor.getColumnIndexOrThrow("start_time_stamp_mu")
        val startTimeMuIndex = cursor.getColumnIndexOrThrow("start_time_mu")
        val endTimeMuIndex = cursor.getColumnIndexOrThrow("end_time_mu")
        val endReasonIndex = cursor.getColumnIndexOrThrow("end_reason")
        val isBackgroundIndex = cursor.getColumnIndexOrThrow("is_background")
        val firstCoreSessionIdIndex = cursor.getColumnIndexOrThrow("first_core_session_id")
        val sessionAttributesKeyIndex = cursor.getColumnIndexOrThrow("key")
        val sessionAttributesValueIndex = cursor.getColumnIndexOrThrow("value")

        do {
            val id = cursor.getLong(idIndex)
            // Rows are grouped only when they are next to each other: ids 5,5,7 give two entries,
            // but 5,7,5 give three.
            if (lastSessionId != id) {
                // The same map object is handed to the entry and kept in sessionAttributes, so
                // attributes read from later rows still reach that entry.
                sessionAttributes = HashMap()
                val session = SessionEntry(
                    cursor.getString(nameIndex),
                    cursor.getLong(startTimeStampMuIndex),
                    cursor.getLong(startTimeMuIndex),
                    if (!cursor.isNull(endTimeMuIndex)) cursor.getLong(endTimeMuIndex) else null,
                    cursor.getInt(endReasonIndex),
                    cursor.readBoolean(isBackgroundIndex),
                    cursor.getString(firstCoreSessionIdIndex),
                    sessionAttributes
                )
                sessions.add(session)
                lastSessionId = id
            }
            // A row with a null key or a null value still opens its session if it is the first row
            // of that session, but adds no attribute.
            val key = cursor.getString(sessionAttributesKeyIndex)
            if (key != null) {
                val value = cursor.getString(sessionAttributesValueIndex)
                if (value != null) {
                    sessionAttributes?.put(key, value)
                }
            }
        } while (cursor.moveToNext())

        return sessions
    }
}
