/*
 * Creates the session_replay_metadata table of suuid, start_time, partial_id and status as version
 * 12, and links back to the version-11 session-context migration.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class CreateSessionReplayMetadataMigration(val database: SQLiteDatabase) :
    SchemaMigration(
        database
    ) {
    /**
     * Built only on the first getTable call, sharing this migration's database.
     */
    private val table by lazy { AddSessionContextColumnsMigration(database) }

    override fun migrate() {
        execute {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS session_replay_metadata ( suuid TEXT," +
                        "start_time INTEGER," +
                        "partial_id INTEGER," +
                        "status TEXT )"
            )
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 12
    }
}
