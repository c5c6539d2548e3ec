/*
 * Adds two frustrating-experience columns to bugs_table as version 17, and links back to the
 * version-16 actionable-consent migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddFrustratingExperienceIdsMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { AddBugActionableConsentMigration(database) }

    override fun migrate() {
        execute {
            // Existing rows get 0 here, while the backend id on the next line stays NULL until it
            // is set.
            database.execSQL("ALTER TABLE bugs_table ADD COLUMN initial_frustrating_experience_id INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE bugs_table ADD COLUMN backend_frustrating_experience_id TEXT DEFAULT NULL")
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 17
    }
}
