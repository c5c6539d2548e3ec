package storage

import app.storage.ChildDirectory

/** Deletes the spans of sessions that are over. */
class DirectoryCleaner {
    fun clean(directory: ChildDirectory) {
        directory.getOldSpanDirectories().forEach { it.deleteRecursively() }
    }
}
