package com.instabug.bug.cache

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.SdkDatabase
import com.instabug.bug.model.Bug
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Reports waiting to be sent, kept in the SDK database's bugs_table (the whole report as JSON in
 * its state column), with their files in a folder named by the report's id.
 */
class BugsCache(context: Context) {
    private val directory = File(context.filesDir, "instabug/bugs").apply { mkdirs() }
    private val database = SdkDatabase(context)

    /** The folder the report's own files (screenshot, attachments) are written to. */
    fun filesDirectory(bug: Bug): File = File(directory, bug.id).apply { mkdirs() }

    @Synchronized
    fun save(bug: Bug) {
        val values = ContentValues().apply {
            put("id", bug.id)
            put("temporary_server_token", bug.serverId)
            put("type", bug.typeName)
            put("message", bug.message)
            put("state", bug.toJson().toString())
            put("bug_state", bug.bugState.name)
            put("categories_list", JSONArray(bug.categories).toString())
            put("connection_error", bug.connectionError)
        }
        database.writableDatabase.insertWithOnConflict("bugs_table", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @Synchronized
    fun delete(bug: Bug) {
        database.writableDatabase.delete("bugs_table", "id = ?", arrayOf(bug.id))
        File(directory, bug.id).deleteRecursively()
    }

    /** The reports kept, in the order they were first kept; an unreadable one is skipped. */
    @Synchronized
    fun getAll(): List<Bug> = database.readableDatabase
        .query("bugs_table", arrayOf("state"), null, null, null, null, "rowid")
        .use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    runCatching { Bug.fromJson(JSONObject(cursor.getString(0))) }.getOrNull()?.let(::add)
                }
            }
        }
}
