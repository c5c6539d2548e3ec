/*
 * Creates the SQLite tables for custom traces and their attributes, reports schema version 3, and
 * supplies a DiagnosticsIndexListener bound to the same database.
 */
package diagnostics.storage

import android.database.sqlite.SQLiteDatabase
import app.db.migrations.IndexListener
import app.db.migrations.SchemaMigration

internal class DiagnosticsDbSchema(db: SQLiteDatabase) : SchemaMigration(db) {
    val database: SQLiteDatabase

    init {
        database = db
    }

    /**
     * Both statements use IF NOT EXISTS, so rerunning createTables on an existing database changes
     * nothing; duration defaults to -1 for rows inserted without one.
     */
    override fun createTables() {
        runInTransaction {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS diagnostics_custom_traces ( trace_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,start_time INTEGER,started_on_bg INTEGER,ended_on_bg INTEGER,duration INTEGER default -1 )"
            )
            // Deleting a trace removes its attributes only when SQLite foreign key enforcement is
            // on for the connection.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS custom_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES diagnostics_custom_traces(trace_id) ON DELETE CASCADE )"
                )
        }
    }

    override fun getDriver(): IndexListener {
        return DiagnosticsIndexListener(database)
    }

    override fun getSchemaVersion(): Int {
        return 3
    }
}
