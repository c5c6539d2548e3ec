/*
 * Adds an integer sr_evaluated column to session_table as version 18. It then moves every
 * session_replay_metadata row whose status is OFFLINE to READY_FOR_SYNC, and links back to the
 * version-17 migration.
 */
package app.db.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class AddSrEvaluatedMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { AddFrustratingExperienceIdsMigration(database) }

    override fun migrate() {
        execute {
            database.execSQL("ALTER TABLE session_table ADD COLUMN sr_evaluated   INTEGER  DEFAULT 1")
            database.update(
                "session_replay_metadata",
                ContentValues().apply {
                    put("status", "READY_FOR_SYNC")
                },
                "status = ?",
                arrayOf("OFFLINE")
            )
            // Makes the block's value Unit instead of the row count that update returns.
            Unit
        }

    }

    override fun getTable(): IndexListener =  table

    override fun getVersion(): Int = 18

}
