package app.db.migrations

import android.database.sqlite.SQLiteDatabase

/** The first step of the schema (versions 1 and 2): the session table reports and sessions hang on. */
internal class BugsTableListener(private val database: SQLiteDatabase) : IndexListener {
    override fun onIndex(id: Int) {
        if (id >= 2) return
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS session_table ( " +
                    "session_serial INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "session_id TEXT NOT NULL," +
                    "started_at INTEGER," +
                    "duration INTEGER DEFAULT 0," +
                    "sync_status TEXT," +
                    "user_data TEXT," +
                    "app_data TEXT" +
                    " )"
        )
    }
}
