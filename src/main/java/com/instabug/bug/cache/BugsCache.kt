package com.instabug.bug.cache

import android.content.Context
import com.instabug.bug.model.Bug
import org.json.JSONObject
import java.io.File

/**
 * Reports waiting to be sent, one JSON file each under the app's files directory, with their
 * attachments in a folder of the same id.
 */
class BugsCache(context: Context) {
    private val directory = File(context.filesDir, "instabug/bugs").apply { mkdirs() }

    /** The folder the report's own files (screenshot, logs) are written to. */
    fun filesDirectory(bug: Bug): File = File(directory, bug.id).apply { mkdirs() }

    @Synchronized
    fun save(bug: Bug) {
        File(directory, "${bug.id}.json").writeText(bug.toJson().toString())
    }

    @Synchronized
    fun delete(bug: Bug) {
        File(directory, "${bug.id}.json").delete()
        File(directory, bug.id).deleteRecursively()
    }

    /** The reports kept, oldest first; an unreadable file is skipped. */
    @Synchronized
    fun getAll(): List<Bug> = directory.listFiles { file -> file.extension == "json" }
        .orEmpty()
        .sortedBy { it.lastModified() }
        .mapNotNull { runCatching { Bug.fromJson(JSONObject(it.readText())) }.getOrNull() }
}
