/*
 * Moves one value from a 1.x storage into the current database as a single transaction.
 * migrateFromStorage reads the old value: when there is none it returns NOTHING and leaves the
 * storage alone; otherwise it inserts only if the database is empty for that data, reporting
 * SUCCESS or DB_ALREADY_CONTAINS_VALUES, and clears the old storage in both cases.
 * migrateFromVersionOne wraps this in runInTransaction and turns any exception into a failed
 * Result.
 */
package com.syrerex.sdk.cloud.db

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.storage.Storage

private val log = logging("MigrateVersionOne")

internal fun <T : Any> JuneSDKDataBase.migrateFromVersionOne(
    loggable: String,
    versionOnePersistence: Storage<T>,
    isCurrentEmpty: (JuneSDKDataBase) -> Boolean,
    insertToCurrent: (JuneSDKDataBase, T) -> Unit,
): Result<MigrateVersionOne> {
    // stays a failure unless the transaction block replaces it
    var result: Result<MigrateVersionOne> = Result.failure(IllegalStateException("Did not migrate $loggable"))
    try {
        runInTransaction {
            result =
                Result.success(
                    versionOnePersistence.migrateFromStorage(
                        loggable,
                        { isCurrentEmpty(this) },
                        { insertToCurrent(this, it) },
                    ),
                )
        }
    } catch (e: Exception) {
        log.e(e) { "Error migrating $loggable from 1.x data" }
        // If insertToCurrent throws, clear() in migrateFromStorage is never reached, so the 1.x
        // value stays in place for a later attempt.
        result = Result.failure(e)
    }
    return result
}

/**
 * Runs [migrateFromVersionOne] on [db] and returns its outcome; a failed migration is thrown.
 */
internal fun <T : Any> migrateFrom(
    db: JuneSDKDataBase,
    prefix: String,
    versionOneStorage: Storage<T>,
    isEmpty: JuneSDKDataBase.() -> Boolean,
    write: JuneSDKDataBase.(T) -> Unit,
): MigrateVersionOne = db.migrateFromVersionOne(prefix, versionOneStorage, isEmpty, write).getOrThrow()

private fun <T : Any> Storage<T>.migrateFromStorage(
    loggable: String,
    isCurrentEmpty: () -> Boolean,
    insertToCurrent: (T) -> Unit,
): MigrateVersionOne {
    // read() returning null yields NOTHING without calling clear().
    return read()?.let { sessionInfo ->
        val result =
            if (isCurrentEmpty()) {
                insertToCurrent(sessionInfo)
                log.i { "Successfully migrated $loggable from 1.x data" }
                MigrateVersionOne.SUCCESS
            } else {
                log.w { "NOT migrating $loggable from 1.x data, current database already contains values" }
                MigrateVersionOne.DB_ALREADY_CONTAINS_VALUES
            }
        // regardless whether the data was overwritten or not, it should be removed from the old storage
        clear()
        result
    } ?: MigrateVersionOne.NOTHING
}
