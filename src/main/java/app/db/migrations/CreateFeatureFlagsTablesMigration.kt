/*
 * Creates a global feature-flag table and a per-session flag table as version 15, and links back
 * to the version-14 connection-error migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class CreateFeatureFlagsTablesMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { AddBugConnectionErrorMigration(database) }

    override fun migrate() {
        execute {
            // ON CONFLICT IGNORE skips an insert whose key already exists, so the first value
            // stored for a key stays.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS features_flags ( " +
                        "features_flags_id INTEGER PRIMARY KEY  AUTOINCREMENT ," +
                        "features_flags_key TEXT NOT NULL," +
                        "features_flags_value TEXT NULL , " +
                        "UNIQUE (features_flags_key) ON CONFLICT IGNORE);"
            )
            // session_serial is UNIQUE, so each session holds at most one flag row. SQLite deletes
            // that row along with its session_table row when foreign keys are enabled.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS session_features_flags_table ( " +
                        "id INTEGER PRIMARY KEY  AUTOINCREMENT ," +
                        "session_serial INTEGER UNIQUE ," +
                        "features_flags_array TEXT, CONSTRAINT session_serial_foreign_key FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE);"
            )
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 15
    }
}
