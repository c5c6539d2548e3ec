/*
 * Creates bugs_table, keyed by a text id, as version 3. The columns that versions 14, 16 and 17
 * add by ALTER are already in place here, and its linked table is a BugsTableListener.
 */
package app.db.migrations

import android.database.sqlite.SQLiteDatabase

internal class CreateBugsTableMigration(val database: SQLiteDatabase) :
    SchemaMigration(database) {
    private val table by lazy { BugsTableListener(database) }

    override fun migrate() {
        execute {
            // IF NOT EXISTS makes this a no-op on an existing table, so it never adds columns to
            // one. Here initial_frustrating_experience_id has no default, so rows inserted without
            // it hold NULL.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT PRIMARY KEY," +
                        "temporary_server_token TEXT," +
                        "type TEXT," +
                        "message TEXT," +
                        "state TEXT," +
                        "bug_state TEXT," +
                        "view_hierarchy TEXT," +
                        "categories_list TEXT," +
                        "connection_error TEXT DEFAULT NULL," +
                        "actionable_consent TEXT DEFAULT NULL," +
                        "initial_frustrating_experience_id INTEGER," +
                        "backend_frustrating_experience_id TEXT DEFAULT NULL" +
                        " )"
            )
        }
    }

    override fun getTable(): IndexListener {
        return table
    }

    override fun getVersion(): Int {
        return 3
    }
}
