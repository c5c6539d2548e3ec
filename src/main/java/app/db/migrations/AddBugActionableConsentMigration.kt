/*
 * Adds a nullable text column actionable_consent to bugs_table as schema version 16, and returns
 * the version-15 feature-flags migration as its linked table.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddBugActionableConsentMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { CreateFeatureFlagsTablesMigration(database) }

    override fun migrate() {
        execute {
            database.execSQL("ALTER TABLE bugs_table ADD COLUMN actionable_consent TEXT DEFAULT NULL")
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 16
    }
}
