/*
 * Adds three session-context columns to session_table as version 11, all in one execute block, and
 * links back to the version-10 rating-dialog migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddSessionContextColumnsMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { AddRatingDialogDetectionMigration(database) }

    override fun migrate() {
        execute {
            // Existing rows get -1 for session_random_id, while locale and screen_size below
            // default to NULL.
            database.execSQL("Alter Table session_table ADD COLUMN  session_random_id  INTEGER DEFAULT -1 ")

            database.execSQL("ALTER TABLE session_table ADD COLUMN  locale  TEXT DEFAULT NULL ")

            database.execSQL("ALTER TABLE session_table ADD COLUMN  screen_size  TEXT DEFAULT NULL ")
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 11
    }
}
