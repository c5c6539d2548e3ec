/*
 * Adds a nullable text column connection_error to bugs_table as version 14, so existing rows read
 * NULL there; getTable hands back the version-13 migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class AddBugConnectionErrorMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { AddSrEnabledMigration(database) }

    override fun migrate() {
        execute {
            database.execSQL("ALTER TABLE bugs_table ADD COLUMN connection_error TEXT DEFAULT NULL")
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 14
    }
}
