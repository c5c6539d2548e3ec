/*
 * Adds an integer sr_enabled column to session_table as version 13, and links back to the
 * version-12 session-replay metadata migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddSrEnabledMigration(val database: SQLiteDatabase) : SchemaMigration(
    database
) {
    private val table by lazy { CreateSessionReplayMetadataMigration(database) }

    override fun migrate() {
        execute {
            // Rows that existed before get 1.
            database.execSQL("ALTER TABLE session_table ADD COLUMN sr_enabled  INTEGER DEFAULT 1")
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 13
    }
}
